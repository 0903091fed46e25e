/*
 * Per-quiz progress flags stored by Realm: for one quiz id it records whether the quiz was
 * downloaded, played and answered.
 */
package com.bravora.OnlineQuiz.WS.Response;

import io.realm.RealmObject;

public class QuizCategoryStatus extends RealmObject {

    public String qz_id;
    public boolean isDownload;

    /**
     * Sets all four fields at once, e.g. new QuizCategoryStatus(id, true, false, false) marks a
     * quiz downloaded but not yet played.
     */
    public QuizCategoryStatus(String qz_id, boolean isDownload, boolean isPlay, boolean isAns) {
        this.qz_id = qz_id;
        this.isDownload = isDownload;
        this.isPlay = isPlay;
        this.isAns = isAns;
    }

    public boolean isPlay;
    public boolean isAns;

    /**
     * Realm needs this empty constructor; all three flags then start false.
     */
    public QuizCategoryStatus() {
    }

    public String getQz_id() {
        return qz_id;
    }

    public void setQz_id(String qz_id) {
        this.qz_id = qz_id;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isAns() {
        return isAns;
    }

    public void setAns(boolean ans) {
        isAns = ans;
    }
}

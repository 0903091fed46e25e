/*
 * Wraps Realm's default instance with fixed-field queries and single-transaction writes for
 * categories, subcategories, quizzes, questions and quiz status. Callers get an instance through
 * Companion.with and then call one method. Each write method opens a transaction, changes data and
 * commits. The select methods return live RealmResults typed as a raw List. Status rows keyed by
 * "qz_id" act as the download marker, and their answer flag marks a finished quiz, which the quiz
 * list adapter reads.
 */
package com.bravora.OnlineQuiz.CommonClass;

import android.app.Activity;
import android.app.Application;

import com.bravora.OnlineQuiz.WS.Response.QuizCategoryStatus;
import com.bravora.OnlineQuiz.WS.Response.quizDetailList;
import com.bravora.OnlineQuiz.WS.Response.subCatList;
import com.bravora.OnlineQuiz.WS.Response.subQuizList;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DBQuery 
{
    private Realm realm;

    private DBQuery(Application application) 
    {
        // Each DBQuery gets its instance from Realm.getDefaultInstance, so it uses the default
        // configuration and the thread it was created on.
        this.realm = Realm.getDefaultInstance();
    }

//Generalised insert method for listdata
    public final void realmInsertList(@NotNull Collection collection) 
    {
        this.realm.beginTransaction();
        // insertOrUpdate overwrites stored objects that share a primary key, so reloading a list
        // refreshes rows instead of adding copies.
        this.realm.insertOrUpdate(collection);
        this.realm.commitTransaction();
    }

//Generalised insert method for DataModel
    public final void realmInsertSubQuizList(@NotNull RealmModel realmModel) 
    {
        this.realm.beginTransaction();
        this.realm.insertOrUpdate(realmModel);
        this.realm.commitTransaction();
    }

    public final void realmInsert(@NotNull QuizCategoryStatus realmModel) {
        this.realm.beginTransaction();
        this.realm.insertOrUpdate(realmModel);
        this.realm.commitTransaction();
    }

//Generalised Delete method to remove particular category's subcategory
    public final void realmDeleteCategoryId(String id) 
    {
        this.realm.beginTransaction();
        // Removes every subcategory with the given "cid" inside one transaction before the commit.
        RealmResults result = this.realm.where(subCatList.class).equalTo("cid", id).findAll();
        result.deleteAllFromRealm();
        this.realm.commitTransaction();
    }

//Generalised Delete method to remove particular category
    public final void realmDeleteCategoryDetailsId(String cid,String sub_cat_id) 
    {
        this.realm.beginTransaction();
        // Both the category id and the subcategory id must match for a quiz detail row to be
        // deleted.
        RealmResults result = this.realm.where(quizDetailList.class).equalTo("cat_id", cid).equalTo("sub_cat_id", sub_cat_id).findAll();
        result.deleteAllFromRealm();
        this.realm.commitTransaction();
    }
    

    public final void realmDeleteTable(@NotNull Class realmModel) 
    {
        this.realm.beginTransaction();
        // Clears every object of the given model class.
        this.realm.delete(realmModel);
        this.realm.commitTransaction();
    }

//Generalised select method which returns corresponding list for corresponding data type

    @NotNull
    public final List realmList(@NotNull Class realmModel)
    {
        // Returns every object of the class; the results are tied to this Realm instance and its
        // thread.
        return this.realm.where(realmModel).findAll();
    }

    @NotNull
    public final List realmSubCatList(@NotNull Class realmModel,String categoryId){
        return this.realm.where(realmModel).equalTo("cid", categoryId).findAll();
    }

    @NotNull
    public final List realmcatDetailsList(@NotNull Class realmModel,String cid,String sub_cat_id){
        return this.realm.where(realmModel).equalTo("cat_id", cid).equalTo("sub_cat_id", sub_cat_id).findAll();
    }

    @NotNull
    public final List realmDownloadCheck(@NotNull Class realmModel,String qz_id){
        // The result is empty until a status row for the quiz has been inserted, so callers treat
        // empty as "not downloaded".
        return this.realm.where(realmModel).equalTo("qz_id", qz_id).findAll();
    }

    @NotNull
    public final List realmAnsCheck(@NotNull Class realmModel,String qz_id){
        // Matches only status rows for this quiz whose "isAns" field is true, the flag that
        // realmUpdateAnswer sets.
        return this.realm.where(realmModel).equalTo("qz_id", qz_id).equalTo("isAns",true).findAll();
    }

    public final List realmListQuestion(@NotNull Class dataModel, String qz_id) {

        // Returns every stored question of one quiz.
        return this.realm.where(dataModel).equalTo("qz_id", qz_id).findAll();

    }

    public final void realmUpdateTime(String qz_id,String timer) {

        this.realm.beginTransaction();
        // Uses the same match as realmListQuestion, and the list adapter reads the remaining time
        // from the first element of that list.
        subQuizList subquizlist = this.realm.where(subQuizList.class).equalTo("qz_id", qz_id).findFirst();
        subquizlist.setRemainTime(timer);
        this.realm.insertOrUpdate(subquizlist);
        this.realm.commitTransaction();
    }

//Generalised update methods for some datamodel
    public final void realmUpdateQuestion(String id, int selectOption, int isSelected,String correctAnswer) 
    {
        this.realm.beginTransaction();
        // Finds a single question by its "id" field and records the chosen option, the selection
        // marker and the correct answer together in one commit.
        subQuizList subquizlist = this.realm.where(subQuizList.class).equalTo("id", id).findFirst();
        subquizlist.setSelectOption(selectOption);
        subquizlist.setIsSelected(isSelected);
        subquizlist.setCorrectAnswer(correctAnswer);
        this.realm.insertOrUpdate(subquizlist);
        this.realm.commitTransaction();
    }

    public final void realmUpdateAnswer(String qz_id,boolean is_ans) {
        this.realm.beginTransaction();
        // Sets the answer flag on the quiz's first status row; realmAnsCheck then finds that row,
        // and the list shows "See Result".
        QuizCategoryStatus quizCategoryStatus = this.realm.where(QuizCategoryStatus.class).equalTo("qz_id", qz_id).findFirst();
        quizCategoryStatus.setAns(is_ans);
        this.realm.insertOrUpdate(quizCategoryStatus);
        this.realm.commitTransaction();

    }

    public static final class Companion {


        @NotNull
        public static DBQuery with(@NotNull Activity activity) {
            return new DBQuery(activity.getApplication());
        }

        @NotNull
        public final DBQuery with(@NotNull Application application) {
            return new DBQuery(application);
        }

        private Companion() {
        }

    }
}

/*
 * Realm-storable description of one quiz: its ids, category name, title, date, question count,
 * time and price, all held as Strings and exposed through plain getters and setters. It is the
 * element type of ResponseCatgoryDetails.quiz_detail_list, so a parsed reply yields these objects
 * directly.
 */
package com.bravora.OnlineQuiz.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

// @ JSON Model
@RealmClass
public class quizDetailList extends RealmObject {

    /**
     * The question count, time and price are Strings, not numbers, so a value such as "10" must be
     * parsed before any arithmetic.
     */
    public String no_of_question;
    public String cat_id;
    public String paid_price;
    public String sub_cat_id;
    public String quiz_time;
    public String category_name;
    public String quiz_title;
    public String quiz_date;
    public String qz_id;

    /**
     * Kept for Realm, which builds stored objects through a public no-argument constructor.
     */
    public quizDetailList() {
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public void setSub_cat_id(String sub_cat_id) {
        this.sub_cat_id = sub_cat_id;
    }

    public String getQz_id() {
        return qz_id;
    }

    public void setQz_id(String qz_id) {
        this.qz_id = qz_id;
    }

    public String getQuiz_date() {
        return quiz_date;
    }

    public void setQuiz_date(String quiz_date) {
        this.quiz_date = quiz_date;
    }

    public String getQuiz_title() {
        return quiz_title;
    }

    public void setQuiz_title(String quiz_title) {
        this.quiz_title = quiz_title;
    }

    public String getNo_of_question() {
        return no_of_question;
    }

    public void setNo_of_question(String no_of_question) {
        this.no_of_question = no_of_question;
    }

    public String getQuiz_time() {
        return quiz_time;
    }

    public void setQuiz_time(String quiz_time) {
        this.quiz_time = quiz_time;
    }

    /**
     * The price stays text exactly as received; no currency or number handling happens here.
     */
    public String getPaid_price() {
        return paid_price;
    }

    public void setPaid_price(String paid_price) {
        this.paid_price = paid_price;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}

/*
 * Persistable news item with title, description, image and date Strings, stored by Realm through
 * RealmObject; the accessors only get and set the public fields.
 */
package com.bravora.OnlineQuiz.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class News extends RealmObject {
    public String news_title;
    public String news_desc;
    public String news_image;
    public String news_date;

    /**
     * Realm builds stored objects through this no-argument constructor, so it must remain.
     */
    public News() {
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_desc() {
        return news_desc;
    }

    public void setNews_desc(String news_desc) {
        this.news_desc = news_desc;
    }

    public String getNews_image() {
        return news_image;
    }

    public void setNews_image(String news_image) {
        this.news_image = news_image;
    }

    /**
     * The date is kept as received text, with no parsing.
     */
    public String getNews_date() {
        return news_date;
    }

    public void setNews_date(String news_date) {
        this.news_date = news_date;
    }
}

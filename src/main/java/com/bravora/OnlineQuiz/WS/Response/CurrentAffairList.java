/*
 * Persistable record of one current-affairs item, holding a name, description, image reference and
 * date as four public Strings that Realm can store because the class extends RealmObject; the
 * getters and setters only read and write those fields.
 */
package com.bravora.OnlineQuiz.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

// @ JSON Model
@RealmClass
public class CurrentAffairList extends RealmObject {

    public String current_affair_name;
    public String current_affair_desc;
    public String current_affair_image;
    public String current_affair_date;

    /**
     * Realm needs a public no-argument constructor to build instances when reading stored rows, so
     * keep it even though it does nothing.
     */
    public CurrentAffairList() {
    }

    public String getCurrent_affair_name() {
        return current_affair_name;
    }

    public void setCurrent_affair_name(String current_affair_name) {
        this.current_affair_name = current_affair_name;
    }

    public String getCurrent_affair_desc() {
        return current_affair_desc;
    }

    public void setCurrent_affair_desc(String current_affair_desc) {
        this.current_affair_desc = current_affair_desc;
    }

    public String getCurrent_affair_image() {
        return current_affair_image;
    }

    public void setCurrent_affair_image(String current_affair_image) {
        this.current_affair_image = current_affair_image;
    }

    /**
     * The date stays a raw String exactly as received; no parsing or checking happens here.
     */
    public String getCurrent_affair_date() {
        return current_affair_date;
    }

    public void setCurrent_affair_date(String current_affair_date) {
        this.current_affair_date = current_affair_date;
    }
}

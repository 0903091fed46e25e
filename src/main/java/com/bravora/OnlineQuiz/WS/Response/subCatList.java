/*
 * Realm-storable subcategory entry with name, cid, id and image Strings, used as the element type
 * of ResponseSubCatgoryDetails.sub_cat_list.
 */
package com.bravora.OnlineQuiz.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class subCatList extends RealmObject {

    public String category_name;
    public String cid;
    public String id;
    public String category_image;

    public subCatList() {
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * getMid and setMid read and write the field id; there is no field named mid.
     */
    public String getMid() {
        return id;
    }

    public void setMid(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }
}

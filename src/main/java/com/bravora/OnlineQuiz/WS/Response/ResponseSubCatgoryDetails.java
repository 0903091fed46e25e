/*
 * Reply with status code, message and a list of subCatList subcategories.
 */
package com.bravora.OnlineQuiz.WS.Response;

import java.util.List;

public class ResponseSubCatgoryDetails {

    public int code;
    public String message;
    public List<subCatList> sub_cat_list;

}

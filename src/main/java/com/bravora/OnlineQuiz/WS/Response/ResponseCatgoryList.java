/*
 * Reply with status code, message and a list of quizcategoryList categories.
 */
package com.bravora.OnlineQuiz.WS.Response;

import java.util.List;

public class ResponseCatgoryList {

    public int code;
    public String message;
    public List<quizcategoryList> quizcategory_list;

}

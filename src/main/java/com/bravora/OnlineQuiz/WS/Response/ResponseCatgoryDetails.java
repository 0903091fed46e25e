/*
 * Reply with status code, message and a list of quizDetailList entries.
 */
package com.bravora.OnlineQuiz.WS.Response;

import java.util.List;

public class ResponseCatgoryDetails {

    public int code;
    public String message;
    public List<quizDetailList> quiz_detail_list;

}

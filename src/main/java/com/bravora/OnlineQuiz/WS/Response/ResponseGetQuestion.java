/*
 * Reply with status code, message and a list of subQuizList entries.
 */
package com.bravora.OnlineQuiz.WS.Response;

import java.util.List;

public class ResponseGetQuestion {

    public int code;
    public String message;
    public List<subQuizList> sub_quiz_list;

}

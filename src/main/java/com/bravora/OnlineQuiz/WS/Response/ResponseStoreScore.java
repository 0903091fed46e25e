/*
 * Reply to storing a score, carrying only a status code and message.
 */
package com.bravora.OnlineQuiz.WS.Response;

public class ResponseStoreScore {

    public int code;
    public String message;

}

/*
 * Reply to a password change, carrying only a status code and message.
 */
package com.bravora.OnlineQuiz.WS.Response;

public class ResponseChangePassword {

    public int code;
    public String message;
}

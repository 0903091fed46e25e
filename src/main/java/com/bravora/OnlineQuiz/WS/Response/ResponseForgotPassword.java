/*
 * Reply to a forgot-password request, holding only a status code and message.
 */
package com.bravora.OnlineQuiz.WS.Response;

public class ResponseForgotPassword {

    public int code;
    public String message;
}

/*
 * Send-message reply; message and Message are separate fields because Java names are
 * case-sensitive.
 */
package com.bravora.OnlineQuiz.WS.Response;

public class ResponseSendMessage {

    public int code;
    public String message;
    public String Message;
    public String chatroomId;
    public String userId;

}

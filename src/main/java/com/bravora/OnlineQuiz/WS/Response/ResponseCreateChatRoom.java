/*
 * Reply to chat-room creation, carrying only a status code and message.
 */
package com.bravora.OnlineQuiz.WS.Response;

public class ResponseCreateChatRoom {

    public int code;
    public String message;
}

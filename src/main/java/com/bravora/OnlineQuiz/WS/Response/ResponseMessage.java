/*
 * Reply holding a message list; each nested messageList gives a time, user id, text, name and
 * message id.
 */
package com.bravora.OnlineQuiz.WS.Response;

import java.util.List;

public class ResponseMessage {

    public int code;
    public String message;
    public List<messageList> messageList;

    public class messageList {

        public String time;
        public String userId;
        public String message;
        public String name;
        public String messageId;

    }
}

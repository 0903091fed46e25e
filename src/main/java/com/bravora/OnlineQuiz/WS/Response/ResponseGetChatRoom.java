/*
 * Reply listing chat rooms; each nested chatRoom gives a topic, a status string and the room's id.
 */
package com.bravora.OnlineQuiz.WS.Response;

import java.util.List;

public class ResponseGetChatRoom {

    public int code;
    public String message;
    public List<chatRoom> chatroom;


    public class chatRoom {

        public String topic;
        public String status;
        public String chatRoomid;

    }
}

/*
 * Reply with status code, message and a list of NotificationList items.
 */
package com.bravora.OnlineQuiz.WS.Response;

import java.util.List;

public class ResponseNotificationList {

    public int code;
    public String message;
    public List<NotificationList> notification_list;

}

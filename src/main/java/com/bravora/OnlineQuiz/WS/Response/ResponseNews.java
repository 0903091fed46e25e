/*
 * News reply read by Gson: status code, message and the news list.
 */
package com.bravora.OnlineQuiz.WS.Response;

import java.util.List;

public class ResponseNews {

    public int code;
    public String message;
    public List<News> news_list;

}

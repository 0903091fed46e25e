/*
 * Current-affairs reply read by Gson: status code, message and the item list.
 */
package com.bravora.OnlineQuiz.WS.Response;

import java.util.List;

public class ResponseCurrentAffairs {

    public int code;
    public String message;
    public List<CurrentAffairList> current_affair_list;

}

/*
 * Score reply whose rank_list is one rankList object, not a list; every score, time, rank and
 * count in it is a String, so arithmetic needs parsing first.
 */
package com.bravora.OnlineQuiz.WS.Response;

public class ResponseGetScore {

    public int code;
    public String message;
    public rankList rank_list;


    public class rankList {

        public String total_score;
        public String total_time;
        public String qz_id;
        public String rank;
        public String quiz_time;
        public String score;
        public String user_id;
        public String count;

    }
}

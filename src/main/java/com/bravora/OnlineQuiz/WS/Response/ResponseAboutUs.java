/*
 * Reply carrying a status code, a message and a nested object with one description text.
 */
package com.bravora.OnlineQuiz.WS.Response;

public class ResponseAboutUs {

    public int code;
    public String message;
    public AboutusDetail aboutus_detail;


    public class AboutusDetail {

        public String description;

    }
}

/*
 * Holds fixed values shared across the app: the web service base address, the API action paths,
 * the HTTP success code, and request codes for permissions and activity results.
 */
package com.bravora.OnlineQuiz.CommonClass;

public class Constant {
    public static final String WEBSERVICE_PATH = "https://quizserver.example/envato/quiz/";
    /**
     * Query prefix that every action path in METHODS begins with.
     */
    public static final String WEBSERVICE_API_PATH = "api.php?";


    /**
     * Equals the standard HTTP 200 OK status code, for comparing against response codes.
     */
    public static final int Response_OK = 200;


    /**
     * Each action is WEBSERVICE_API_PATH plus an action name, so LOGIN is "api.php?login". None of
     * them includes WEBSERVICE_PATH.
     */
    public static class METHODS {
        public static final String LOGIN = WEBSERVICE_API_PATH+"login";
        public static final String REGISTER = WEBSERVICE_API_PATH+"registerUser";
        public static final String FBREGISTER = WEBSERVICE_API_PATH+"fb_register";
        public static final String UPDATEPROFILE = WEBSERVICE_API_PATH+"update_profile";
        public static final String CHANGEPASSWORD = WEBSERVICE_API_PATH+"change_password";
        public static final String USERPROFILE = WEBSERVICE_API_PATH+"user_profile";
        public static final String CURRENTAFFAIRS = WEBSERVICE_API_PATH+"current_affair_list";
        public static final String NEWS = WEBSERVICE_API_PATH+"news_list";
        public static final String ABOUTUS = WEBSERVICE_API_PATH+"aboutus_detail";
        public static final String FORGOTPASSWORD = WEBSERVICE_API_PATH+"forgot_password";
        public static final String CATEGORYLIST = WEBSERVICE_API_PATH+"cat_list";
        public static final String SUBCATEGORYDETAILS = WEBSERVICE_API_PATH+"get_sub_cat_list";
        public static final String CATEGORYDETAILS = WEBSERVICE_API_PATH+"quiz_detail_list";
        public static final String QUESTION = WEBSERVICE_API_PATH+"getQuestion";
        public static final String MESSAGE = WEBSERVICE_API_PATH+"message";
        public static final String CREATECHATROOM = WEBSERVICE_API_PATH+"chatroomCreate";
        public static final String CHATROOM = WEBSERVICE_API_PATH+"chatRoom";
        public static final String CHATROOMMESSAGE = WEBSERVICE_API_PATH+"chatroomMessage";
        public static final String NOTIFICATIONLIST = WEBSERVICE_API_PATH+"notification_list";
        public static final String SCORESTORE = WEBSERVICE_API_PATH+"score_store";
        public static final String GETSCORE = WEBSERVICE_API_PATH+"get_score_detail";
    }

    /**
     * Values within this group are distinct, so a handler comparing request codes can tell the two
     * requests apart.
     */
    public static class RequestPermissions {
        public static final int CAMERA = 1112;
        public static final int READ_EXTERNAL_STORAGE = 1111;

    }

    /**
     * The camera and gallery codes differ, so a result callback can tell which picker returned.
     */
    public static class ActivityForResult
    {
        public static final int CAMERA = 1010;
        public static final int GALLERY = 1011;
    }


}

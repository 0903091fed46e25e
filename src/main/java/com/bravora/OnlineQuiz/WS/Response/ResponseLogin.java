/*
 * Login reply with status code, message and the user's id, email, phone, name and image Strings.
 */
package com.bravora.OnlineQuiz.WS.Response;

public class ResponseLogin {

    public int code;
    public String message;
    public String userId;
    public String userEmail;
    public String userPhone;
    public String userName;
    public String userImage;

}

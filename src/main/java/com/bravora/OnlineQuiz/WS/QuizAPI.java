/*
 * Declares the quiz backend's HTTP endpoints for Retrofit. Every request goes to api.php, with the
 * action named by a bare query flag. Parameterless lists use GET, and plain string inputs use
 * form-encoded POST. Registration and profile update use multipart POST so an image file can
 * travel with the text parts. Each method returns a Call that sends nothing until it is executed
 * or enqueued.
 */
package com.bravora.OnlineQuiz.WS;

import com.bravora.OnlineQuiz.WS.Response.ResponseAboutUs;
import com.bravora.OnlineQuiz.WS.Response.ResponseCatgoryDetails;
import com.bravora.OnlineQuiz.WS.Response.ResponseCatgoryList;
import com.bravora.OnlineQuiz.WS.Response.ResponseChangePassword;
import com.bravora.OnlineQuiz.WS.Response.ResponseCreateChatRoom;
import com.bravora.OnlineQuiz.WS.Response.ResponseCurrentAffairs;
import com.bravora.OnlineQuiz.WS.Response.ResponseFbRegister;
import com.bravora.OnlineQuiz.WS.Response.ResponseForgotPassword;
import com.bravora.OnlineQuiz.WS.Response.ResponseGetChatRoom;
import com.bravora.OnlineQuiz.WS.Response.ResponseGetQuestion;
import com.bravora.OnlineQuiz.WS.Response.ResponseGetScore;
import com.bravora.OnlineQuiz.WS.Response.ResponseLogin;
import com.bravora.OnlineQuiz.WS.Response.ResponseMessage;
import com.bravora.OnlineQuiz.WS.Response.ResponseNews;
import com.bravora.OnlineQuiz.WS.Response.ResponseNotificationList;
import com.bravora.OnlineQuiz.WS.Response.ResponseRegister;
import com.bravora.OnlineQuiz.WS.Response.ResponseSendMessage;
import com.bravora.OnlineQuiz.WS.Response.ResponseStoreScore;
import com.bravora.OnlineQuiz.WS.Response.ResponseSubCatgoryDetails;
import com.bravora.OnlineQuiz.WS.Response.ResponseUpdateProfile;
import com.bravora.OnlineQuiz.WS.Response.ResponseUserProfile;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface QuizAPI {

    /**
     * Takes no input. The category list is selected only by the cat_list flag.
     */
    @GET("api.php?cat_list")
    Call<ResponseCatgoryList> getCategoryList();

    /**
     * catId is sent under the field name quiz_detail_list, and sub_cat_id under
     * sub_quiz_detail_list.
     */
    @FormUrlEncoded
    @POST("api.php?quiz_detail_list")
    Call<ResponseCatgoryDetails> getCategoryDetails(@Field("quiz_detail_list") String catId, @Field("sub_quiz_detail_list") String sub_cat_id);

    /**
     * The category id is posted under the field name sub_cat_list.
     */
    @FormUrlEncoded
    @POST("api.php?get_sub_cat_list")
    Call<ResponseSubCatgoryDetails> getSubCategoryDetails(@Field("sub_cat_list") String catId);

    /**
     * Text values must be wrapped as RequestBody parts. The unnamed file part must carry its own
     * form name, as Retrofit requires for a MultipartBody.Part.
     */
    @Multipart
    @POST("api.php?registerUser")
    Call<ResponseRegister> getRegister(
            @Part("name") RequestBody name,
            @Part("email") RequestBody email,
            @Part("password") RequestBody password,
            @Part("phone") RequestBody phone,
            @Part("deviceId") RequestBody deviceId,
            @Part MultipartBody.Part file);

    /**
     * Unlike getRegister, the image here is sent as a string field, not an uploaded file, and no
     * password or device id is included.
     */
    @FormUrlEncoded
    @POST("api.php?fb_register")
    Call<ResponseFbRegister> getFbRegister(
            @Field("name") String name,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("fb_id") String fb_id,
            @Field("image") String image);

    /**
     * The quiz id is posted under the field name sub_quiz_list.
     */
    @FormUrlEncoded
    @POST("api.php?getQuestion")
    Call<ResponseGetQuestion> getQuestion(@Field("sub_quiz_list") String qz_id);

    /**
     * The device id is sent alongside the credentials, matching what getRegister sends.
     */
    @FormUrlEncoded
    @POST("api.php?login")
    Call<ResponseLogin> getLogin(@Field("email") String email
            , @Field("password") String password, @Field("deviceId") String deviceId);

    /**
     * Scores and times are all passed as strings, so the caller decides their formatting.
     */
    @FormUrlEncoded
    @POST("api.php?score_store")
    Call<ResponseStoreScore> storeScore(@Field("qz_id") String qz_id
            , @Field("user_id") String user_id, @Field("quiz_time") String quiz_time,
                                        @Field("score") String score, @Field("total_score") String total_score, @Field("total_time") String total_time);

    @GET("api.php?news_list")
    Call<ResponseNews> getNews();

    @GET("api.php?current_affair_list")
    Call<ResponseCurrentAffairs> getCurrentAffairs();

    @FormUrlEncoded
    @POST("api.php?forgot_password")
    Call<ResponseForgotPassword> forgotPassword(@Field("email") String email);

    /**
     * The user_id part identifies which profile is changed, and the file part works as in
     * getRegister.
     */
    @Multipart
    @POST("api.php?update_profile")
    Call<ResponseUpdateProfile> getUpdateProfile(
            @Part("user_id") RequestBody user_id,
            @Part("name") RequestBody name,
            @Part("email") RequestBody email,
            @Part("phone") RequestBody phone,
            @Part MultipartBody.Part file);

    /**
     * The user id is posted under the field name user_profile.
     */
    @FormUrlEncoded
    @POST("api.php?user_profile")
    Call<ResponseUserProfile> getUserProfile(@Field("user_profile") String user_id);

    @GET("api.php?notification_list")
    Call<ResponseNotificationList> getNotification();

    /**
     * Both the user and the quiz id are needed to select one score record.
     */
    @FormUrlEncoded
    @POST("api.php?get_score_detail")
    Call<ResponseGetScore> getscore(@Field("user_id") String user_id
            , @Field("qz_id") String qz_id);

    /**
     * A POST with no parameters: the chat room list is chosen only by the chatRoom flag.
     */
    @POST("api.php?chatRoom")
    Call<ResponseGetChatRoom> getChatRoom();

    /**
     * The chat room id travels as chatroomMessage, together with a status value.
     */
    @FormUrlEncoded
    @POST("api.php?chatroomMessage")
    Call<ResponseMessage> getMessage(@Field("chatroomMessage") String chatId, @Field("status") String status);

    /**
     * The field names userId and chatRoomid must keep this exact casing to match the form keys.
     */
    @FormUrlEncoded
    @POST("api.php?message")
    Call<ResponseSendMessage> SendMessage(@Field("userId") String userId, @Field("message") String message, @Field("chatRoomid") String chatRoomid);

    /**
     * The title is sent as chatRoomtitle.
     */
    @FormUrlEncoded
    @POST("api.php?chatroomCreate")
    Call<ResponseCreateChatRoom> createChatRoom(@Field("userId") String userId, @Field("chatRoomtitle") String title);

    /**
     * Both passwords and the user id travel in the form body. The id field selects which account
     * is changed.
     */
    @FormUrlEncoded
    @POST("api.php?change_password")
    Call<ResponseChangePassword> changePassword(@Field("old_password") String old_password, @Field("new_password") String new_password, @Field("id") String id);

    /**
     * Takes no input and reads the about-us content by the aboutus_detail flag.
     */
    @GET("api.php?aboutus_detail")
    Call<ResponseAboutUs> getAboutUs();
}

package com.bravora.OnlineQuiz.WS;

import android.os.Handler;
import android.os.Looper;

import com.bravora.OnlineQuiz.CommonClass.Constant;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApi {

    /**
     * The system property quiz.webservice.path, when set, replaces Constant.WEBSERVICE_PATH.
     * Callbacks run on the main looper, as the screens expect.
     */
    public static QuizAPI createAPI() {
        Handler handler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("quiz.webservice.path", Constant.WEBSERVICE_PATH))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
        return retrofit.create(QuizAPI.class);
    }

    /**
     * A plain-text part for the multipart calls.
     */
    public static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}

/*
 * Acts as the entry screen. It skips straight to HomeActivity when preferences already hold a user
 * id, and otherwise signs in with email and password. The email field also feeds the
 * forgotten-password request, and a link opens RegisterActivity. A successful login stores the
 * returned user in preferences and replaces this screen with the home screen. Both requests share
 * the progressbar overlay.
 */
package com.bravora.OnlineQuiz.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.CommonClass.Validate;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseForgotPassword;
import com.bravora.OnlineQuiz.WS.Response.ResponseLogin;
import com.bravora.OnlineQuiz.WS.RestApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. Signs in with email and password, or goes straight to the home screen when a user
 * is already kept. Links to registration and to the forgotten-password request.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText edtEmail, edtPassword;
    /**
     * Loading overlay covering the login and forgotten-password requests.
     */
    private RelativeLayout progressbar;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceUtils = new PreferenceUtils(this);
        // This check runs before setContentView, so a signed-in user never sees the form. The
        // return skips all view setup, none of which is needed because no layout is shown.
        if (Validate.isNotNull(preferenceUtils.getUserId())) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        cc = new CommonClass(this);
        progressbar = findViewById(R.id.progressbar);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvForgotPassword).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once on every click, before the switch, because both login and forgotten-password
        // use it.
        String strEmail = edtEmail.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btnLogin:
                if (Validate.isNotNull(edtEmail, "Please enter email.") && Validate.isNotNull(edtPassword, "Please enter password.")) {
                    if (cc.isOnline()) {
                        login(strEmail, edtPassword.getText().toString().trim());
                    } else {
                        cc.showAlert(getString(R.string.msg_no_internet));
                    }
                }
                break;
            case R.id.tvForgotPassword:
                // The forgotten-password request needs only the email, so the password field is
                // not checked.
                if (Validate.isNotNull(edtEmail, "Please enter email.")) {
                    if (cc.isOnline()) {
                        forgotPassword(strEmail);
                    } else {
                        cc.showAlert(getString(R.string.msg_no_internet));
                    }
                }
                break;
            case R.id.tvRegister:
                // This screen is not finished here, so going back from registration returns to it.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    public void login(String strEmail, String strPassword) {
        progressbar.setVisibility(View.VISIBLE);
        // ANDROID_ID is sent with the credentials as the device id.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseLogin> call = quizAPI.getLogin(strEmail, strPassword, deviceId);
        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull Response<ResponseLogin> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        ResponseLogin user = response.body();
                        // Storing the user is what lets the next launch skip this screen through
                        // the check in onCreate.
                        preferenceUtils.setUser(user.userId, user.userName, user.userEmail, user.userPhone, user.userImage);
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        // finish() keeps the login screen out of the back stack behind home.
                        finish();
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    /**
     * The server's message is shown whatever its code, since it tells the user what happened.
     */
    public void forgotPassword(String strEmail) {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseForgotPassword> call = quizAPI.forgotPassword(strEmail);
        call.enqueue(new Callback<ResponseForgotPassword>() {
            @Override
            public void onResponse(@NonNull Call<ResponseForgotPassword> call, @NonNull Response<ResponseForgotPassword> response) {
                // The overlay is hidden before branching, so every reply path hides it.
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    cc.showAlert(response.body().message);
                } else {
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseForgotPassword> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }
}

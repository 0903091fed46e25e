/*
 * Collects name, email, password and phone and checks that each one is filled. It then posts them,
 * with the device id, as a multipart registration request. On success the returned user is stored
 * in preferences, and HomeActivity starts in a new task that replaces every screen before it. A
 * server refusal shows the returned message, an HTTP error shows a toast and a network failure
 * shows an alert, with the progressbar overlay covering the request.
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
import android.widget.TextView;

import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.CommonClass.Validate;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseRegister;
import com.bravora.OnlineQuiz.WS.RestApi;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a new user with name, email, password and phone, keeps that user and opens the home
 * screen.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText edtName, edtEmail, edtPassword, edtPhone;
    private RelativeLayout progressbar;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        progressbar = findViewById(R.id.progressbar);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.register));
        edtName = findViewById(R.id.edtName);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        edtPhone = findViewById(R.id.edtPhone);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.btnRegister).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnRegister:
                // The checks run in field order and stop at the first empty field.
                if (Validate.isNotNull(edtName, "Please enter name.") && Validate.isNotNull(edtEmail, "Please enter email.")
                        && Validate.isNotNull(edtPassword, "Please enter password.") && Validate.isNotNull(edtPhone, "Please enter phone.")) {
                    if (cc.isOnline()) {
                        register();
                    } else {
                        cc.showAlert(getString(R.string.msg_no_internet));
                    }
                }
                break;
        }
    }

    /**
     * Trims the field text before wrapping it as a request part, so surrounding spaces never reach
     * the server.
     */
    private RequestBody part(EditText editText) {
        return RestApi.part(editText.getText().toString().trim());
    }

    public void register() {
        progressbar.setVisibility(View.VISIBLE);
        // This is the same ANDROID_ID value that LoginActivity sends, so both requests carry one
        // device id.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseRegister> call = quizAPI.getRegister(part(edtName), part(edtEmail), part(edtPassword), part(edtPhone),
                RestApi.part(deviceId), null);
        call.enqueue(new Callback<ResponseRegister>() {
            @Override
            public void onResponse(@NonNull Call<ResponseRegister> call, @NonNull Response<ResponseRegister> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        ResponseRegister user = response.body();
                        // Storing the user means the next launch of LoginActivity goes straight to
                        // the home screen.
                        preferenceUtils.setUser(user.userId, user.userName, user.userEmail, user.userPhone, user.userImage);
                        Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                        // CLEAR_TASK together with NEW_TASK removes LoginActivity and this screen
                        // from the back stack. Pressing back on the home screen therefore leaves
                        // the app rather than returning to these forms.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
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
            public void onFailure(@NonNull Call<ResponseRegister> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }
}

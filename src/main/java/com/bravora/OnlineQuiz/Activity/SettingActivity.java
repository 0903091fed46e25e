/*
 * Settings screen with three entries. Profile and change password each put a new fragment into the
 * container. About us fetches text from the server and shows it in a dialog. Each tap builds a
 * fresh fragment that replaces whatever the container held. The about-us request runs only when a
 * network is up; it shows the progress overlay and hides it on every outcome.
 */
package com.bravora.OnlineQuiz.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.Fragment.ChangePasswordFragment;
import com.bravora.OnlineQuiz.Fragment.ProfileFragment;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseAboutUs;
import com.bravora.OnlineQuiz.WS.RestApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's settings: the profile and the password change shown in this screen's
 * container, and the about-us text.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private RelativeLayout progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        cc = new CommonClass(this);
        progressbar = findViewById(R.id.progressbar);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.setting));
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvProfile).setOnClickListener(this);
        findViewById(R.id.tvChangePassword).setOnClickListener(this);
        findViewById(R.id.tvAboutUs).setOnClickListener(this);
    }

    /**
     * replace drops the fragment currently in the container. The transaction is not added to the
     * back stack, so back leaves the screen instead of restoring the previous fragment.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvProfile:
                showFragment(new ProfileFragment());
                break;
            case R.id.tvChangePassword:
                showFragment(new ChangePasswordFragment());
                break;
            case R.id.tvAboutUs:
                // When offline, the request is skipped and a no-internet alert is shown instead.
                if (cc.isOnline()) {
                    getAboutUs();
                } else {
                    cc.showAlert(getString(R.string.msg_no_internet));
                }
                break;
        }
    }

    /**
     * Starts an asynchronous request whose callback runs on the main looper. The result is shown
     * in an alert: either the about-us description or the server's error message.
     */
    public void getAboutUs() {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseAboutUs> call = quizAPI.getAboutUs();
        call.enqueue(new Callback<ResponseAboutUs>() {
            @Override
            public void onResponse(@NonNull Call<ResponseAboutUs> call, @NonNull Response<ResponseAboutUs> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // An HTTP success can still carry an app-level error; any code other than
                    // Response_OK shows the server's message.
                    if (response.body().code == Constant.Response_OK) {
                        cc.showAlert(response.body().aboutus_detail.description);
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    // A non-2xx reply gets a toast, while a transport failure in onFailure gets a
                    // dialog.
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseAboutUs> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }
}

/*
 * Shows a quiz result screen. On creation it loads the stored questions for the qz_id extra into a
 * pager of solution pages. If a network is up, it then asks the server for the user's score and
 * fills the score, time and rank labels from the reply. The pager needs no network; only the
 * labels do. getScore is asynchronous, and RestApi delivers its callback on the main looper, so
 * the views can be changed there. The progress overlay is shown before the call and hidden on
 * every outcome.
 */
package com.bravora.OnlineQuiz.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Adapter.SolutionAdapter;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseGetScore;
import com.bravora.OnlineQuiz.WS.Response.subQuizList;
import com.bravora.OnlineQuiz.WS.RestApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's score, time and rank for the quiz given by the "qz_id" extra, with a page
 * per stored question showing its solution.
 */
public class ResultActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private RelativeLayout progressbar;
    private TextView tvScore, tvTime, tvRank;
    /**
     * Quiz id from the launching intent; it is null when the extra is missing, and it is passed as
     * is to both the local query and the score request.
     */
    private String qz_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        qz_id = getIntent().getStringExtra("qz_id");
        progressbar = findViewById(R.id.progressbar);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.result));
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvScore = findViewById(R.id.tvScore);
        tvTime = findViewById(R.id.tvTime);
        tvRank = findViewById(R.id.tvRank);

        // The questions are read before the connectivity check, so the solution pages appear even
        // when the device is offline.
        List<subQuizList> subQuizLists = DBQuery.Companion.with(this).realmListQuestion(subQuizList.class, qz_id);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new SolutionAdapter(getSupportFragmentManager(), this, subQuizLists));
        // When offline, no request is made and the score labels keep their layout text.
        if (cc.isOnline()) {
            getScore();
        } else {
            cc.showAlert(getString(R.string.msg_no_internet));
        }
    }

    public void getScore() {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        // The score is looked up by the saved user id and this quiz id; getUserId gives an empty
        // string when no user is saved.
        Call<ResponseGetScore> call = quizAPI.getscore(preferenceUtils.getUserId(), qz_id);
        call.enqueue(new Callback<ResponseGetScore>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGetScore> call, @NonNull Response<ResponseGetScore> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // A successful HTTP reply can still carry an app-level error code; any code
                    // other than Response_OK shows the server's message instead of the labels.
                    if (response.body().code == Constant.Response_OK) {
                        ResponseGetScore.rankList rankList = response.body().rank_list;
                        // For example, score 7 with total_score 10 reads "Score: 7 / 10", and rank
                        // 2 with count 15 reads "Rank: 2 of 15" on the label below.
                        tvScore.setText("Score: " + rankList.score + " / " + rankList.total_score);
                        tvTime.setText("Time: " + rankList.quiz_time + " / " + rankList.total_time);
                        tvRank.setText("Rank: " + rankList.rank + " of " + rankList.count);
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    // A non-2xx reply gets a short toast, while a transport failure in onFailure
                    // gets a dialog.
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseGetScore> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is wired to this listener here.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}

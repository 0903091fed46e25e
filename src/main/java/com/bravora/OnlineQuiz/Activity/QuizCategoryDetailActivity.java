/*
 * Lists the quizzes for one category and sub-category pair (cid, mid) taken from the launching
 * intent. When online it loads them from the web service, and when offline it reads them from the
 * local store. A successful online load replaces the stored rows for that pair, so the offline
 * branch shows what the last good load saved. Tapping download on a quiz that has no
 * QuizCategoryStatus record runs getQuestion. That call stores each question, then writes a status
 * record, then redraws the list.
 */
package com.bravora.OnlineQuiz.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Adapter.QuizCategoryDetailAdapter;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.QuizCategoryStatus;
import com.bravora.OnlineQuiz.WS.Response.ResponseCatgoryDetails;
import com.bravora.OnlineQuiz.WS.Response.ResponseGetQuestion;
import com.bravora.OnlineQuiz.WS.Response.quizDetailList;
import com.bravora.OnlineQuiz.WS.Response.subQuizList;
import com.bravora.OnlineQuiz.WS.RestApi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles only the back icon's clicks itself; row taps for downloads reach it through the
 * adapter's OnDownload callback.
 */
public class
QuizCategoryDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView rvCategoryList;
    private QuizCategoryDetailAdapter quizCategoryDetailAdapter;
    private RelativeLayout progressbar;
    private CommonClass cc;
    /**
     * Holds either the latest server list or the stored offline list, depending on which branch of
     * onCreate ran.
     */
    private List<quizDetailList> quizDetailLists;
    /**
     * Passed on every request, so both must be set by the launching intent before any network
     * call.
     */
    public String mid, cid;
    /**
     * Set on each download tap to the quiz id being checked; the same value is also passed
     * directly to getQuestion.
     */
    String strQuiz_id;
    public TextView tvNoData;
    private PreferenceUtils preferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_category_detail);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        //showfullAds
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The ad counter is stepped on each opening: at 5 it resets to 1 and shows the full-screen
        // ad, otherwise it is incremented; e.g. reads of 1,2,3,4 increment, the read of 5 shows
        // the ad, so one opening in five shows it. QuizSubCategoryActivity steps the same counter.
        if (preferenceUtils.adCount()==5){
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        }else {
            preferenceUtils.setadCount(preferenceUtils.adCount()+1);
        }
        progressbar = findViewById(R.id.progressbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("title"));

        ImageView ivBack = findViewById(R.id.ivBack);
        cid = getIntent().getStringExtra("cid");
        mid = getIntent().getStringExtra("mid");
        tvNoData = findViewById(R.id.tvNoData);
        rvCategoryList = findViewById(R.id.rvCategoryList);
        rvCategoryList.setNestedScrollingEnabled(false);
        rvCategoryList.setHasFixedSize(false);
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(QuizCategoryDetailActivity.this, 1);
        rvCategoryList.setLayoutManager(layoutManager);
        ivBack.setOnClickListener(this);
        // The offline branch reads the list saved by the last successful online load. It does not
        // toggle tvNoData, and its download listener only gives the no-internet alert, so quizzes
        // can only be downloaded after an online load.
        if (cc.isOnline()) {
            getCategoryDetails();
        } else {
            quizDetailLists = DBQuery.Companion.with(this).realmcatDetailsList(quizDetailList.class, cid, mid);
            QuizCategoryDetailAdapter offlineAdapter = new QuizCategoryDetailAdapter(this, quizDetailLists);
            offlineAdapter.setOnDownload((qz_id, time) -> cc.showAlert(getString(R.string.msg_no_internet)));
            rvCategoryList.setAdapter(offlineAdapter);
        }
    }


    /**
     * Fetches the quiz list for cid/mid asynchronously; the callbacks run on the main thread,
     * which is why they touch views directly. The progress overlay is shown here and hidden on
     * every response or failure path.
     */
    public void getCategoryDetails() {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseCatgoryDetails> call = quizAPI.getCategoryDetails(cid, mid);
        call.enqueue(new Callback<ResponseCatgoryDetails>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCatgoryDetails> call, @NonNull Response<ResponseCatgoryDetails> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // An HTTP success can still carry an app-level error code, in which case the
                    // server's message is shown and the list is left as it was.
                    if (response.body().code == Constant.Response_OK) {
                        // An empty list hides the RecyclerView and shows the no-data text; the
                        // empty list is still saved and set as the adapter below.
                        if (response.body().quiz_detail_list.size() == 0) {
                            rvCategoryList.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            rvCategoryList.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                        }
                        quizDetailLists = response.body().quiz_detail_list;
                        // Deleting the stored rows for this pair before inserting keeps quizzes
                        // the server no longer returns out of the offline copy.
                        DBQuery.Companion.with(QuizCategoryDetailActivity.this).realmDeleteCategoryDetailsId(cid, mid);
                        DBQuery.Companion.with(QuizCategoryDetailActivity.this).realmInsertList(quizDetailLists);
                        quizCategoryDetailAdapter = new QuizCategoryDetailAdapter(QuizCategoryDetailActivity.this, response.body().quiz_detail_list);
                        rvCategoryList.setAdapter(quizCategoryDetailAdapter);
                        // Only this online adapter gets the real download handler.
                        quizCategoryDetailAdapter.setOnDownload(new QuizCategoryDetailAdapter.OnDownload() {
                            @Override
                            public void onDownload(String qz_id, String time) {
                                strQuiz_id = qz_id;
                                // A non-empty result means a status record already exists for the
                                // quiz, so the tap does nothing and the questions are not fetched
                                // twice.
                                List<QuizCategoryStatus> quizCategoryStatuses = DBQuery.Companion.with(QuizCategoryDetailActivity.this).realmDownloadCheck(QuizCategoryStatus.class, strQuiz_id);
                                if (quizCategoryStatuses.isEmpty()) {
                                    // Connectivity is checked again because it may have been lost
                                    // since the list loaded.
                                    if (cc.isOnline()) {
                                        getQuestion(qz_id, time);
                                    } else {
                                        cc.showAlert(getString(R.string.msg_no_internet));
                                    }
                                }
                            }
                        });
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    // Non-2xx replies get a toast, while network failures below get an alert
                    // dialog.
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCatgoryDetails> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }


    /**
     * Downloads all questions of quiz qz_id and saves them locally along with the duration string
     * passed in from the row.
     */
    public void getQuestion(String qz_id, String time) {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseGetQuestion> call = quizAPI.getQuestion(qz_id);
        call.enqueue(new Callback<ResponseGetQuestion>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGetQuestion> call, @NonNull Response<ResponseGetQuestion> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        List<subQuizList> subQuizLists = new ArrayList<>();
                        for (int i = 0; i < response.body().sub_quiz_list.size(); i++) {
                            // Each stored question combines the server's fields with qz_id, time,
                            // the starting value "00:00:00", this screen's cid and fixed initial
                            // values for the remaining fields.
                            subQuizList subQuizList = new subQuizList(response.body().sub_quiz_list.get(i).getIndex_no(), qz_id, time, "00:00:00",
                                    response.body().sub_quiz_list.get(i).getId(), response.body().sub_quiz_list.get(i).getQuestion(),
                                    response.body().sub_quiz_list.get(i).getType(), response.body().sub_quiz_list.get(i).getNo_of_choice(),
                                    response.body().sub_quiz_list.get(i).getChoice_A(), response.body().sub_quiz_list.get(i).getChoice_B(),
                                    response.body().sub_quiz_list.get(i).getChoice_C(), response.body().sub_quiz_list.get(i).getChoice_D(),
                                    response.body().sub_quiz_list.get(i).getChoice_E(), response.body().sub_quiz_list.get(i).getAnswer(),
                                    response.body().sub_quiz_list.get(i).getExplanation(),
                                    response.body().sub_quiz_list.get(i).getQuiz_image(), false, -1,
                                    "", cid, -1, false, false);
                            subQuizLists.add(subQuizList);
                            // Questions are written one at a time inside the loop, so each is
                            // stored before the next is built.
                            DBQuery.Companion.with(QuizCategoryDetailActivity.this).realmInsertSubQuizList(subQuizList);
                        }
                        // The status record is written only after the loop has stored every
                        // question, so its presence is what the check in onDownload relies on.
                        DBQuery.Companion.with(QuizCategoryDetailActivity.this).realmInsert(new QuizCategoryStatus(qz_id, true, false, false));
                        // Rebinds every row so the adapter can reflect the newly stored status
                        // record.
                        quizCategoryDetailAdapter.notifyDataSetChanged();
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseGetQuestion> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null when the screen opened offline or before the online load returned;
        // only the online adapter is refreshed here.
        if (quizCategoryDetailAdapter != null) {
            quizCategoryDetailAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows the quiz categories in a two-column grid. When online it fetches them from the server,
 * shows them and replaces the cached copy in the local database. When offline it shows whatever
 * that cache holds. It also loads a banner ad and keeps a visit counter in preferences that
 * decides when a full-screen ad appears. The back icon is routed through this activity's onClick.
 */
package com.bravora.OnlineQuiz.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Adapter.CategoryListAdapter;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseCatgoryList;
import com.bravora.OnlineQuiz.WS.Response.quizcategoryList;
import com.bravora.OnlineQuiz.WS.RestApi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView rvCategoryList;
    private RelativeLayout progressbar;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_category);
        cc = new CommonClass(QuizCategoryActivity.this);
        preferenceUtils = new PreferenceUtils(QuizCategoryActivity.this);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Show a full-screen ad on every fifth visit
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        progressbar = findViewById(R.id.progressbar);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.quiz));
        ImageView ivBack = findViewById(R.id.ivBack);
        rvCategoryList = findViewById(R.id.rvCategoryList);
        rvCategoryList.setNestedScrollingEnabled(false);
        rvCategoryList.setHasFixedSize(false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvCategoryList.setLayoutManager(layoutManager);
        ivBack.setOnClickListener(this);
        // Offline visits read the table written by the last successful fetch. The cached list is
        // shown as is, without switching tvNoData.
        if (cc.isOnline()) {
            getCategoryList();
        } else {
            quizcategoryLists = DBQuery.Companion.with(QuizCategoryActivity.this).realmList(quizcategoryList.class);
            rvCategoryList.setAdapter(new CategoryListAdapter(QuizCategoryActivity.this, quizcategoryLists));
        }
    }

    private List<quizcategoryList> quizcategoryLists;

    public void getCategoryList() {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseCatgoryList> call = quizAPI.getCategoryList();
        call.enqueue(new Callback<ResponseCatgoryList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCatgoryList> call, @NonNull Response<ResponseCatgoryList> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        // An empty list from the server hides the grid and shows tvNoData instead.
                        if (response.body().quizcategory_list.size() != 0) {
                            rvCategoryList.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        } else {
                            rvCategoryList.setVisibility(View.GONE);
                            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        }
                        quizcategoryLists = response.body().quizcategory_list;
                        // The table is cleared before inserting, so the cache holds only the
                        // latest server list and not leftover categories.
                        DBQuery.Companion.with(QuizCategoryActivity.this).realmDeleteTable(quizcategoryList.class);
                        DBQuery.Companion.with(QuizCategoryActivity.this).realmInsertList(quizcategoryLists);
                        rvCategoryList.setAdapter(new CategoryListAdapter(QuizCategoryActivity.this, response.body().quizcategory_list));
                    } else {
                        // A response with any other code shows the server's message and leaves the
                        // grid unchanged.
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCatgoryList> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                // Network or parsing failures leave the grid empty, since the offline cache is
                // only used when the device reports being offline at creation.
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only ivBack is registered with this listener, so any other view id does nothing.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}

/*
 * Lists the sub-categories of the category cid given in the launching intent. When online it loads
 * them from the web service, and when offline it reads them from the local store. A successful
 * load deletes the stored rows for cid and inserts the new list, so the offline view shows the
 * last good load. Both branches build a SubCategoryAdapter with the same cid. Nothing is
 * downloaded on this screen.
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

import com.bravora.OnlineQuiz.Adapter.SubCategoryAdapter;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseSubCatgoryDetails;
import com.bravora.OnlineQuiz.WS.Response.subCatList;
import com.bravora.OnlineQuiz.WS.RestApi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizSubCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvSubCategoryList;
    private RelativeLayout progressbar;
    private CommonClass cc;
    private TextView tvNoData;
    private PreferenceUtils preferenceUtils;
    /**
     * Holds either the server list or the stored list, depending on which branch of onCreate ran.
     */
    private List<subCatList> subCatLists;
    public String cid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_sub_category);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        //showfullAds
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // Same five-step cycle as the quiz detail screen, on the shared counter: on a read of 5 it
        // resets to 1 and shows the full-screen ad, otherwise it adds one.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }
        progressbar = findViewById(R.id.progressbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("title"));

        ImageView ivBack = findViewById(R.id.ivBack);
        cid = getIntent().getStringExtra("cid");
        tvNoData = findViewById(R.id.tvNoData);
        rvSubCategoryList = findViewById(R.id.rvSubCategoryList);
        rvSubCategoryList.setNestedScrollingEnabled(false);
        rvSubCategoryList.setHasFixedSize(false);
        GridLayoutManager layoutManager = new GridLayoutManager(QuizSubCategoryActivity.this, 1);
        rvSubCategoryList.setLayoutManager(layoutManager);
        ivBack.setOnClickListener(this);
        // The offline branch leaves tvNoData untouched, so an empty store shows an empty list with
        // no message.
        if (cc.isOnline()) {
            getSubCategoryList();
        } else {
            subCatLists = DBQuery.Companion.with(this).realmSubCatList(subCatList.class, cid);
            rvSubCategoryList.setAdapter(new SubCategoryAdapter(this, subCatLists, cid));
        }
    }


    /**
     * Fetches the sub-categories for cid asynchronously; every response or failure path hides the
     * progress overlay.
     */
    public void getSubCategoryList() {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseSubCatgoryDetails> call = quizAPI.getSubCategoryDetails(cid);
        call.enqueue(new Callback<ResponseSubCatgoryDetails>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSubCatgoryDetails> call, @NonNull Response<ResponseSubCatgoryDetails> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // An HTTP success with a non-OK code shows the server's message and leaves the
                    // list unchanged.
                    if (response.body().code == Constant.Response_OK) {
                        // An empty reply shows the no-data text instead of the list; the empty
                        // list is still saved below.
                        if (response.body().sub_cat_list.size() == 0) {
                            rvSubCategoryList.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            rvSubCategoryList.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                        }
                        subCatLists = response.body().sub_cat_list;
                        // Clearing the stored rows for cid first keeps sub-categories the server
                        // dropped out of the offline copy.
                        DBQuery.Companion.with(QuizSubCategoryActivity.this).realmDeleteCategoryId(cid);
                        DBQuery.Companion.with(QuizSubCategoryActivity.this).realmInsertList(subCatLists);
                        rvSubCategoryList.setAdapter(new SubCategoryAdapter(QuizSubCategoryActivity.this, subCatLists, cid));
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    // A non-2xx reply gets a toast; a network failure gets an alert.
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSubCatgoryDetails> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

}

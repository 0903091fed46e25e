/*
 * Lists news items in a one-column grid. When online it fetches them from the server; when offline
 * it reads the last saved copy from the local store through DBQuery. A successful fetch replaces
 * the saved copy, which the offline path and the news detail pager read later. Each opening also
 * advances the full-screen ad counter kept by PreferenceUtils.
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

import com.bravora.OnlineQuiz.Adapter.NewsAdapter;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.News;
import com.bravora.OnlineQuiz.WS.Response.ResponseNews;
import com.bravora.OnlineQuiz.WS.RestApi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private RelativeLayout progressbar;
    private RecyclerView rvNews;
    private NewsAdapter newsAdapter;
    /**
     * Starts empty and is replaced, not filled, by each load, so a new adapter is built every
     * time.
     */
    private List<News> news = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        cc = new CommonClass(NewsListActivity.this);
        preferenceUtils = new PreferenceUtils(NewsListActivity.this);
        progressbar = findViewById(R.id.progressbar);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The counter follows the same rule as the other screens: at 5 it resets to 1 and shows a
        // full-screen ad, otherwise it goes up by one, so 3 becomes 4.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.news));
        ImageView ivBack = findViewById(R.id.ivBack);
        rvNews = findViewById(R.id.rvNews);
        rvNews.setNestedScrollingEnabled(false);
        rvNews.setHasFixedSize(false);
        // A span count of 1 lays the rows out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(NewsListActivity.this, 1);
        rvNews.setLayoutManager(layoutManager);
        ivBack.setOnClickListener(this);
        if (cc.isOnline()) {
            getNews();
        } else {
            // The offline path shows whatever the last successful fetch saved. It does not toggle
            // the empty view or the list's visibility.
            news = DBQuery.Companion.with(NewsListActivity.this).realmList(News.class);
            rvNews.setAdapter(new NewsAdapter(NewsListActivity.this, news));
        }
    }

    public void getNews() {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseNews> call = quizAPI.getNews();
        call.enqueue(new Callback<ResponseNews>() {
            @Override
            public void onResponse(@NonNull Call<ResponseNews> call, @NonNull Response<ResponseNews> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        news = response.body().news_list;
                        if (news.size() != 0) {
                            rvNews.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        } else {
                            rvNews.setVisibility(View.GONE);
                            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        }
                        // The table is cleared before the insert so the saved copy holds only this
                        // response's items. An empty response leaves it empty.
                        DBQuery.Companion.with(NewsListActivity.this).realmDeleteTable(News.class);
                        DBQuery.Companion.with(NewsListActivity.this).realmInsertList(response.body().news_list);
                        // A new adapter is built even when the list is empty, after the visibility
                        // toggle above has hidden the list.
                        newsAdapter = new NewsAdapter(NewsListActivity.this, news);
                        rvNews.setAdapter(newsAdapter);
                    } else {
                        // A non-200 code shows the server's message and leaves both the screen and
                        // the saved copy unchanged.
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseNews> call, @NonNull Throwable t) {
                // On a network failure the saved copy is not shown; only the alert appears.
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
}

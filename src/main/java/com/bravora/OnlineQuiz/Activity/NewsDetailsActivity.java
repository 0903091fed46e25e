/*
 * Shows cached news items in a swipeable pager, opened at the item index passed in the "position"
 * extra. Items come only from the local store through DBQuery, not from the network. Each opening
 * also advances the full-screen ad counter kept by PreferenceUtils.
 */
package com.bravora.OnlineQuiz.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Adapter.NewsDetailsAdapter;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.Response.News;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class NewsDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private NewsDetailsAdapter newsDetailsAdapter;

    /**
     * setNestedScrollingEnabled on a plain View such as the pager needs API 21, which is why
     * onCreate carries this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        cc = new CommonClass(NewsDetailsActivity.this);
        preferenceUtils = new PreferenceUtils(NewsDetailsActivity.this);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The counter runs from 1 to 5. Below 5 it is raised by one; at 5 it is reset to 1 and a
        // full-screen ad is shown. So a counter at 4 becomes 5 now, and the ad comes on the next
        // opening.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        // Defaults to 0, the first item, when the extra is missing.
        int position = getIntent().getIntExtra("position", 0);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.news));
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        TextView tvNoData = findViewById(R.id.tvNoData);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setNestedScrollingEnabled(false);
        List<News> news = DBQuery.Companion.with(NewsDetailsActivity.this).realmList(News.class);
        // With no cached items the adapter field stays null, so the pager gets no adapter and only
        // the empty view is visible.
        if (news.size() != 0) {
            newsDetailsAdapter = new NewsDetailsAdapter(NewsDetailsActivity.this, news);
            viewPager.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(newsDetailsAdapter);
        // This is set after the adapter so that the index refers to the adapter's pages.
        viewPager.setCurrentItem(position);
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

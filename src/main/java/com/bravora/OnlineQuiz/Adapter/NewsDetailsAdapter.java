/*
 * Pages through news items in a ViewPager, building each page's view on demand and removing it
 * when the pager releases it. The inflated view itself is the key for its page, so
 * isViewFromObject compares by identity.
 */
package com.bravora.OnlineQuiz.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.Response.News;

import java.util.List;

/**
 * One news item a page: title, date, image and description.
 */
public class NewsDetailsAdapter extends PagerAdapter {
    private Activity activity;
    private List<News> news;

    public NewsDetailsAdapter(Activity activity, List<News> news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated against the container for layout params, then added by hand, because a
        // PagerAdapter must attach its page itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_news_details, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(news.get(position).getNews_title());
        ((TextView) view.findViewById(R.id.tvDate)).setText(news.get(position).getNews_date());
        ((TextView) view.findViewById(R.id.tvDescription)).setText(news.get(position).getNews_desc());
        Glide.with(activity).load(news.get(position).getNews_image()).into((ImageView) view.findViewById(R.id.ivNews));
        // The same view is returned as the page key that destroyItem and isViewFromObject later
        // receive.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes a page the pager no longer keeps, so only the pages near the current one stay
        // attached.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

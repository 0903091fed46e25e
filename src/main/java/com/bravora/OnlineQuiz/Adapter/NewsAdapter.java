/*
 * Lists news items with a title, date and Glide-loaded image. Tapping a row opens the news detail
 * screen, passing only the row's index as the extra position and no id. The adapter reads the
 * given list directly, without copying it.
 */
package com.bravora.OnlineQuiz.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravora.OnlineQuiz.Activity.NewsDetailsActivity;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.Response.News;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<News> news;

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDate;
        ImageView ivNews;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivNews = itemView.findViewById(R.id.ivNews);
        }
    }

    public NewsAdapter(Activity activity, List<News> news) {
        this.activity = activity;
        this.news = news;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView adds the row
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        holder.tvTitle.setText(news.get(position).getNews_title());
        holder.tvDate.setText(news.get(position).getNews_date());
        Glide.with(activity).load(news.get(position).getNews_image()).into(holder.ivNews);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewsDetailsActivity.class);
                // The index counts from zero, so tapping the third row sends 2.
                intent.putExtra("position", position);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return news.size();
    }
}

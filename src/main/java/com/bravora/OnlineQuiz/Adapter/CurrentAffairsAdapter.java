/*
 * Groups current affairs by date. Each row shows a date and stacks one child view per item of that
 * date, with its name, description and a Glide-loaded image. The children are rebuilt on every
 * bind and are not recycled. So a date with many items inflates that many views each time its row
 * comes on screen.
 */
package com.bravora.OnlineQuiz.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.Response.CurrentAffairList;
import com.bravora.OnlineQuiz.WS.Response.CurrentAffairsGroupByDate;

import java.util.List;

/**
 * One row a date, holding that date's current affairs.
 */
public class CurrentAffairsAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<CurrentAffairsGroupByDate> groups;

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        LinearLayout llCurrentAffairs;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            llCurrentAffairs = itemView.findViewById(R.id.llCurrentAffairs);
        }
    }

    public CurrentAffairsAdapter(Activity activity, List<CurrentAffairsGroupByDate> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_current_affairs_date, parent, false);
        return new MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        holder.tvDate.setText(groups.get(position).date);
        // Holders are reused across dates, so the previous date's children must be removed first.
        // Without this a recycled row would show items from two dates; with it, a date with 3
        // items ends with exactly 3 children.
        holder.llCurrentAffairs.removeAllViews();
        // An empty group leaves the row showing only its date.
        for (CurrentAffairList currentAffair : groups.get(position).currentAffairListList) {
            // Inflated against the container for its layout params but not attached, because
            // addView below attaches it once.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_current_affair, holder.llCurrentAffairs, false);
            ((TextView) view.findViewById(R.id.tvName)).setText(currentAffair.getCurrent_affair_name());
            ((TextView) view.findViewById(R.id.tvDescription)).setText(currentAffair.getCurrent_affair_desc());
            Glide.with(activity).load(currentAffair.getCurrent_affair_image()).into((ImageView) view.findViewById(R.id.ivImage));
            holder.llCurrentAffairs.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}

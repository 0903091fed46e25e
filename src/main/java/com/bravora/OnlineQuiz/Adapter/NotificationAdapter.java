/*
 * Shows notifications as plain rows of title and description, read straight from the given list,
 * with no click handling.
 */
package com.bravora.OnlineQuiz.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.Response.NotificationList;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<NotificationList> notificationLists;

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDescription;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
        }
    }

    public NotificationAdapter(Activity activity, List<NotificationList> notificationLists) {
        this.activity = activity;
        this.notificationLists = notificationLists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView adds the row.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_notification, parent, false);
        return new MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        // Values are shown as received; a null field makes TextView show empty text.
        holder.tvTitle.setText(notificationLists.get(position).notification_title);
        holder.tvDescription.setText(notificationLists.get(position).description);
    }

    @Override
    public int getItemCount() {
        return notificationLists.size();
    }
}

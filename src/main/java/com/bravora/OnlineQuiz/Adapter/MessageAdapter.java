/*
 * Shows chat messages as plain rows of sender name, message text and time, taken straight from the
 * reply's message entries with no formatting. The rows have no click handling. The adapter reads
 * the given list directly, so new messages appear once it is notified.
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
import com.bravora.OnlineQuiz.WS.Response.ResponseMessage;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<ResponseMessage.messageList> messageLists;

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvMessage, tvTime;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }

    public MessageAdapter(Activity activity, List<ResponseMessage.messageList> messageLists) {
        this.activity = activity;
        this.messageLists = messageLists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView adds the row.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_message, parent, false);
        return new MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        // Each value is set as received; a null field makes TextView show empty text.
        holder.tvName.setText(messageLists.get(position).name);
        holder.tvMessage.setText(messageLists.get(position).message);
        holder.tvTime.setText(messageLists.get(position).time);
    }

    @Override
    public int getItemCount() {
        return messageLists.size();
    }
}

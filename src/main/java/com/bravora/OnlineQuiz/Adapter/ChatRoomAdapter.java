/*
 * Lists chat rooms by topic. Tapping a row opens the message screen with the room's id, status and
 * topic as the extras chatRoomid, status and title. The click listener is set again on each bind,
 * so a recycled row always opens the room it currently shows.
 */
package com.bravora.OnlineQuiz.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Activity.MessageActivity;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.Response.ResponseGetChatRoom;

import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<ResponseGetChatRoom.chatRoom> chatRooms;

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvTopic;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTopic = itemView.findViewById(R.id.tvTopic);
        }
    }

    public ChatRoomAdapter(Activity activity, List<ResponseGetChatRoom.chatRoom> chatRooms) {
        this.activity = activity;
        this.chatRooms = chatRooms;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_chat_room, parent, false);
        return new MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        // final so the listener below captures the room bound at this position.
        final ResponseGetChatRoom.chatRoom chatRoom = chatRooms.get(position);
        holder.tvTopic.setText(chatRoom.topic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MessageActivity.class);
                // These extra keys are the whole hand-off to MessageActivity; renaming one here
                // changes what that screen receives.
                intent.putExtra("chatRoomid", chatRoom.chatRoomid);
                intent.putExtra("status", chatRoom.status);
                intent.putExtra("title", chatRoom.topic);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chatRooms.size();
    }
}

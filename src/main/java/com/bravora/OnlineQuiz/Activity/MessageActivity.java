/*
 * Shows the messages of one chat room and lets the user post to it. onCreate reads the room id,
 * status and title from the launching intent, then loads the room with getChatList(0) when online.
 * Sending goes from onClick, which checks the text, to sendMessage, whose success reloads the room
 * with getChatList(1). A local broadcast with action "MyData" reloads it the same way, but only
 * while the activity is between onStart and onStop. The room id goes with both kinds of request
 * and the status only with the load; messageLists and messageAdapter are shared between the first
 * load and later reloads.
 */
package com.bravora.OnlineQuiz.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Adapter.MessageAdapter;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.CommonClass.Validate;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseMessage;
import com.bravora.OnlineQuiz.WS.Response.ResponseSendMessage;
import com.bravora.OnlineQuiz.WS.RestApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    /**
     * Both are read from intent extras in onCreate. Each getMessage call sends both, and each
     * SendMessage call sends chatRoomid.
     */
    private String chatRoomid, strStatus;
    private PreferenceUtils preferenceUtils;
    private RecyclerView rvMessage;
    private EditText edtMessage;
    private MessageAdapter messageAdapter;
    /**
     * Holds the rows the adapter shows. A from 0 load replaces it with the response list, while a
     * from 1 reload empties and refills that same object in place.
     */
    private List<ResponseMessage.messageList> messageLists = new ArrayList<>();
    private RelativeLayout progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(MessageActivity.this);
        chatRoomid = getIntent().getStringExtra("chatRoomid");
        strStatus = getIntent().getStringExtra("status");
        progressbar = findViewById(R.id.progressbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tvTitle).setEnabled(true);
        ImageView ivBack = findViewById(R.id.ivBack);
        edtMessage = findViewById(R.id.edtMessage);
        ImageView ivSend = findViewById(R.id.ivSend);
        rvMessage = findViewById(R.id.rvMessage);
        rvMessage.setNestedScrollingEnabled(false);
        rvMessage.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MessageActivity.this);
        // Reverse layout draws item 0 at the bottom of the view and starts the list scrolled
        // there, so the response order decides which message sits next to the input.
        layoutManager.setReverseLayout(true);
        rvMessage.setLayoutManager(layoutManager);

        Log.e("Time==>", "" + Calendar.getInstance().getTime());
        ivBack.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        // With no connection the room is not loaded and only an alert is shown. A later broadcast
        // can still trigger getChatList(1).
        if (cc.isOnline()) {
            getChatList(0);
        } else {
            cc.showAlert(getString(R.string.msg_no_internet));
        }
    }

    /**
     * The value of from picks how rows reach the screen. With 0, the spinner is shown and a new
     * adapter is built on the response list. With 1, the rows are refreshed in place in the adapter
     * of an earlier load, or a new adapter is built as with 0 when there is none yet. Any other
     * value only hides the spinner and toggles the empty view.
     */
    public void getChatList(final int from) {
        if (from == 0) {
            progressbar.setVisibility(View.VISIBLE);
        }
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseMessage> call = quizAPI.getMessage(chatRoomid, strStatus);
        call.enqueue(new Callback<ResponseMessage>() {
            @Override
            public void onResponse(@NonNull Call<ResponseMessage> call, @NonNull Response<ResponseMessage> response) {
                // The spinner is hidden inside any successful reply. With from 1 this call did not
                // show it, so hiding it again changes nothing.
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        // A null adapter means no earlier load built one, for example when
                        // onCreate ran offline and a broadcast then arrived. In that case from 1
                        // falls back to the from 0 path.
                        if (from == 0 || messageAdapter == null) {
                            messageLists = response.body().messageList;
                            messageAdapter = new MessageAdapter(MessageActivity.this, messageLists);
                            rvMessage.setAdapter(messageAdapter);
                        } else if (from == 1) {
                            // Clearing and refilling keeps the list object the adapter was built
                            // on, so notifyDataSetChanged redraws the new rows without setting a
                            // new adapter.
                            messageLists.clear();
                            messageLists.addAll(response.body().messageList);
                            messageAdapter.notifyDataSetChanged();
                        }
                        // The empty view is toggled only for a code 200 reply. An error code
                        // leaves the previous rows and their visibility as they were.
                        if (messageLists.size() != 0) {
                            rvMessage.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        } else {
                            rvMessage.setVisibility(View.GONE);
                            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        }
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseMessage> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    /**
     * Posts the text with the stored user id. On code 200 the input is cleared and the room is
     * reloaded with from 1, so an existing adapter is reused rather than rebuilt.
     */
    public void sendMessage(String strMessage) {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseSendMessage> call = quizAPI.SendMessage(preferenceUtils.getUserId(), strMessage, chatRoomid);
        call.enqueue(new Callback<ResponseSendMessage>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSendMessage> call, @NonNull Response<ResponseSendMessage> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        edtMessage.setText("");
                        getChatList(1);
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSendMessage> call, @NonNull Throwable t) {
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
            case R.id.ivSend:
                // After trimming, a message of only spaces reaches Validate.isNotNull as an empty
                // string. When the check fails, nothing is sent, the field shows the hint text as
                // its error and it takes focus.
                String Message = edtMessage.getText().toString().trim();
                if (Validate.isNotNull(Message)) {
                    sendMessage(Message);
                } else {
                    edtMessage.setError(getString(R.string.hint_message));
                    edtMessage.requestFocus();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered only while the activity is started. A broadcast sent while it
        // is stopped is not received, so it does not refresh the list.
        LocalBroadcastManager.getInstance(MessageActivity.this).registerReceiver(mMessageReceiver, new IntentFilter("MyData"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with the registration in onStart, so each start adds one registration and
        // each stop removes it.
        LocalBroadcastManager.getInstance(MessageActivity.this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Any intent with action "MyData" triggers a reload with from 1. The intent's extras are not
     * read.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getChatList(1);
        }
    };
}

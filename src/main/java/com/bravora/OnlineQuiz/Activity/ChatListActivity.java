/*
 * Lists the chat rooms from the server and lets the user add a room by title. onCreate wires the
 * views and loads the rooms only when a connection is found. The create button checks the title
 * field and calls createChatRoom; when that succeeds it clears the field and calls getChatRoom
 * again. Both requests run asynchronously through Retrofit and share the progressbar overlay,
 * which each callback hides before showing results or errors. A refusal from the server shows its
 * returned message, an HTTP error shows a toast, and a network failure shows an alert.
 */
package com.bravora.OnlineQuiz.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Adapter.ChatRoomAdapter;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.CommonClass.Validate;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseCreateChatRoom;
import com.bravora.OnlineQuiz.WS.Response.ResponseGetChatRoom;
import com.bravora.OnlineQuiz.WS.RestApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the chat rooms, each opening its MessageActivity, and creates a room from a title.
 */
public class ChatListActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    /**
     * Loading overlay that is shown before each request and hidden again in every callback branch.
     */
    private RelativeLayout progressbar;
    private RecyclerView rvChatRoom;
    private EditText edtChatRoomTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        progressbar = findViewById(R.id.progressbar);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.chat_room));
        edtChatRoomTitle = findViewById(R.id.edtChatRoomTitle);
        rvChatRoom = findViewById(R.id.rvChatRoom);
        // Without a layout manager the RecyclerView draws no rows, so it is set before any adapter
        // arrives.
        rvChatRoom.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.btnCreateChatRoom).setOnClickListener(this);
        // When offline at start, no load is attempted, and the list stays empty unless a later
        // room creation succeeds and reloads it.
        if (cc.isOnline()) {
            getChatRoom();
        } else {
            cc.showAlert(getString(R.string.msg_no_internet));
        }
    }

    public void getChatRoom() {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseGetChatRoom> call = quizAPI.getChatRoom();
        call.enqueue(new Callback<ResponseGetChatRoom>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGetChatRoom> call, @NonNull Response<ResponseGetChatRoom> response) {
                // isSuccessful only covers HTTP 2xx replies. The app-level code in the body is
                // checked separately, so a 2xx reply can still carry a refusal message.
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        // An empty list hides the RecyclerView and shows the no-data text. The
                        // adapter is still replaced below, so rows from an earlier load go away.
                        if (response.body().chatroom.size() != 0) {
                            rvChatRoom.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        } else {
                            rvChatRoom.setVisibility(View.GONE);
                            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on each load instead of the old one being
                        // updated.
                        rvChatRoom.setAdapter(new ChatRoomAdapter(ChatListActivity.this, response.body().chatroom));
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseGetChatRoom> call, @NonNull Throwable t) {
                // onFailure means no HTTP reply came back at all, for example after a network or
                // parsing error. It is reported as an alert rather than a toast.
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    /**
     * On code 200 the title field is cleared and the list reloaded, so the new room shows.
     */
    public void createChatRoom(String strTitle) {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        // The room is created under the stored user id with the trimmed title.
        Call<ResponseCreateChatRoom> call = quizAPI.createChatRoom(preferenceUtils.getUserId(), strTitle);
        call.enqueue(new Callback<ResponseCreateChatRoom>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCreateChatRoom> call, @NonNull Response<ResponseCreateChatRoom> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        edtChatRoomTitle.setText("");
                        getChatRoom();
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCreateChatRoom> call, @NonNull Throwable t) {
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
            case R.id.btnCreateChatRoom:
                // The trimmed title is sent only when validation passes. Unlike onCreate, no
                // connectivity check runs here, so an offline attempt ends in onFailure's alert.
                if (Validate.isNotNull(edtChatRoomTitle, getString(R.string.hint_chat_room_title))) {
                    createChatRoom(edtChatRoomTitle.getText().toString().trim());
                }
                break;
        }
    }
}

/*
 * Lists notifications in a one-column grid, taken from the server when online and from the local
 * store through DBQuery when offline. A successful fetch deletes the stored notifications and
 * saves the new ones, so the offline path shows the last saved reply. Opening the screen also
 * advances the full-screen ad counter in PreferenceUtils.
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

import com.bravora.OnlineQuiz.Adapter.NotificationAdapter;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.NotificationList;
import com.bravora.OnlineQuiz.WS.Response.ResponseNotificationList;
import com.bravora.OnlineQuiz.WS.RestApi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private RelativeLayout progressbar;
    private RecyclerView rvNotification;
    private NotificationAdapter notificationAdapter;
    /**
     * Each load replaces this list rather than filling it, and the adapter is built on whichever
     * list was loaded last.
     */
    private List<NotificationList> notificationLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        cc = new CommonClass(NotificationActivity.this);
        preferenceUtils = new PreferenceUtils(NotificationActivity.this);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Values below 5 rise by one, and 5 resets to 1 with a full-screen ad shown. Starting from
        // 1, an ad therefore appears on every fifth opening of screens that use this counter.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        progressbar = findViewById(R.id.progressbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.notification));
        ImageView ivBack = findViewById(R.id.ivBack);
        rvNotification = findViewById(R.id.rvNotification);
        rvNotification.setNestedScrollingEnabled(false);
        rvNotification.setHasFixedSize(false);
        // A span count of 1 gives a single column of rows.
        GridLayoutManager layoutManager = new GridLayoutManager(NotificationActivity.this, 1);
        rvNotification.setLayoutManager(layoutManager);
        ivBack.setOnClickListener(this);
        // Only the online branch shows the spinner and toggles the empty view. The offline branch
        // sets an adapter on the stored rows directly.
        if (cc.isOnline()) {
            getNotification();
        } else {
            notificationLists = DBQuery.Companion.with(NotificationActivity.this).realmList(NotificationList.class);
            rvNotification.setAdapter(new NotificationAdapter(NotificationActivity.this, notificationLists));
        }
    }

    public void getNotification() {
        progressbar.setVisibility(View.VISIBLE);
        final QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseNotificationList> call = quizAPI.getNotification();
        call.enqueue(new Callback<ResponseNotificationList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseNotificationList> call, @NonNull Response<ResponseNotificationList> response) {
                // The spinner is hidden in every reply and failure branch, including a reply whose
                // body code is not 200.
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        notificationLists = response.body().notification_list;
                        if (notificationLists.size() != 0) {
                            rvNotification.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        } else {
                            rvNotification.setVisibility(View.GONE);
                            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        }
                        // The stored table is cleared first so it holds just this reply's
                        // notifications. The insert uses the response's own list.
                        DBQuery.Companion.with(NotificationActivity.this).realmDeleteTable(NotificationList.class);
                        DBQuery.Companion.with(NotificationActivity.this).realmInsertList(response.body().notification_list);

                        // The adapter is rebuilt on every successful reply, including an empty one
                        // that the toggle above has hidden.
                        notificationAdapter = new NotificationAdapter(NotificationActivity.this, notificationLists);
                        rvNotification.setAdapter(notificationAdapter);
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    // An unsuccessful HTTP status shows a toast, while a network failure below
                    // shows an alert. Neither touches the stored rows.
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseNotificationList> call, @NonNull Throwable t) {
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

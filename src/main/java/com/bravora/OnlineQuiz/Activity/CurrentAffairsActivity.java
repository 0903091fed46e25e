/*
 * Shows current-affairs items grouped into date sections. It refreshes from the server when online
 * and falls back to the copy stored through DBQuery when not. Opening the screen also loads a
 * banner ad and advances a counter kept in preferences, which brings up a full-screen ad on a
 * five-step cycle. getCurrentAffairs replaces the stored table with each successful server list,
 * so the offline path shows whatever the last successful fetch saved. Both paths pass their list
 * through groupByDate, and the resulting groups feed CurrentAffairsAdapter.
 */
package com.bravora.OnlineQuiz.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Adapter.CurrentAffairsAdapter;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.CurrentAffairList;
import com.bravora.OnlineQuiz.WS.Response.CurrentAffairsGroupByDate;
import com.bravora.OnlineQuiz.WS.Response.ResponseCurrentAffairs;
import com.bravora.OnlineQuiz.WS.RestApi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists current affairs grouped by date, from the server when online and from the stored copy
 * when offline. Each successful fetch overwrites the stored copy.
 */
public class CurrentAffairsActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    /**
     * Loading overlay, used only by the online path.
     */
    private RelativeLayout progressbar;
    private RecyclerView rvCurrentAffairs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affairs);
        cc = new CommonClass(CurrentAffairsActivity.this);
        preferenceUtils = new PreferenceUtils(CurrentAffairsActivity.this);
        progressbar = findViewById(R.id.progressbar);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The counter cycles from 1 to 5. An opening that finds 4 stores 5; the next opening finds
        // 5, resets it to 1 and shows the full-screen ad. Once the count is in that range, one
        // opening in five shows the ad.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.current_affairs));
        ImageView ivBack = findViewById(R.id.ivBack);
        rvCurrentAffairs = findViewById(R.id.rvCurrentAffairs);
        rvCurrentAffairs.setLayoutManager(new LinearLayoutManager(this));
        ivBack.setOnClickListener(this);
        if (cc.isOnline()) {
            getCurrentAffairs();
        } else {
            // Offline path: reads what the last successful fetch stored. No overlay or no-data
            // text is toggled here, so an empty store just gives an empty list.
            List<CurrentAffairList> currentAffairLists = DBQuery.Companion.with(this).realmList(CurrentAffairList.class);
            rvCurrentAffairs.setAdapter(new CurrentAffairsAdapter(this, groupByDate(currentAffairLists)));
        }
    }

    /**
     * Groups the items by current_affair_date, the dates in the order they first arrive.
     */
    public static List<CurrentAffairsGroupByDate> groupByDate(List<CurrentAffairList> currentAffairLists) {
        // LinkedHashMap keeps its keys in insertion order, and that is what keeps dates in the
        // order they first arrive. A plain HashMap would scramble the sections.
        Map<String, List<CurrentAffairList>> byDate = new LinkedHashMap<>();
        // Example: for items 1, 2, 3 dated A, B, A, the first A creates list [1] and B creates
        // [2]. The second A joins A's list, giving the sections A: [1, 3] then B: [2].
        for (CurrentAffairList currentAffair : currentAffairLists) {
            List<CurrentAffairList> items = byDate.get(currentAffair.getCurrent_affair_date());
            if (items == null) {
                items = new ArrayList<>();
                byDate.put(currentAffair.getCurrent_affair_date(), items);
            }
            items.add(currentAffair);
        }
        List<CurrentAffairsGroupByDate> groups = new ArrayList<>();
        for (Map.Entry<String, List<CurrentAffairList>> entry : byDate.entrySet()) {
            groups.add(new CurrentAffairsGroupByDate(entry.getKey(), entry.getValue()));
        }
        // An empty input gives an empty list of groups.
        return groups;
    }

    public void getCurrentAffairs() {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseCurrentAffairs> call = quizAPI.getCurrentAffairs();
        call.enqueue(new Callback<ResponseCurrentAffairs>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCurrentAffairs> call, @NonNull Response<ResponseCurrentAffairs> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // Only a Response_OK code touches the stored copy, so a refusal leaves the
                    // earlier copy as it was.
                    if (response.body().code == Constant.Response_OK) {
                        List<CurrentAffairList> currentAffairLists = response.body().current_affair_list;
                        if (currentAffairLists.size() != 0) {
                            rvCurrentAffairs.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        } else {
                            rvCurrentAffairs.setVisibility(View.GONE);
                            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        }
                        // The delete runs before the insert, so the store ends up holding exactly
                        // the latest server list, even an empty one, with nothing left from
                        // earlier fetches.
                        DBQuery.Companion.with(CurrentAffairsActivity.this).realmDeleteTable(CurrentAffairList.class);
                        DBQuery.Companion.with(CurrentAffairsActivity.this).realmInsertList(currentAffairLists);
                        // The same list that was just saved is grouped for display.
                        rvCurrentAffairs.setAdapter(new CurrentAffairsAdapter(CurrentAffairsActivity.this, groupByDate(currentAffairLists)));
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCurrentAffairs> call, @NonNull Throwable t) {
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

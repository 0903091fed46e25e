/*
 * Shows the home grid of six tiles and opens a separate screen for each. The fragment is the
 * single click listener for every tile, and onClick maps the clicked view's id to the activity to
 * start.
 */
package com.bravora.OnlineQuiz.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravora.OnlineQuiz.Activity.ChatListActivity;
import com.bravora.OnlineQuiz.Activity.CurrentAffairsActivity;
import com.bravora.OnlineQuiz.Activity.NewsListActivity;
import com.bravora.OnlineQuiz.Activity.NotificationActivity;
import com.bravora.OnlineQuiz.Activity.QuizCategoryActivity;
import com.bravora.OnlineQuiz.Activity.SettingActivity;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.R;

public class DashboardFragment extends Fragment implements View.OnClickListener {

    private CommonClass cc;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        cc = new CommonClass(getActivity());

        LinearLayout llQuiz = view.findViewById(R.id.llQuiz);
        LinearLayout llCurrentAffairs = view.findViewById(R.id.llCurrentAffairs);
        LinearLayout llNews = view.findViewById(R.id.llNews);
        LinearLayout llChatRoom = view.findViewById(R.id.llChatRoom);
        LinearLayout llNotification = view.findViewById(R.id.llNotification);
        LinearLayout llSetting = view.findViewById(R.id.llSetting);

        // Each tile registered here needs a matching case in onClick, or clicking it does nothing.
        llQuiz.setOnClickListener(this);
        llCurrentAffairs.setOnClickListener(this);
        llNews.setOnClickListener(this);
        llChatRoom.setOnClickListener(this);
        llNotification.setOnClickListener(this);
        llSetting.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids with no case fall out of the switch silently. Each case starts a new activity on top
        // of the host, leaving the dashboard beneath it.
        switch (v.getId()) {
            case R.id.llQuiz:
                startActivity(new Intent(getActivity(), QuizCategoryActivity.class));
                break;

            case R.id.llCurrentAffairs:
                startActivity(new Intent(getActivity(), CurrentAffairsActivity.class));
                break;

            case R.id.llNews:
                startActivity(new Intent(getActivity(), NewsListActivity.class));
                break;

            case R.id.llChatRoom:
                startActivity(new Intent(getActivity(), ChatListActivity.class));
                break;

            case R.id.llNotification:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;

            case R.id.llSetting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }

    }
}

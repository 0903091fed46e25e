/*
 * Gives the quiz pager one QuestionFragment per question. Each fragment gets its page index as
 * position and that question's qz_id as its arguments.
 */
package com.bravora.OnlineQuiz.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bravora.OnlineQuiz.Fragment.QuestionFragment;
import com.bravora.OnlineQuiz.WS.Response.subQuizList;

import java.util.List;

public class QuestionAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<subQuizList> subQuizLists;

    public QuestionAdapter(FragmentManager fm, Context context, List<subQuizList> subQuizLists) {
        super(fm);
        this.context = context;
        this.subQuizLists = subQuizLists;
    }

    @Override
    public int getCount() {
        return subQuizLists.size();
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the page; after
        // that the existing one is reused, so the arguments are fixed when the fragment is first
        // created.
        Fragment fragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", i);
        bundle.putString("qz_id", subQuizLists.get(i).getQz_id());
        fragment.setArguments(bundle);
        return fragment;
    }
}

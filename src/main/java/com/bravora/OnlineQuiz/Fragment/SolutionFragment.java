/*
 * Shows one stored quiz question with its choices and HTML explanation, and marks the correct
 * choice and any wrong choice the user picked. The fragment's arguments supply a quiz id and an
 * index. The quiz id selects a question list through DBQuery, and the index picks the question
 * from that list. The fifth choice row is shown only for questions whose choice count is "5". The
 * highlighting depends on two stored values: the selected option number and the answer string.
 */
package com.bravora.OnlineQuiz.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.Response.subQuizList;

import java.util.List;
import java.util.Objects;

/**
 * Keeps no fields: everything it shows is read again from the arguments and the database each time
 * its view is created.
 */
public class SolutionFragment extends Fragment {


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solution, container, false);

        // The arguments must have been set before the view is built, since getArguments() is
        // dereferenced directly.
        Bundle bundle = this.getArguments();
        // Bundle.getInt returns 0 when "position" is absent, so a missing key shows the first
        // question rather than failing.
        int position = bundle.getInt("position");
        String qz_id = bundle.getString("qz_id");

        // requireNonNull throws if the fragment is not attached to an activity. Position must be
        // less than the list size, or every get(position) below throws.
        List<subQuizList> subQuizLists = DBQuery.Companion.with(Objects.requireNonNull(getActivity()))
                .realmListQuestion(subQuizList.class, qz_id);

        TextView tvQuestion = view.findViewById(R.id.tvQuestion);
        TextView tvOptionA = view.findViewById(R.id.tvOptionA);
        TextView tvOptionB = view.findViewById(R.id.tvOptionB);
        TextView tvOptionC = view.findViewById(R.id.tvOptionC);
        TextView tvOptionD = view.findViewById(R.id.tvOptionD);
        TextView tvOptionE = view.findViewById(R.id.tvOptionE);
        WebView webView = view.findViewById(R.id.webView);

        tvQuestion.setText(subQuizLists.get(position).getQuestion());
        tvOptionA.setText(subQuizLists.get(position).getChoice_A());
        tvOptionB.setText(subQuizLists.get(position).getChoice_B());
        tvOptionC.setText(subQuizLists.get(position).getChoice_C());
        tvOptionD.setText(subQuizLists.get(position).getChoice_D());
        // The explanation is loaded as HTML markup, so tags in it are rendered rather than shown
        // as text.
        webView.loadData(subQuizLists.get(position).getExplanation(), "text/html", "UTF-8");


        // The choice count is compared as the string "5", and equals is called on it, so it must
        // not be null. Any other value, such as "4", hides row E entirely.
        if (subQuizLists.get(position).getNo_of_choice().equals("5")) {
            tvOptionE.setText(subQuizLists.get(position).getChoice_E());
            tvOptionE.setVisibility(View.VISIBLE);

        } else {
            tvOptionE.setVisibility(View.GONE);
        }

        // Option numbers 1 to 5 map to A to E. Each case activates the row whose "Choice_X"
        // matches the answer, and paints the selected row with option_wrong only if it is not that
        // answer. For example, option 2 with answer "Choice_D" gives B the wrong background and
        // activates D. Values outside 1 to 5, such as 0, match no case, so not even the correct
        // answer is marked.
        switch (subQuizLists.get(position).getSelectOption()) {
            case 1:

                // The answer is compared to literal strings "Choice_A" through "Choice_E". An
                // answer in any other form activates no row, and every selected row then gets
                // option_wrong.
                if (subQuizLists.get(position).getAnswer().equals("Choice_A")) {
                    tvOptionA.setActivated(true);
                } else {
                    tvOptionA.setBackgroundResource(R.drawable.option_wrong);
                }

                if (subQuizLists.get(position).getAnswer().equals("Choice_B")) {
                    tvOptionB.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_C")) {
                    tvOptionC.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_D")) {
                    tvOptionD.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_E")) {
                    tvOptionE.setActivated(true);
                }
                break;
            case 2:


                if (subQuizLists.get(position).getAnswer().equals("Choice_A")) {
                    tvOptionA.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_B")) {
                    tvOptionB.setActivated(true);
                } else {
                    tvOptionB.setBackgroundResource(R.drawable.option_wrong);
                }

                if (subQuizLists.get(position).getAnswer().equals("Choice_C")) {
                    tvOptionC.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_D")) {
                    tvOptionD.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_E")) {
                    tvOptionE.setActivated(true);
                }
                break;
            case 3:


                if (subQuizLists.get(position).getAnswer().equals("Choice_A")) {
                    tvOptionA.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_B")) {
                    tvOptionB.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_C")) {
                    tvOptionC.setActivated(true);
                } else {
                    tvOptionC.setBackgroundResource(R.drawable.option_wrong);
                }

                if (subQuizLists.get(position).getAnswer().equals("Choice_D")) {
                    tvOptionD.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_E")) {
                    tvOptionE.setActivated(true);
                }
                break;
            case 4:

                if (subQuizLists.get(position).getAnswer().equals("Choice_A")) {
                    tvOptionA.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_B")) {
                    tvOptionB.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_C")) {
                    tvOptionC.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_D")) {
                    tvOptionD.setActivated(true);
                } else {
                    tvOptionD.setBackgroundResource(R.drawable.option_wrong);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_E")) {
                    tvOptionE.setActivated(true);
                }


                break;
            // When option 5 is selected on a four-choice question, the wrong background is applied
            // to row E, which was already set GONE above, so nothing shows it.
            case 5:

                if (subQuizLists.get(position).getAnswer().equals("Choice_A")) {
                    tvOptionA.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_B")) {
                    tvOptionB.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_C")) {
                    tvOptionC.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_D")) {
                    tvOptionD.setActivated(true);
                }
                if (subQuizLists.get(position).getAnswer().equals("Choice_E")) {
                    tvOptionE.setActivated(true);
                }else {
                    tvOptionE.setBackgroundResource(R.drawable.option_wrong);
                }

                break;

        }
        // The view is returned fully populated. No listeners are attached, so the screen is
        // read-only.
        return view;
    }
}

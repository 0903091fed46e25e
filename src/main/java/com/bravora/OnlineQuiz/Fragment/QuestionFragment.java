/*
 * Shows one quiz question as a page and records the user's pick locally. It reads the question
 * index and quiz id from its arguments, loads that quiz's questions through DBQuery, and fills in
 * the question text, an optional image and four or five options. A stored selection is restored on
 * display, and each option click toggles the pick. The views' activated state marks the chosen
 * option, at most one at a time, and every change is written back with realmUpdateQuestion for
 * that question's id.
 */
package com.bravora.OnlineQuiz.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.Response.subQuizList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuestionFragment extends Fragment {

    /**
     * Index into subQuizLists for the question this page shows; it must lie within the bounds of
     * the loaded list.
     */
    private int position;
    private TextView tvOptionA, tvOptionB, tvOptionC, tvOptionD, tvOptionE;
    /**
     * Replaced in onCreateView with the full question list for the quiz, so each page holds the
     * whole list and reads only its own entry.
     */
    private List<subQuizList> subQuizLists = new ArrayList<>();
    ImageView ivQuestions;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);

        // Requires arguments carrying an int "position" and a string "qz_id".
        Bundle args = getArguments();
        position = args.getInt("position");
        String qz_id = args.getString("qz_id");

        // Reloaded on each view creation, so a page rebuilt after the user moved away reads the
        // selection stored since.
        subQuizLists = DBQuery.Companion.with(getActivity()).realmListQuestion(subQuizList.class, qz_id);

        TextView tvQuestion = view.findViewById(R.id.tvQuestion);
        ivQuestions = view.findViewById(R.id.ivQuestions);
        tvOptionA = view.findViewById(R.id.tvOptionA);
        tvOptionB = view.findViewById(R.id.tvOptionB);
        tvOptionC = view.findViewById(R.id.tvOptionC);
        tvOptionD = view.findViewById(R.id.tvOptionD);
        tvOptionE = view.findViewById(R.id.tvOptionE);


        // Options A to D are always filled; only E depends on the choice count below.
        tvQuestion.setText(subQuizLists.get(position).getQuestion());
        tvOptionA.setText(subQuizLists.get(position).getChoice_A());
        tvOptionB.setText(subQuizLists.get(position).getChoice_B());
        tvOptionC.setText(subQuizLists.get(position).getChoice_C());
        tvOptionD.setText(subQuizLists.get(position).getChoice_D());
        // A null image path hides the image view so it takes no space; any non-null value, even an
        // empty one, goes to Glide.
        if(subQuizLists.get(position).getQuiz_image() !=null){
            Glide.with(getContext()).load(subQuizLists.get(position).getQuiz_image()).into(ivQuestions);
        }else {
            ivQuestions.setVisibility(View.GONE);
        }

        // The choice count is compared as the string "5". Any other value, such as "4", hides the
        // fifth option, and its click listener then cannot be reached on screen.
        if (subQuizLists.get(position).getNo_of_choice().equals("5")){
            tvOptionE.setText(subQuizLists.get(position).getChoice_E());
            tvOptionE.setVisibility(View.VISIBLE);
        }else {
            tvOptionE.setVisibility(View.GONE);
        }

        // A stored selection 1 to 5 shows that option highlighted, so a page shown again keeps its
        // pick. Other values leave the views as they were inflated.
        switch (subQuizLists.get(position).getSelectOption()){

            case 1:
                tvOptionA.setActivated(true);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);

                break;

            case 2:
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(true);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                break;

            case 3:
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(true);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                break;

            case 4:
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(true);
                tvOptionE.setActivated(false);
                break;

            case 5:
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(true);
                break;
        }

        // Each option listener follows the same toggle. Tapping the already activated option
        // clears all five and stores -1, -1 and an empty name. Tapping another option activates
        // only it and stores its number, 1 and its choice name. Example: tapping B stores 2, 1,
        // "Choice_B"; tapping B again stores -1, -1, "". The stored numbers 1 to 5 are the ones
        // the switch above restores, so the two must stay in step.
        tvOptionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvOptionA.isActivated()){
                    tvOptionA.setActivated(false);
                    tvOptionB.setActivated(false);
                    tvOptionC.setActivated(false);
                    tvOptionD.setActivated(false);
                    tvOptionE.setActivated(false);

                    DBQuery.Companion.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(),-1,-1,"");
                }else {
                    tvOptionA.setActivated(true);
                    tvOptionB.setActivated(false);
                    tvOptionC.setActivated(false);
                    tvOptionD.setActivated(false);
                    tvOptionE.setActivated(false);

                    // Option A is stored as number 1 with the name "Choice_A"; requireNonNull
                    // fails at once if the click comes while the fragment has no activity.
                    DBQuery.Companion.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(),1,1,"Choice_A");
                }
            }
        });

        // Same toggle as option A, with B stored as number 2.
        tvOptionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvOptionB.isActivated()){
                    tvOptionA.setActivated(false);
                    tvOptionB.setActivated(false);
                    tvOptionC.setActivated(false);
                    tvOptionD.setActivated(false);
                    tvOptionE.setActivated(false);

                    DBQuery.Companion.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(),-1,-1,"");
                }else {
                    tvOptionA.setActivated(false);
                    tvOptionB.setActivated(true);
                    tvOptionC.setActivated(false);
                    tvOptionD.setActivated(false);
                    tvOptionE.setActivated(false);

                    DBQuery.Companion.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(),2,1,"Choice_B");
                }
            }
        });

        // Same toggle, with C stored as number 3.
        tvOptionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvOptionC.isActivated()){
                    tvOptionA.setActivated(false);
                    tvOptionB.setActivated(false);
                    tvOptionC.setActivated(false);
                    tvOptionD.setActivated(false);
                    tvOptionE.setActivated(false);

                    DBQuery.Companion.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(),-1,-1,"");
                }else {
                    tvOptionA.setActivated(false);
                    tvOptionB.setActivated(false);
                    tvOptionC.setActivated(true);
                    tvOptionD.setActivated(false);
                    tvOptionE.setActivated(false);

                    DBQuery.Companion.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(),3,1,"Choice_C");
                }
            }
        });


        // Same toggle, with D stored as number 4.
        tvOptionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvOptionD.isActivated()){
                    tvOptionA.setActivated(false);
                    tvOptionB.setActivated(false);
                    tvOptionC.setActivated(false);
                    tvOptionD.setActivated(false);
                    tvOptionE.setActivated(false);

                    DBQuery.Companion.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(),-1,-1,"");
                }else {
                    tvOptionA.setActivated(false);
                    tvOptionB.setActivated(false);
                    tvOptionC.setActivated(false);
                    tvOptionD.setActivated(true);
                    tvOptionE.setActivated(false);

                    DBQuery.Companion.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(),4,1,"Choice_D");
                }
            }
        });

        // Same toggle, with E stored as number 5; it can only be clicked when the question has
        // five choices and the view is visible.
        tvOptionE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvOptionE.isActivated()){
                    tvOptionA.setActivated(false);
                    tvOptionB.setActivated(false);
                    tvOptionC.setActivated(false);
                    tvOptionD.setActivated(false);
                    tvOptionE.setActivated(false);

                    DBQuery.Companion.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(),-1,-1,"");
                }else {
                    tvOptionA.setActivated(false);
                    tvOptionB.setActivated(false);
                    tvOptionC.setActivated(false);
                    tvOptionD.setActivated(false);
                    tvOptionE.setActivated(true);

                    DBQuery.Companion.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(),5,1,"Choice_E");
                }
            }
        });
        return view;
    }
}

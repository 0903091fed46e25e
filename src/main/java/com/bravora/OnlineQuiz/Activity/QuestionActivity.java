/*
 * Runs a timed quiz for the quiz id passed in the intent. Its questions come from the local
 * database through DBQuery and are shown one per page in a ViewPager via QuestionAdapter, while a
 * CountDownTimer counts down on tvTime. The countdown starts either from the full "time" extra or
 * from the remaining time saved earlier on the first question record. Submitting scores the saved
 * answers, shows a summary dialog, then posts the score with storeScore; on success the quiz is
 * marked answered and ResultActivity opens. The isFinishing flag is set by timer expiry and by
 * successful submission, and onPause and onDestroy read it to choose between saving the displayed
 * time and "00:00:00".
 */
package com.bravora.OnlineQuiz.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Adapter.QuestionAdapter;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseStoreScore;
import com.bravora.OnlineQuiz.WS.Response.subQuizList;
import com.bravora.OnlineQuiz.WS.RestApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionActivity extends AppCompatActivity {

    /**
     * Created by startTimer and cancelled both when it finishes and in onDestroy.
     */
    CountDownTimer cTimer = null;
    private TextView tvTime, tvTotalQuestion;
    private ViewPager viewPager;
    private ImageView ivPrevious, ivNext;
    private String time, qz_id;
    private RelativeLayout progressbar;
    private PreferenceUtils preferenceUtils;
    private CommonClass cc;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        // qz_id keys every database read and write here, and "time" is the full quiz length as an
        // "H:M:S" string that convert and timeDifference both parse.
        qz_id = getIntent().getStringExtra("qz_id");
        time = getIntent().getStringExtra("time");
        progressbar = findViewById(R.id.progressbar);

        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("category_name"));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only the questions stored for this qz_id are loaded, and this list drives the page
        // count, the "n/N" label and the arrow visibility.
        subQuizLists = DBQuery.Companion.with(QuestionActivity.this).realmListQuestion(subQuizList.class, qz_id);
        QuestionAdapter questionAdapter = new QuestionAdapter(getSupportFragmentManager(), QuestionActivity.this, subQuizLists);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        tvTotalQuestion = findViewById(R.id.tvTotalQuestion);
        tvTime = findViewById(R.id.tvTime);
        ivPrevious = findViewById(R.id.ivPrevious);
        ivNext = findViewById(R.id.ivNext);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(questionAdapter);
        // The pager starts on page 0, so this first shows "1/N" before any scroll callback runs.
        tvTotalQuestion.setText(viewPager.getCurrentItem() + 1 + "/" + subQuizLists.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled also fires during a drag, and position is the page at the left
                // edge of the scroll. The label and the previous arrow therefore follow the drag,
                // while the next arrow is decided from the settled current item.
                tvTotalQuestion.setText(position + 1 + "/" + subQuizLists.size());
                if (position == 0) {
                    ivPrevious.setVisibility(View.GONE);
                } else {
                    ivPrevious.setVisibility(View.VISIBLE);
                }
                if (viewPager.getCurrentItem() + 1 == subQuizLists.size()) {
                    ivNext.setVisibility(View.GONE);
                } else {
                    ivNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The remaining time is kept per quiz but read from the first question only. "00:00:00"
        // means nothing was saved or the last attempt ended, so the full time is used. For
        // example, time "00:10:00" gives 600000 ms.
        if (subQuizLists.get(0).getRemainTime().matches("00:00:00")) {
            startTimer(convert(time));
        } else {
            startTimer(convert(subQuizLists.get(0).getRemainTime()));
        }
        btnSubmit.setOnClickListener(v -> {
            submit();
        });
        ivPrevious.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() - 1 == subQuizLists.size()) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        ivNext.setOnClickListener(v -> {
            // On the last page the click does nothing, matching the hidden next arrow.
            if (viewPager.getCurrentItem() + 1 != subQuizLists.size()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }


    private void submit() {
        // The records are read again so the count uses the current isSelected and answer values in
        // the database, not the list loaded in onCreate.
        subQuizLists = DBQuery.Companion.with(QuestionActivity.this).realmListQuestion(subQuizList.class, qz_id);
        // The elapsed time is the full quiz time minus what the timer shows right now.
        strTakenTime = timeDifference(tvTime.getText().toString());
        // Recount from scratch each time the submit dialog is opened
        correctAnswer = 0;
        wrongAnswer = 0;
        right = 0;
        Wrong = 0;
        int attempted = 0;
        for (int i = 0; i < subQuizLists.size(); i++) {
            // A question counts only when isSelected is 1; unanswered questions add neither marks
            // nor penalty and are not counted as attempted.
            if (subQuizLists.get(i).getIsSelected() == 1) {
                if (subQuizLists.get(i).getCorrectAnswer().equals(subQuizLists.get(i).getAnswer())) {
                    correctAnswer = correctAnswer + 1;
                    right = right + 1;
                    attempted = attempted + 1;
                } else {
                    // Negative marking: a quarter mark per wrong answer
                    wrongAnswer = wrongAnswer + 0.25f;
                    Wrong = Wrong + 1;
                    attempted = attempted + 1;
                }
            }
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_submit_quiz);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView tvQuizName = dialog.findViewById(R.id.tvQuizName);
        TextView tvQuizTime = dialog.findViewById(R.id.tvQuizTime);
        TextView tvQuizTimeTaken = dialog.findViewById(R.id.tvQuizTimeTaken);
        TextView tvQuizTotalQuestion = dialog.findViewById(R.id.tvQuizTotalQuestion);
        TextView tvQuizAttemptedQuestion = dialog.findViewById(R.id.tvQuizAttemptedQuestion);
        Button btnSubmitQuiz = dialog.findViewById(R.id.btnSubmitQuiz);
        tvQuizName.setText(getIntent().getStringExtra("category_name"));
        tvQuizTime.setText(time);
        tvQuizTimeTaken.setText(strTakenTime);
        tvQuizTotalQuestion.setText(subQuizLists.size() + "");
        tvQuizAttemptedQuestion.setText(attempted + "");
        btnSubmitQuiz.setOnClickListener(v -> {
            // Computed when the confirm button is clicked, from the counts of the most recent
            // submit call. For example, 8 right and 4 wrong give 8 - 1.0 = 7.0.
            double totalMarks = correctAnswer - wrongAnswer;
            storeScore(strTakenTime, totalMarks);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Set by submit and read by the dialog's confirm button, which passes it to storeScore.
     */
    String strTakenTime;

    /**
     * Both strings are parsed as HH:mm:ss onto the same base date, so their difference is just the
     * clock gap, and abs keeps it positive. For example, time "00:10:00" and display "0:7:30" give
     * 150000 ms, which returns "0:2:30" without zero padding.
     */
    private String timeDifference(String remainTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = simpleDateFormat.parse(remainTime);
            date2 = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference = date2.getTime() - date1.getTime();
        long mills = Math.abs(difference);

        int Hours = (int) (mills / (1000 * 60 * 60));
        int Mins = (int) (mills / (1000 * 60)) % 60;
        int Secs = (int) (mills / 1000 % 60);

        return Hours + ":" + Mins + ":" + Secs;
    }

    /**
     * The four counters are reset at the start of each submit call. correctAnswer adds 1 per right
     * answer and wrongAnswer adds 0.25 per wrong one.
     */
    double correctAnswer = 0;
    double wrongAnswer = 0;
    int right = 0;
    int Wrong = 0;

    /**
     * time is in milliseconds, as produced by convert, and the timer ticks once per second.
     */
    public void startTimer(long time) {
        cTimer = new CountDownTimer(time, 1000L) {
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            public void onTick(long millisUntilFinished) {
                long hours = 0, minutes = 0, seconds = 0;

                // The hours are taken off before the minutes and the minutes before the seconds,
                // so each part stays in range. For example, 3725000 ms shows "1:2:5". This
                // unpadded text is what onPause saves and convert later parses.
                hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                tvTime.setText(hours + ":" + minutes + ":" + seconds);
            }

            public void onFinish() {
                // Setting the flag makes onPause and onDestroy store "00:00:00", so the next visit
                // starts from the full time.
                isFinishing = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivity.this);
                builder.setCancelable(false);
                builder.setMessage("Your time is up. please try again.")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                DBQuery.Companion.with(QuestionActivity.this).realmUpdateTime(qz_id, "00:00:00");
                                dialog.dismiss();
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                // This calls the Activity's own isFinishing() method, not the field of the same
                // name, so the dialog is skipped if the activity is already closing.
                if (!isFinishing()) {
                    alert.show();
                }
                cTimer.cancel();
            }
        };
        cTimer.start();
    }

    /**
     * Expects exactly three colon-separated integers as hours, minutes and seconds; otherwise the
     * array index or parseInt throws. For example, "01:02:05" gives 5000 + 120000 + 3600000 =
     * 3725000.
     */
    private long convert(String time) {
        String[] tokens = time.split(":");
        int secondsToMs = Integer.parseInt(tokens[2]) * 1000;
        int minutesToMs = Integer.parseInt(tokens[1]) * 60000;
        int hoursToMs = Integer.parseInt(tokens[0]) * 3600000;
        return secondsToMs + minutesToMs + hoursToMs;
    }

    /**
     * subQuizLists is replaced in onCreate and again in each submit call.
     */
    private List<subQuizList> subQuizLists = new ArrayList<>();

    public void storeScore(String takenTime, double score) {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        // The score and question count are sent as strings, along with the elapsed time and the
        // full quiz time.
        Call<ResponseStoreScore> call = quizAPI.storeScore(qz_id, preferenceUtils.getUserId(), takenTime, score + "", subQuizLists.size() + "", time);
        call.enqueue(new Callback<ResponseStoreScore>() {
            @Override
            public void onResponse(@NonNull Call<ResponseStoreScore> call, @NonNull Response<ResponseStoreScore> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // Only a body code equal to Response_OK ends the attempt. Any other code just
                    // shows the server's message and leaves the quiz open for another submit.
                    if (response.body().code == Constant.Response_OK) {
                        // The saved time is reset and the answers are flagged as submitted before
                        // the dialog shows, so leaving from the dialog still records the attempt
                        // as finished.
                        isFinishing = true;
                        DBQuery.Companion.with(QuestionActivity.this).realmUpdateTime(qz_id, "00:00:00");
                        DBQuery.Companion.with(QuestionActivity.this).realmUpdateAnswer(qz_id, true);
                        AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivity.this);
                        builder.setCancelable(false);
                        builder.setMessage(response.body().message)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(QuestionActivity.this, ResultActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // ResultActivity needs qz_id to find this quiz's results.
                                        intent.putExtra("qz_id", qz_id);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    // Every branch hides the progress bar, whether the server accepts the score,
                    // rejects it, or the call fails.
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseStoreScore> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_internet_connect_required));
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The displayed text is saved as the quiz's remaining time so a later visit resumes from
        // it, unless the attempt has ended.
        String remainTime = tvTime.getText().toString().trim();
        if (!isFinishing) {
            DBQuery.Companion.with(QuestionActivity.this).realmUpdateTime(qz_id, remainTime);
        } else {
            DBQuery.Companion.with(QuestionActivity.this).realmUpdateTime(qz_id, "00:00:00");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here so it stops updating tvTime after the activity is gone.
        cTimer.cancel();
        String remainTime = tvTime.getText().toString().trim();
        if (!isFinishing) {
            DBQuery.Companion.with(QuestionActivity.this).realmUpdateTime(qz_id, remainTime);
        } else {
            DBQuery.Companion.with(QuestionActivity.this).realmUpdateTime(qz_id, "00:00:00");
        }
    }

    /**
     * Starts false and becomes true only after the timer expires or the server accepts the score.
     */
    private boolean isFinishing = false;
}

/*
 * Shows one row per quiz in a category and works out each row's action label from locally stored
 * quiz data. onBindViewHolder fills the text fields, then runs three DBQuery lookups by quiz id:
 * stored questions, download status rows, and status rows whose answer flag is set. From these it
 * picks "download", "See Result", "Attempt" or "Resume". A tap on the label either opens results,
 * asks the host through OnDownload to fetch the quiz, or shows a full-screen start dialog that
 * launches QuestionActivity. The five string fields are shared by every row and are refilled on
 * each bind and each tap.
 */
package com.bravora.OnlineQuiz.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Activity.QuestionActivity;
import com.bravora.OnlineQuiz.Activity.ResultActivity;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.Response.QuizCategoryStatus;
import com.bravora.OnlineQuiz.WS.Response.quizDetailList;
import com.bravora.OnlineQuiz.WS.Response.subQuizList;

import java.util.List;

/**
 * Holds a raw list of quizDetailList; item count and every bound value come straight from it, so
 * changes to the list only show after the usual notify calls.
 */
public class QuizCategoryDetailAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<quizDetailList> quizDetailLists;
    private OnDownload onDownload;
    /**
     * Scratch values for one quiz. Each bind overwrites them and each tap sets them again from the
     * tapped position, and the start dialog reads them when Start is pressed.
     */
    String strQuizTime,strCategoryName,strQuizNoOfQustn,strQuizId,strQuizTitle;

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvCategory,tvTotalQuestion,tvTime,tvStatus;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvTotalQuestion = itemView.findViewById(R.id.tvTotalQuestion);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }

    public QuizCategoryDetailAdapter(Activity activity, List<quizDetailList> quizDetailLists) {
        this.activity = activity;
        this.quizDetailLists = quizDetailLists;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false keeps the inflated row detached; RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_detail,parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final MenuViewHolder holder = (MenuViewHolder) viewHolder;


        holder.tvTitle.setText(quizDetailLists.get(position).getQuiz_title());
        holder.tvCategory.setText(quizDetailLists.get(position).getCategory_name());
        // The count is shown with a suffix, so a value of "10" reads "10 Questions".
        holder.tvTotalQuestion.setText(quizDetailLists.get(position).getNo_of_question()+" Questions");
        holder.tvTime.setText(quizDetailLists.get(position).getQuiz_time());
        strQuizId=quizDetailLists.get(position).getQz_id();
        strQuizTime=quizDetailLists.get(position).getQuiz_time();
        strQuizTitle=quizDetailLists.get(position).getQuiz_title();
        strCategoryName=quizDetailLists.get(position).getCategory_name();
        strQuizNoOfQustn=quizDetailLists.get(position).getNo_of_question();

        // All three lookups use the same quiz id, which was just copied into strQuizId from this
        // position.
        List<subQuizList> subQuizLists = DBQuery.Companion.with(activity).realmListQuestion(subQuizList.class,strQuizId);
        List<QuizCategoryStatus> quizCategoryStatus = DBQuery.Companion.with(activity).realmDownloadCheck(QuizCategoryStatus.class,strQuizId);
        List<QuizCategoryStatus> ansList = DBQuery.Companion.with(activity).realmAnsCheck(QuizCategoryStatus.class,strQuizId);

        // The order of checks matters. With no status row the quiz counts as not downloaded. A set
        // answer flag means results exist, whatever the timer says. Otherwise the first stored
        // question's remaining time decides the label.
        if (quizCategoryStatus.isEmpty())
        {
            holder.tvStatus.setText("download");
        }
        else if (!ansList.isEmpty())
        {
            holder.tvStatus.setText("See Result");
        }
        else if(subQuizLists.get(0).getRemainTime().equals("00:00:00"))
        {
            holder.tvStatus.setText("Attempt");
        }
        else
        {
            holder.tvStatus.setText("Resume");
        }

        // The listener captures this bind's position and its quizCategoryStatus result, and uses
        // them when it fires.
        holder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields hold the last bound item, so take the clicked item's values
                strQuizId=quizDetailLists.get(position).getQz_id();
                strQuizTime=quizDetailLists.get(position).getQuiz_time();
                strQuizTitle=quizDetailLists.get(position).getQuiz_title();
                strCategoryName=quizDetailLists.get(position).getCategory_name();
                strQuizNoOfQustn=quizDetailLists.get(position).getNo_of_question();

                // The displayed label is the state check here, so the text compared must match the
                // one set above exactly.
                if (holder.tvStatus.getText().toString().trim().equals("See Result"))
                {
                    Intent intent = new Intent(activity, ResultActivity.class);
                    // Both clear flags are set so the result screen does not stack on top of the
                    // activities above it in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("qz_id",quizDetailLists.get(position).getQz_id());
                    activity.startActivity(intent);
                }
                else
                {
                    // The download case is read again from the status lookup rather than from the
                    // label text.
                    if (quizCategoryStatus.isEmpty()) {
                        // A listener must be registered with setOnDownload before a
                        // not-yet-downloaded row is tapped. The adapter only passes on the quiz id
                        // and time and does not download anything itself.
                        onDownload.onDownload(strQuizId,strQuizTime);
                    }
                    else
                    {
                        final Dialog dialog = new Dialog(activity);
                        dialog.setContentView(R.layout.dialog_start_quiz);
                        Window window = dialog.getWindow();
                        // The dialog window is stretched to match its parent in both directions,
                        // so the start screen fills the display.
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        TextView tvQuizName = dialog.findViewById(R.id.tvQuizName);
                        TextView tvQuizCatName = dialog.findViewById(R.id.tvQuizCatName);
                        TextView tvQuizNoOfQuestion = dialog.findViewById(R.id.tvQuizNoOfQuestion);
                        TextView tvQuizTime = dialog.findViewById(R.id.tvQuizTime);
                        Button btnStartQuiz = dialog.findViewById(R.id.btnStartQuiz);

                        tvQuizName.setText(strQuizTitle);
                        tvQuizCatName.setText(strCategoryName);
                        tvQuizNoOfQuestion.setText(strQuizNoOfQustn);
                        tvQuizTime.setText(strQuizTime);


                        // Start passes the quiz id, time and category name that the tap copied
                        // into the shared fields, then closes the dialog.
                        btnStartQuiz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, QuestionActivity.class);
                                intent.putExtra("qz_id",strQuizId);
                                intent.putExtra("time",strQuizTime);
                                intent.putExtra("category_name",strCategoryName);
                                activity.startActivity(intent);
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return quizDetailLists.size();
    }

    /**
     * Replaces any earlier listener; only one receives download requests.
     */
    public void setOnDownload(OnDownload onDownload) {
        this.onDownload=onDownload;
    }

    /**
     * Gets the id and time of the tapped quiz when that quiz has no stored status row yet.
     */
    public interface OnDownload {
        void onDownload(String qz_id,String time);
    }
}

/*
 * Lists the subcategories of one category as an image and a name, and opens that subcategory's
 * quiz list on tap. One category id comes in through the constructor and is passed on for every
 * row. The mid and title come from the tapped row.
 */
package com.bravora.OnlineQuiz.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravora.OnlineQuiz.Activity.QuizCategoryDetailActivity;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.Response.subCatList;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter
{
    private Context mContext;
    private List<subCatList> subCatLists;
    /**
     * Shared by all rows; every launched screen gets this same category id.
     */
    private String cid;

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;
        ImageView ivCategory;
        LinearLayout llQuiz;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            ivCategory = itemView.findViewById(R.id.ivCategory);
            llQuiz = itemView.findViewById(R.id.llQuiz);
        }
    }

    public SubCategoryAdapter(Context mContext, List<subCatList> subCatLists, String cid) {
        this.mContext = mContext;
        this.subCatLists = subCatLists;
        this.cid = cid;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout must contain tvCategory, ivCategory and llQuiz, because the holder looks
        // up all three.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcategoty_list,parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final MenuViewHolder holder = (MenuViewHolder) viewHolder;


        holder.tvCategory.setText(subCatLists.get(position).getCategory_name());
        // Glide loads the image for this row into the recycled ImageView, which replaces whatever
        // image the view showed before.
        Glide.with(mContext).load(subCatLists.get(position).getCategory_image()).into(holder.ivCategory);
        // The whole llQuiz area is the tap target, not only the text or the image.
        holder.llQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QuizCategoryDetailActivity gets "cid", "mid" and "title" extras. The title is
                // the subcategory's display name, and the ids select which quizzes it shows.
                Intent intent = new Intent(mContext, QuizCategoryDetailActivity.class);
                intent.putExtra("cid",cid);
                intent.putExtra("mid",subCatLists.get(position).getMid());
                intent.putExtra("title",subCatLists.get(position).getCategory_name());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return subCatLists.size();
    }

}

/*
 * Binds the quiz categories to a list, one row per category with its name and an image loaded by
 * Glide. Tapping a row opens the subcategory screen, passing that category's cid and name as the
 * extras cid and title. The adapter reads the list it was given directly, so changes to that list
 * show once the adapter is notified.
 */
package com.bravora.OnlineQuiz.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravora.OnlineQuiz.Activity.QuizSubCategoryActivity;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.Response.quizcategoryList;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<quizcategoryList> quizcategoryLists;

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;
        ImageView ivCategory;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            ivCategory = itemView.findViewById(R.id.ivCategory);
        }
    }

    public CategoryListAdapter(Activity activity, List<quizcategoryList> quizcategoryLists) {
        this.activity = activity;
        this.quizcategoryLists = quizcategoryLists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        // final so the click listener captures the category bound now. The listener is set again
        // on each bind, so a recycled row always opens the category it currently shows.
        final quizcategoryList category = quizcategoryLists.get(position);
        holder.tvCategory.setText(category.getCategory_name());
        // Glide loads the image asynchronously, and the request is tied to the activity's
        // lifecycle.
        Glide.with(activity).load(category.getCategory_image()).into(holder.ivCategory);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, QuizSubCategoryActivity.class);
                intent.putExtra("cid", category.getCid());
                intent.putExtra("title", category.getCategory_name());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return quizcategoryLists.size();
    }
}

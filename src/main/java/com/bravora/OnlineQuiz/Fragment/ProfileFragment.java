/*
 * Shows the signed-in user's name, email, phone and photo as read from the server. When the view
 * is created, it requests the profile for the stored user id if the device is online; otherwise it
 * only shows a toast. The reply fills the text views and loads the photo with Glide. The edit icon
 * opens the edit screen, and the shown values are refreshed only when this view is created again.
 */
package com.bravora.OnlineQuiz.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bravora.OnlineQuiz.Activity.EditProfileActivity;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseUserProfile;
import com.bravora.OnlineQuiz.WS.RestApi;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {

    private TextView tvUserName, tvUserEmail, tvUserContactNo;
    private CircleImageView ivProfileImage;
    private PreferenceUtils preferenceUtils;
    private RelativeLayout progressbar;

    private CommonClass cc;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        cc = new CommonClass(getActivity());
        preferenceUtils = new PreferenceUtils(getActivity());
        progressbar = view.findViewById(R.id.progressbar);

        tvUserName = view.findViewById(R.id.edtUserName);
        tvUserEmail = view.findViewById(R.id.edtUserEmail);
        tvUserContactNo = view.findViewById(R.id.edtUserContactNo);
        ivProfileImage = view.findViewById(R.id.ivProfileImage);
        ImageView ivEdit = view.findViewById(R.id.ivEdit);

        // The profile is fetched once per view creation, so with no connection the fields stay as
        // inflated until the view is built again.
        if (cc.isOnline()){
            getProfile();
        }else {
            cc.showToast(getString(R.string.msg_no_internet));
        }

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
            }
        });

        return view;
    }

    public void getProfile(){
        // Every reply that arrives while the fragment is attached hides the overlay again; replies
        // after detaching return early and leave it alone.
        progressbar.setVisibility(View.VISIBLE);

        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseUserProfile> call = quizAPI.getUserProfile(preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseUserProfile>() {
            @SuppressLint("CheckResult")
            @Override
            public void onResponse(@NonNull Call<ResponseUserProfile> call, @NonNull Response<ResponseUserProfile> response) {
                // A reply that arrives after the screen was left has nowhere to go.
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    progressbar.setVisibility(View.GONE);

                    // A successful HTTP status with a code other than Constant.Response_OK means
                    // the server refused; its message is shown and the views keep their previous
                    // text.
                    if (response.body().code == Constant.Response_OK){
                        tvUserName.setText(response.body().userName);
                        tvUserEmail.setText(response.body().userEmail);
                        tvUserContactNo.setText(response.body().userPhone);

                        RequestOptions requestOptions = new RequestOptions();
                        // Using the same default image as placeholder and error means the view
                        // shows it while loading and if the load fails.
                        requestOptions.placeholder(R.drawable.user);
                        requestOptions.error(R.drawable.user);
                        // getActivity() is non-null here because isAdded() was checked at the top
                        // of onResponse.
                        Glide.with(Objects.requireNonNull(getActivity())).setDefaultRequestOptions(requestOptions).load(response.body().userImage).into(ivProfileImage);

                    }else {
                        cc.showToast(response.body().message);
                    }

                }else {
                    progressbar.setVisibility(View.GONE);

                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUserProfile> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                progressbar.setVisibility(View.GONE);

                cc.showToast(getString(R.string.msg_something_went_wrong));
                // The stack trace goes to the log; the user sees only the generic message.
                t.printStackTrace();
            }
        });
    }
}

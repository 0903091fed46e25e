/*
 * Lets the signed-in user change their password from a three-field form. A click on the button
 * checks connectivity first. Then validate() trims the fields into the string fields and checks
 * them, and only if that passes does changePassword() send the old and new password with the
 * stored user id. On success the server's reply is shown as a toast and the form is cleared;
 * otherwise the reply is shown as an alert. The progress overlay is shown while the request is in
 * flight.
 */
package com.bravora.OnlineQuiz.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.CommonClass.Validate;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseChangePassword;
import com.bravora.OnlineQuiz.WS.RestApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment {

    private EditText edtNewPassword,edtConfirmPassword,edtOldPassword;


    /**
     * Filled by validate() and read by changePassword(), so the request carries exactly the
     * trimmed values that passed the checks; changePassword() must not run before validate().
     */
    private String strOldPassword,strNewPassword,strConfirmPassword;
    private CommonClass cc;
    private RelativeLayout progressbar;
    private PreferenceUtils preferenceUtils;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        cc = new CommonClass(getActivity());

        preferenceUtils = new PreferenceUtils(getActivity());

        progressbar = view.findViewById(R.id.progressbar);
        edtOldPassword = view.findViewById(R.id.edtOldPassword);
        edtNewPassword = view.findViewById(R.id.edtNewPassword);
        edtConfirmPassword = view.findViewById(R.id.edtConfirmPassword);
        Button btnChangePassword = view.findViewById(R.id.btnChangePassword);

        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline the form is not validated at all; only an alert is shown.
                if (cc.isOnline()){
                    if (validate()){
                        changePassword();
                    }
                }else {
                    cc.showAlert(getString(R.string.msg_no_internet));
                }
            }
        });


        return view;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, marking that field with an
     * error and focusing it. Example: old "abc123" with new and confirm both "abc12" passes the
     * empty, differs-from-old and match checks, then fails on the new field because its length 5
     * is under 6. Trimming first turns a field of only spaces into an empty string before
     * Validate.isNull sees it, and leading or trailing spaces never reach the server.
     */
    public boolean validate(){
        strOldPassword = edtOldPassword.getText().toString().trim();
        strNewPassword = edtNewPassword.getText().toString().trim();
        strConfirmPassword = edtConfirmPassword.getText().toString().trim();

       if (Validate.isNull(strOldPassword)){
            edtOldPassword.setError("Please enter old password.");
            edtOldPassword.requestFocus();
            return false;
        }if (Validate.isNull(strNewPassword)){
            edtNewPassword.setError("Please enter new password.");
            edtNewPassword.requestFocus();
            return false;
        }if (strNewPassword.equals(strOldPassword)){
            edtNewPassword.setError("New password should be different than old password.");
            edtNewPassword.requestFocus();
            return false;
        }if (Validate.isNull(strConfirmPassword)){
            edtConfirmPassword.setError("Please enter confirm password.");
            edtConfirmPassword.requestFocus();
            return false;
        }if (!strNewPassword.equals(strConfirmPassword)){
            edtConfirmPassword.setError("New password and confirm password must be same.");
            edtConfirmPassword.requestFocus();
            return false;
        }if (strNewPassword.length() < 6){
            edtNewPassword.setError("Password must have at least 6 characters.");
            edtNewPassword.requestFocus();
            return false;
        }if (strConfirmPassword.length() < 6){
            edtConfirmPassword.setError("Password must have at least 6 characters.");
            edtConfirmPassword.requestFocus();
            return false;
        }
        return true;
    }

    public void changePassword(){
        progressbar.setVisibility(View.VISIBLE);

        QuizAPI quizAPI = RestApi.createAPI();
        Call<ResponseChangePassword> call = quizAPI.changePassword(strOldPassword,strNewPassword,preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseChangePassword>() {
            @Override
            public void onResponse(@NonNull Call<ResponseChangePassword> call, @NonNull Response<ResponseChangePassword> response) {
                // A successful HTTP status can still carry a refusal; the body's code decides,
                // compared against Constant.Response_OK.
                if (response.isSuccessful()){
                    progressbar.setVisibility(View.GONE);

                    if (response.body().code == Constant.Response_OK){
                        cc.showToast(response.body().message);
                        // Clearing the three fields after success leaves the form ready for
                        // another change; the string fields keep the sent values until validate()
                        // runs again.
                        edtConfirmPassword.setText("");
                        edtNewPassword.setText("");
                        edtOldPassword.setText("");
                    }else {
                        cc.showAlert(response.body().message);
                    }


                }else {
                    progressbar.setVisibility(View.GONE);
                    // A failure that arrives after the screen was left is not shown.
                    if (isAdded()) {
                        cc.showToast(getString(R.string.msg_something_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseChangePassword> call, @NonNull Throwable t) {
                // Reached when the request could not be made or its reply could not be read. The
                // alert needs the fragment attached because getString() reads resources through
                // its host.
                progressbar.setVisibility(View.GONE);
                if (isAdded()) {
                    cc.showAlert(getString(R.string.msg_something_went_wrong));
                }
            }
        });
    }
}

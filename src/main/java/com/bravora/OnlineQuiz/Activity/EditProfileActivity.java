/*
 * Loads the user's profile from the server into editable fields, lets the user choose a new
 * picture, and posts the changes as a multipart request. A picture request goes through
 * hasPermission first. If the permission is missing, the pick resumes in
 * onRequestPermissionsResult once it is granted. The chosen picture ends up in imageFile, either
 * as the file the camera wrote or as a copy of the gallery item, and is previewed at once.
 * updateProfile reads the fields and imageFile when it sends. On success it stores the returned
 * user in preferences and closes the screen.
 */
package com.bravora.OnlineQuiz.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bravora.OnlineQuiz.CommonClass.CommonClass;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.CommonClass.Validate;
import com.bravora.OnlineQuiz.R;
import com.bravora.OnlineQuiz.WS.QuizAPI;
import com.bravora.OnlineQuiz.WS.Response.ResponseUpdateProfile;
import com.bravora.OnlineQuiz.WS.Response.ResponseUserProfile;
import com.bravora.OnlineQuiz.WS.RestApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the signed-in user's name, email, phone and picture. The picture comes from the gallery
 * or the camera, each asked for with its permission first.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    /**
     * Loading overlay, shown for both the profile fetch and the save.
     */
    private RelativeLayout progressbar;
    private EditText edtUserName, edtUserEmail, edtUserContactNo;
    private CircleImageView ivProfileImage;
    /**
     * cameraFile is where the camera app is told to write. imageFile is what updateProfile
     * uploads, and it stays null until a picture has been chosen successfully.
     */
    private File cameraFile, imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        progressbar = findViewById(R.id.progressbar);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.profile));
        edtUserName = findViewById(R.id.edtUserName);
        edtUserEmail = findViewById(R.id.edtUserEmail);
        edtUserContactNo = findViewById(R.id.edtUserContactNo);
        ivProfileImage = findViewById(R.id.ivProfileImage);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.btnGallery).setOnClickListener(this);
        findViewById(R.id.btnCamera).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        // When offline at start, the fields stay empty. Saving still requires all three to be
        // filled.
        if (cc.isOnline()) {
            getProfile();
        } else {
            cc.showAlert(getString(R.string.msg_no_internet));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnGallery:
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Constant.RequestPermissions.READ_EXTERNAL_STORAGE)) {
                    openGallery();
                }
                break;
            case R.id.btnCamera:
                if (hasPermission(Manifest.permission.CAMERA, Constant.RequestPermissions.CAMERA)) {
                    openCamera();
                }
                break;
            case R.id.btnSave:
                // && short-circuits, so the checks run in name, email, phone order and stop at the
                // first empty field.
                if (Validate.isNotNull(edtUserName, "Please enter name.") && Validate.isNotNull(edtUserEmail, "Please enter email.")
                        && Validate.isNotNull(edtUserContactNo, "Please enter phone.")) {
                    if (cc.isOnline()) {
                        updateProfile();
                    } else {
                        cc.showAlert(getString(R.string.msg_no_internet));
                    }
                }
                break;
        }
    }

    /**
     * Asks for the permission when it is not granted yet; the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean hasPermission(String permission, int requestCode) {
        // When the permission is already granted, the caller goes ahead right away.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Returns false so the caller waits. A later grant reaches onRequestPermissionsResult with
        // this requestCode, which restarts the matching action.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested at a time, so the first result decides. A denial, or an
        // empty result from an interrupted request, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == Constant.RequestPermissions.READ_EXTERNAL_STORAGE) {
                openGallery();
            } else if (requestCode == Constant.RequestPermissions.CAMERA) {
                openCamera();
            }
        }
    }

    private void openGallery() {
        // Picks from the shared images collection. The reply arrives in onActivityResult under the
        // GALLERY code.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, Constant.ActivityForResult.GALLERY);
    }

    private void openCamera() {
        // The file has a fixed name in the app's own external pictures folder, so each capture
        // replaces the previous one.
        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "profile.jpg");
        // The camera app gets a content Uri rather than a raw file path. The authority must match
        // a FileProvider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the Uri it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, Constant.ActivityForResult.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns here and leaves any earlier choice in imageFile
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == Constant.ActivityForResult.CAMERA) {
            // The photo is already in cameraFile because EXTRA_OUTPUT pointed there, so data is
            // not read.
            imageFile = cameraFile;
        } else if (requestCode == Constant.ActivityForResult.GALLERY && data != null && data.getData() != null) {
            // The picked picture is copied, since a content Uri gives no file to upload.
            imageFile = new File(getCacheDir(), "profile.jpg");
            // try-with-resources closes both streams even when the copy fails partway.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(imageFile)) {
                // The copy works in 8 KB chunks. read returns -1 at the end of the stream and may
                // fill less than the buffer, so only n bytes are written each time.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy clears imageFile so that a partial file is never uploaded.
                imageFile = null;
                cc.showToast(getString(R.string.msg_something_went_wrong));
                return;
            }
        } else {
            // Any other request code, or a gallery reply without a Uri, is ignored.
            return;
        }
        // Only previews the new file; nothing is sent until the user saves.
        Glide.with(this).load(imageFile).into(ivProfileImage);
    }

    public void getProfile() {
        progressbar.setVisibility(View.VISIBLE);
        QuizAPI quizAPI = RestApi.createAPI();
        // The profile is fetched for the user id kept in preferences.
        Call<ResponseUserProfile> call = quizAPI.getUserProfile(preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseUserProfile>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUserProfile> call, @NonNull Response<ResponseUserProfile> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        edtUserName.setText(response.body().userName);
                        edtUserEmail.setText(response.body().userEmail);
                        edtUserContactNo.setText(response.body().userPhone);
                        // The user drawable shows while the image loads and again if loading
                        // fails.
                        Glide.with(EditProfileActivity.this).load(response.body().userImage)
                                .apply(new RequestOptions().placeholder(R.drawable.user).error(R.drawable.user)).into(ivProfileImage);
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUserProfile> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    /**
     * Sends the fields, and the picture when one was chosen; on code 200 the kept user is updated
     * and the screen closes.
     */
    public void updateProfile() {
        progressbar.setVisibility(View.VISIBLE);
        MultipartBody.Part image = null;
        if (imageFile != null) {
            image = MultipartBody.Part.createFormData("image", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile));
        }
        QuizAPI quizAPI = RestApi.createAPI();
        // All text parts are trimmed and read now, when the request is built.
        Call<ResponseUpdateProfile> call = quizAPI.getUpdateProfile(RestApi.part(preferenceUtils.getUserId()),
                RestApi.part(edtUserName.getText().toString().trim()), RestApi.part(edtUserEmail.getText().toString().trim()),
                RestApi.part(edtUserContactNo.getText().toString().trim()), image);
        call.enqueue(new Callback<ResponseUpdateProfile>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUpdateProfile> call, @NonNull Response<ResponseUpdateProfile> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        ResponseUpdateProfile user = response.body();
                        // Stores the server's copy of the user, including the returned image, so
                        // the kept user matches what the server now holds.
                        preferenceUtils.setUser(user.userId, user.userName, user.userEmail, user.userPhone, user.userImage);
                        cc.showToast(user.message);
                        // The screen closes only on success. On a refusal it stays open with the
                        // user's edits intact.
                        finish();
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUpdateProfile> call, @NonNull Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }
}

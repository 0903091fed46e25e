/*
 * Drives the settings screen with Robolectric through its profile, edit-profile, change-password
 * and about-us rows, checking both what the screens show and what the server holds afterwards. The
 * helpers build on one another: settings opens the settings tile and clicks one row, profile also
 * waits until the name field has been filled from the server, edit opens the edit screen from a
 * loaded profile, and save clicks save and waits for that screen to finish. Server state is read
 * back directly through RestApi calls, such as a login with the new password or a profile fetch
 * after an upload. Other tests go offline, or point the web service path at a socket that never
 * answers, to see what the screens do without a reply.
 */
package com.bravora.OnlineQuiz;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.bravora.OnlineQuiz.Activity.EditProfileActivity;
import com.bravora.OnlineQuiz.Activity.SettingActivity;
import com.bravora.OnlineQuiz.CommonClass.Constant;
import com.bravora.OnlineQuiz.WS.RestApi;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    /**
     * The order is name, email, phone; fields() returns texts in this order, and the expected
     * lists and the error array in emptyProfileFieldGetsAnError follow the same index.
     */
    private static final int[] FIELDS = {R.id.edtUserName, R.id.edtUserEmail, R.id.edtUserContactNo};

    private static List<String> fields(Activity a) {
        // Reading from the decor view lets the same helper serve both the settings screen, which
        // shows the profile inside it, and the edit screen.
        View root = a.getWindow().getDecorView();
        return Arrays.asList(text(root, FIELDS[0]), text(root, FIELDS[1]), text(root, FIELDS[2]));
    }

    private static SettingActivity settings(int row) {
        SettingActivity s = openTile(R.id.llSetting);
        click(s, row);
        return s;
    }

    private static SettingActivity profile() {
        SettingActivity s = settings(R.id.tvProfile);
        // The profile arrives asynchronously, so an empty name means the answer is not in yet;
        // without this wait the tests would read blank fields.
        waitFor(() -> !fields(s).get(0).isEmpty());
        return s;
    }

    private static EditProfileActivity edit(SettingActivity s) {
        click(s, R.id.ivEdit);
        EditProfileActivity edit = next(s);
        waitForProgress(edit);
        return edit;
    }

    private static void save(EditProfileActivity edit) {
        click(edit, R.id.btnSave);
        // The edit screen finishing is taken as the sign that the update went through, so callers
        // read preferences or server state only after this returns.
        waitFor(edit::isFinishing);
    }

    /**
     * Only types the three fields and submits; checking the outcome is left to the caller.
     */
    private static void password(SettingActivity s, String old, String nw, String confirm) {
        type(s, R.id.edtOldPassword, old);
        type(s, R.id.edtNewPassword, nw);
        type(s, R.id.edtConfirmPassword, confirm);
        click(s, R.id.btnChangePassword);
    }

    private static void refused(SettingActivity s, String old, String nw, String confirm, int field, String error) {
        password(s, old, nw, confirm);
        // getError() is null when the field has no error, so a missing error fails here with a
        // NullPointerException rather than an assertion message.
        assertEquals(error, ((EditText) view(s, field)).getError().toString());
    }

    private static int login(String password) throws IOException {
        // The email is fixed to the seeded user and the call runs synchronously; in the server's
        // answers 200 marks success and 201 failure.
        return RestApi.createAPI().getLogin("ann@example.com", password, "").execute().body().code;
    }

    @Test
    public void profileShowsTheSignedInUser() {
        // The seeded user's name, email and phone, in FIELDS order.
        assertEquals(Arrays.asList("Ann", "ann@example.com", "555-0101"), fields(profile()));
    }

    @Test
    public void editingSavesOnTheServerAndProfileShowsIt() {
        SettingActivity s = profile();
        EditProfileActivity edit = edit(s);
        // The edit screen starts out with the same values the profile showed.
        assertEquals(Arrays.asList("Ann", "ann@example.com", "555-0101"), fields(edit));
        List<String> values = Arrays.asList("Annie", "annie@example.com", "555-0199");
        for (int i = 0; i < 3; i++) type(edit, FIELDS[i], values.get(i));
        save(edit);
        // The new name is also kept locally in the "OnlineQuiz" preferences; mode 0 is
        // Context.MODE_PRIVATE.
        assertEquals("Annie", edit.getSharedPreferences("OnlineQuiz", 0).getString("userName", null));
        // Clicking the profile row again reloads it from the server, so the wait on "Annie" keeps
        // the comparison from seeing the old values.
        click(s, R.id.tvProfile);
        waitFor(() -> fields(s).get(0).equals("Annie"));
        assertEquals(values, fields(s));
    }

    @Test
    public void galleryPictureIsUploaded() throws IOException {
        EditProfileActivity edit = edit(profile());
        // With read permission already granted, the gallery click goes straight to the picker
        // instead of asking first.
        shadowOf(edit).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit, R.id.btnGallery);
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = File.createTempFile("picture", ".jpg");
        // Arbitrary content, compared byte for byte after the round trip through the server.
        byte[] bytes = {1, 2, 3, 4};
        Files.write(picture.toPath(), bytes);
        // Feeds the picker's result back as if the user had chosen the temporary file.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        save(edit);
        String url = RestApi.createAPI().getUserProfile("1").execute().body().userImage;
        // Fetching the stored image URL and getting the same four bytes proves the upload reached
        // the server intact.
        assertArrayEquals(bytes, new URL(url).openStream().readAllBytes());
    }

    @Test
    public void cameraAsksPermissionThenShootsIntoTheSharedFile() {
        EditProfileActivity edit = edit(profile());
        click(edit, R.id.btnCamera);
        // Without camera permission the click requests it; the request is recorded as an activity
        // started for result that carries the camera request code.
        assertEquals(Constant.RequestPermissions.CAMERA, shadowOf(edit).getNextStartedActivityForResult().requestCode);
        // Cleared so that the next lookup sees only what follows the permission result.
        shadowOf(edit).clearNextStartedActivities();
        String[] camera = {CAMERA};
        // -1 is PackageManager.PERMISSION_DENIED, and a denial must start no capture.
        edit.onRequestPermissionsResult(Constant.RequestPermissions.CAMERA, camera, new int[]{-1});
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        // Granting before the second result lets any permission check the screen makes of its own
        // pass as well; 0 is PERMISSION_GRANTED.
        shadowOf(edit).grantPermissions(CAMERA);
        edit.onRequestPermissionsResult(Constant.RequestPermissions.CAMERA, camera, new int[]{0});
        Intent shot = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture is told to write to a content Uri under this provider authority, not to a
        // plain file Uri.
        assertEquals("com.bravora.OnlineQuiz.provider", output.getAuthority());
    }

    @Test
    public void emptyProfileFieldGetsAnError() {
        EditProfileActivity edit = edit(profile());
        String[] errors = {"Please enter name.", "Please enter email.", "Please enter phone."};
        for (int i = 0; i < 3; i++) {
            // A single space must count as empty, so the screen trims input before checking it.
            type(edit, FIELDS[i], " ");
            click(edit, R.id.btnSave);
            assertEquals(errors[i], ((EditText) view(edit, FIELDS[i])).getError().toString());
            // The progress bar staying hidden shows the refusal happened before any request was
            // sent.
            assertEquals(View.GONE, view(edit, R.id.progressbar).getVisibility());
            // Refilling the field keeps it valid, so in the next pass the error comes only from
            // the next field.
            type(edit, FIELDS[i], "x");
        }
    }

    @Test
    public void changePasswordChangesItOnTheServer() throws IOException {
        SettingActivity s = settings(R.id.tvChangePassword);
        password(s, "secret1", "newpass1", "newpass1");
        waitFor(() -> "Password changed successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The server now accepts the new password (200) and refuses the old one (201).
        assertEquals(200, login("newpass1"));
        assertEquals(201, login("secret1"));
    }

    @Test
    public void changePasswordRefusesInvalidInput() {
        SettingActivity s = settings(R.id.tvChangePassword);
        // Each case keeps the earlier fields valid so that the next rule in the order is the one
        // that fails.
        refused(s, "", "", "", R.id.edtOldPassword, "Please enter old password.");
        refused(s, "secret1", " ", "", R.id.edtNewPassword, "Please enter new password.");
        // " secret1 " matches the old password once trimmed, so the comparison is made after
        // trimming.
        refused(s, "secret1", " secret1 ", "", R.id.edtNewPassword, "New password should be different than old password.");
        refused(s, "secret1", "abc", "", R.id.edtConfirmPassword, "Please enter confirm password.");
        refused(s, "secret1", "abc", "abd", R.id.edtConfirmPassword, "New password and confirm password must be same.");
        // "abc" passes the match with its confirmation but has 3 characters, so the length check
        // comes last and marks the new password field.
        refused(s, "secret1", "abc", "abc", R.id.edtNewPassword, "Password must have at least 6 characters.");
        // A wrong old password passes every local check, so only the server's answer can refuse
        // it, and it is shown as an alert.
        password(s, "wrong1", "newpass1", "newpass1");
        View progress = view(s, R.id.container).findViewById(R.id.progressbar);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals("Old password is incorrect.", alertMessage());
    }

    @Test
    public void offlineProfileAndPasswordSayNoInternet() {
        SettingActivity s = openTile(R.id.llSetting);
        setOffline();
        click(s, R.id.tvProfile);
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        click(s, R.id.tvChangePassword);
        click(s, R.id.btnChangePassword);
        assertEquals("No internet connection.", alertMessage());
        // No field error shows that connectivity is checked before the empty fields are validated.
        assertNull(((EditText) view(s, R.id.edtOldPassword)).getError());
    }

    @Test
    public void screensLeftBeforeTheirRequestsFailSayNothing() throws IOException {
        SettingActivity s = openTile(R.id.llSetting);
        View progress;
        // Port 0 picks any free port; the socket accepts connections but never answers, so
        // requests hang until it closes at the end of this block.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            System.setProperty("quiz.webservice.path", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            click(s, R.id.tvProfile);
            click(s, R.id.tvChangePassword);
            password(s, "secret1", "newpass1", "newpass1");
            progress = view(s, R.id.container).findViewById(R.id.progressbar);
            // Going back to the profile leaves the password screen while its request is still
            // pending.
            click(s, R.id.tvProfile);
        }
        waitFor(() -> progress.getVisibility() == View.GONE && "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // The pause and the looper idle give any late callbacks time to run before the check that
        // no dialog appeared.
        LockSupport.parkNanos(300_000_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutUsShowsTheServersText() {
        SettingActivity s = settings(R.id.tvAboutUs);
        waitForProgress(s);
        assertEquals("Quizzes for every exam.", alertMessage());
    }
}

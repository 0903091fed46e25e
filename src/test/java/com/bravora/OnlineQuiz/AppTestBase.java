/*
 * Base class for the app's Robolectric tests. Before each test it starts a local QuizServer from
 * the tests' data file, points the app at it through the quiz.webservice.path system property and
 * fixes the device's ANDROID_ID; after each test it stops the server and clears the property.
 * Subclasses drive screens with the static helpers: launch or signIn opens the first screens, type
 * and click act on views, and next builds the activity that an intent started. Server answers are
 * applied only when the main looper runs, so waitFor or waitForProgress must come between a
 * request and any check on its result.
 */
package com.bravora.OnlineQuiz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Activity.HomeActivity;
import com.bravora.OnlineQuiz.Activity.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import quizserver.QuizServer;

/**
 * Runs the app under Robolectric against the stand-in quiz server, started on this machine with
 * the tests' own data, and steps through screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Set by startServer for each test and stopped by stopServer.
     */
    protected QuizServer server;

    @Before
    public void startServer() throws IOException {
        // The path is relative to the working directory, so the tests must run from the module
        // root.
        server = QuizServer.start(new File("src/test/resources/quiz-data.json"));
        // Set before any activity is built, so that screens created by the tests send their
        // requests to this server.
        System.setProperty("quiz.webservice.path", server.baseUrl());
        // Gives the emulated device a fixed ANDROID_ID, so any value the app reads from it is the
        // same on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that nothing run after this test keeps the address of a server that is
        // already stopped.
        System.clearProperty("quiz.webservice.path");
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time; after that the wait fails with an AssertionError instead
        // of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks posted to the main looper; callbacks from network calls only take
            // effect when this is done.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Sleeps 10 ms between polls so that background network threads can make progress.
            LockSupport.parkNanos(10_000_000);
        }
    }

    protected static void waitForProgress(Activity activity) {
        // Treats the progress bar turning GONE as the end of a screen's load. The activity must
        // have a view with the progressbar id, or the lookup returns null and this throws
        // NullPointerException.
        waitFor(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
    }

    protected static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so that work the click handler posts to the main thread has run
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once, and a second call gets the following intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and visible, so the returned
            // screen is laid out.
            return Robolectric.buildActivity(clazz, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Signs in as Ann from the launcher and returns the home screen it opens. */
    protected static HomeActivity signIn() {
        LoginActivity login = launch();
        type(login, R.id.edtEmail, "ann@example.com");
        type(login, R.id.edtPassword, "secret1");
        click(login, R.id.btnLogin);
        // Login finishing marks a successful sign-in; the home screen is then built from the
        // intent that login started.
        waitFor(login::isFinishing);
        return next(login);
    }

    /** The home tile's screen, opened from a fresh sign-in. */
    protected static <T extends Activity> T openTile(int tileId) {
        HomeActivity home = signIn();
        click(home, tileId);
        T screen = next(home);
        // Waits for the new screen's first load from the server.
        waitForProgress(screen);
        return screen;
    }

    protected static String alertMessage() {
        // This is the latest dialog shown anywhere in the test, so it can come from an earlier
        // step if no new dialog appeared.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        // android.R.id.message is the message view of the platform's alert dialog layout.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static void setOffline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity checks report the device as offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    /** The text of the given view in each row that the list shows. */
    protected static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads only rows that exist as laid-out child views, in child order, so rows scrolled off
        // screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }
}

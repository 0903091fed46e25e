/*
 * Tests the news, notification and current-affairs screens and the push receiver. The tall screen
 * configuration lets every row be laid out, because the list helpers read only child views. The
 * offline test opens each screen twice online, records the first result, then goes offline and
 * expects the same rows from storage. The push test registers a playable sound, records each
 * MediaPlayer created, sends incomplete broadcasts first and then a complete one.
 */
package com.bravora.OnlineQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Activity.HomeActivity;
import com.bravora.OnlineQuiz.Service.NotificationReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A 2000dp-tall screen so that no list row is left unlaid-out by scrolling.
 */
@Config(qualifiers = "h2000dp")
public class NewsTest extends AppTestBase {

    @Test
    public void newsRowOpensDetailsAtThatItem() {
        Activity list = openTile(R.id.llNews);
        RecyclerView rv = view(list, R.id.rvNews);
        assertEquals(Arrays.asList("Exam dates", "New quizzes"), rows(rv, R.id.tvTitle));
        rv.getChildAt(1).performClick();
        Activity details = next(list);
        ViewPager pager = view(details, R.id.viewPager);
        // The details pager opens at the tapped row's position.
        assertEquals(1, pager.getCurrentItem());
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager also keeps neighbouring pages laid out; the page on screen is the one
            // whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
        }
        assertEquals("New quizzes", text(shown, R.id.tvTitle));
        assertEquals("Ten new quizzes.", text(shown, R.id.tvDescription));
    }

    /** Each fetch replaces the stored copy, which the screens show offline. */
    @Test
    public void offlineScreensShowTheLastFetch() {
        HomeActivity home = signIn();
        int[][] screens = {{R.id.llNews, R.id.rvNews, R.id.tvTitle},
                {R.id.llNotification, R.id.rvNotification, R.id.tvDescription},
                {R.id.llCurrentAffairs, R.id.rvCurrentAffairs, R.id.tvName}};
        List<List<String>> online = new ArrayList<>();
        for (int[] s : screens) {
            for (int i = 0; i < 2; i++) {
                // Each screen is opened twice; only the first result is recorded.
                click(home, s[0]);
                Activity a = next(home);
                waitForProgress(a);
                if (i == 0) online.add(texts(view(a, s[1]), s[2]));
            }
        }
        setOffline();
        for (int i = 0; i < screens.length; i++) {
            click(home, screens[i][0]);
            // No progress wait here, because the stored copy is expected to show as soon as the
            // screen is built.
            assertEquals(online.get(i), texts(view(next(home), screens[i][1]), screens[i][2]));
        }
        assertEquals(Arrays.asList("Thanks for joining.", "Forces is out."), online.get(1));
        // The current-affairs rows hold three names in total, across all date groups.
        assertEquals(3, online.get(2).size());
    }

    @Test
    public void currentAffairsGroupedByDate() {
        RecyclerView rv = view(openTile(R.id.llCurrentAffairs), R.id.rvCurrentAffairs);
        // One row per date, newest first.
        assertEquals(Arrays.asList("2026-12-12", "2026-12-11"), rows(rv, R.id.tvDate));
        // texts gathers every view with the id inside a date row, in layout order, so it lists all
        // the items of that date.
        assertEquals(Arrays.asList("Budget", "Summit"), texts(rv.getChildAt(0), R.id.tvName));
        assertEquals(Arrays.asList("Rocket launched."), texts(rv.getChildAt(1), R.id.tvDescription));
    }

    @Test
    public void notificationsList() {
        RecyclerView rv = view(openTile(R.id.llNotification), R.id.rvNotification);
        assertEquals(Arrays.asList("Welcome", "New quiz"), rows(rv, R.id.tvTitle));
    }

    @Test
    public void pushBroadcastPostsANotificationWithSound() {
        Context ctx = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // and play that source; this registers the raw sound's resource URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + ctx.getPackageName()
                + "/" + R.raw.ios_notification), new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of each MediaPlayer the code under test creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        push(ctx, "extras", "Forces is out.");
        push(ctx, "Title", "New quiz");
        // A broadcast that carries only one of the two extras posts no notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        ctx.sendBroadcast(new Intent(ctx, NotificationReceiver.class)
                .putExtra("extras", "Forces is out.").putExtra("Title", "New quiz"));
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        // The notification is posted with id 1.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("New quiz", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Forces is out.", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("default", n.getChannelId());
        assertTrue(nm.getNotificationChannel("default") != null);
        // The sound is played through a MediaPlayer created from the raw resource.
        assertEquals(R.raw.ios_notification, players.get(0).getSourceResId());
        assertTrue(players.get(0).isReallyPlaying());
    }

    private static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        // Pre-order walk over the whole subtree. The loop checks instanceof before casting.
        if (v.getId() == id) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    private static void push(Context ctx, String key, String value) {
        ctx.sendBroadcast(new Intent(ctx, NotificationReceiver.class).putExtra(key, value));
        // The condition is always true, so this only idles the main looper once, which lets the
        // receiver run.
        waitFor(() -> true);
    }
}

/*
 * Tests the home screen: that each of the six tiles starts its own activity, and how the ad
 * counter kept by PreferenceUtils advances over tile openings. Ad requests are counted from log
 * lines with the tag "Ads" whose message starts with the ad kind.
 */
package com.bravora.OnlineQuiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bravora.OnlineQuiz.Activity.ChatListActivity;
import com.bravora.OnlineQuiz.Activity.CurrentAffairsActivity;
import com.bravora.OnlineQuiz.Activity.HomeActivity;
import com.bravora.OnlineQuiz.Activity.NewsListActivity;
import com.bravora.OnlineQuiz.Activity.NotificationActivity;
import com.bravora.OnlineQuiz.Activity.QuizCategoryActivity;
import com.bravora.OnlineQuiz.Activity.SettingActivity;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HomeTest extends AppTestBase {

    @Test
    public void eachTileOpensItsScreen() {
        HomeActivity home = signIn();
        int[] tiles = {R.id.llQuiz, R.id.llCurrentAffairs, R.id.llNews, R.id.llChatRoom, R.id.llNotification, R.id.llSetting};
        Class<?>[] screens = {QuizCategoryActivity.class, CurrentAffairsActivity.class, NewsListActivity.class,
                ChatListActivity.class, NotificationActivity.class, SettingActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // Only the started intent's class is checked and no activity is built. Each call
            // removes the intent, so each loop pass sees the one it just caused.
            click(home, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static long adRequests(String kind) {
        // Counts log messages that begin with the given kind, such as interstitial or banner.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith(kind)).count();
    }

    @Test
    public void everyFifthCountedOpeningShowsTheFullAd() {
        HomeActivity home = signIn();
        PreferenceUtils preferenceUtils = new PreferenceUtils(home);
        int[] tiles = {R.id.llQuiz, R.id.llNews, R.id.llNotification, R.id.llCurrentAffairs, R.id.llQuiz};
        for (int i = 0; i < tiles.length; i++) {
            // The counter is 1 after sign-in and rises by one with each opened screen.
            assertEquals(i + 1, preferenceUtils.adCount());
            // No interstitial is requested before the fifth opening.
            assertEquals(0, adRequests("interstitial"));
            click(home, tiles[i]);
            Activity screen = next(home);
            waitForProgress(screen);
        }
        // The fifth opening shows the full ad and sets the counter back to 1. Five banner requests
        // were logged by then.
        assertEquals(1, preferenceUtils.adCount());
        assertEquals(1, adRequests("interstitial"));
        assertEquals(5, adRequests("banner"));
    }
}

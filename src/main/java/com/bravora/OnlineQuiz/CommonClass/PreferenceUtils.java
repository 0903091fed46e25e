package com.bravora.OnlineQuiz.CommonClass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and the full-screen ad counter, kept in SharedPreferences.
 */
public class PreferenceUtils {

    private SharedPreferences preferences;

    public PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences("OnlineQuiz", Context.MODE_PRIVATE);
    }

    public void setUser(String userId, String userName, String userEmail, String userPhone, String userImage) {
        preferences.edit()
                .putString("userId", userId)
                .putString("userName", userName)
                .putString("userEmail", userEmail)
                .putString("userPhone", userPhone)
                .putString("userImage", userImage)
                .apply();
    }

    public String getUserId() {
        return preferences.getString("userId", "");
    }

    /**
     * Starts at 1, so the screens that count their openings show the full-screen ad on the fifth.
     */
    public int adCount() {
        return preferences.getInt("adCount", 1);
    }

    public void setadCount(int count) {
        preferences.edit().putInt("adCount", count).apply();
    }
}

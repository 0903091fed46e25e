/*
 * Inflates activity_home and adds no logic of its own, so everything shown comes from that layout.
 */
package com.bravora.OnlineQuiz.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bravora.OnlineQuiz.R;

/**
 * Hosts DashboardFragment, whose tiles open the app's screens.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}

package com.bravora.OnlineQuiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Activity.LoginActivity;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quizserver.QuizServer;

/**
 * Starts the app (see README): the stand-in quiz server on this machine with the sample data, or
 * the file given as -Dquiz.data, and LoginActivity under Robolectric against it. Prints what the
 * first screen shows. Not one of the tests: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws IOException {
        QuizServer server = QuizServer.start(new File(System.getProperty("quiz.data", "stubs/sample-data.json")));
        System.setProperty("quiz.webservice.path", server.baseUrl());
        System.out.println("Quiz server: " + server.baseUrl());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print(login.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]";
            System.out.println(view.getClass().getSimpleName() + ": " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

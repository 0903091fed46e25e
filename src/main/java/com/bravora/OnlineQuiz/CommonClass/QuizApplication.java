/*
 * Initialises Realm once at app start, before any screen can open Realm.
 */
package com.bravora.OnlineQuiz.CommonClass;

import android.app.Application;

import io.realm.Realm;

public class QuizApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}

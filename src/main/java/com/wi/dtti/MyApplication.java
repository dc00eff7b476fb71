package com.wi.dtti;

import android.app.Application;

import app.quiz.TrafficSignRepository;

/**
 * The application: it reads the traffic sign catalogue once, for every screen to share.
 */
public class MyApplication extends Application {

    public static final Companion Companion = new Companion();

    private static TrafficSignRepository signCatalog;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so every screen that reads it through
        // Companion finds it loaded.
        signCatalog = new TrafficSignRepository(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public TrafficSignRepository getSignCatalog() {
            return signCatalog;
        }
    }
}

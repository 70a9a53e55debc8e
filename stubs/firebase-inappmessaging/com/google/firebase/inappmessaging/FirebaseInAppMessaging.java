/*
 * Stand-in for FirebaseInAppMessaging (com.google.firebase:firebase-inappmessaging, not served here). Like the real
 * one it belongs to the default FirebaseApp, which must be initialised first. Campaigns come only from the Firebase
 * back end, which this stand-in does not reach: it has none, so a triggered event is logged and shows no message.
 */
package com.google.firebase.inappmessaging;

import android.util.Log;

import com.google.firebase.FirebaseApp;

public class FirebaseInAppMessaging {

    private static final String TAG = "FIAM";

    private static FirebaseInAppMessaging instance;

    private FirebaseInAppMessaging() {
    }

    public static synchronized FirebaseInAppMessaging getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    public void triggerEvent(String eventName) {
        Log.d(TAG, "event " + eventName + ": no campaign to show");
    }
}

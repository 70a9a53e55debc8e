/*
 * Keeps the set of liked post ids as decimal strings under one key in the "CURRENT_USER_PREFS"
 * preferences file, so likes survive restarts. Each method re-reads the preferences from the
 * application context. like and unlike write a fresh set with apply(), which updates memory at
 * once and writes to disk in the background, so isLiked sees a change straight away.
 */
package norrerel.carnival.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import norrerel.carnival.NorreRelApp;

public class LikeUtil {
    public static final String NEWSFEED_LIKES_KEY = "NEWSFEED_LIKES_KEY";

    /**
     * Add like to Shared Preferences
     * @param id - id of post
     */
    public static void like(long id) {
        SharedPreferences sharedPreferences = NorreRelApp.getAppContext().getSharedPreferences("CURRENT_USER_PREFS", Context.MODE_PRIVATE);
        Set<String> likeSet = sharedPreferences.getStringSet(NEWSFEED_LIKES_KEY, null);
        // A new set is written so that the stored value is replaced and the returned set is left
        // as it was; liking an id twice leaves the set unchanged.
        Set<String> newLikeSet = new HashSet<>();

        if(likeSet != null) {
            newLikeSet.addAll(likeSet);
        }
        newLikeSet.add(String.valueOf(id));

        sharedPreferences.edit().putStringSet(NEWSFEED_LIKES_KEY, newLikeSet).apply();
    }

    /**
     * Remove like from Shared Preferences
     * @param id
     */
    public static void unlike(long id) {
        SharedPreferences sharedPreferences = NorreRelApp.getAppContext().getSharedPreferences("CURRENT_USER_PREFS", Context.MODE_PRIVATE);
        Set<String> likeSet = sharedPreferences.getStringSet(NEWSFEED_LIKES_KEY, null);
        Set<String> newLikeSet = null;
        if(likeSet != null) {
            // Copy the stored set, it must not be modified in place
            newLikeSet = new HashSet<>(likeSet);
            newLikeSet.remove(String.valueOf(id));
        }
        // When nothing was stored, null is written, which the preferences editor treats as
        // removing the key.
        sharedPreferences.edit().putStringSet(NEWSFEED_LIKES_KEY, newLikeSet).apply();
    }

    /**
     * Check if post has been liked by user
     * @param id
     */
    public static boolean isLiked(long id) {
        SharedPreferences sharedPreferences = NorreRelApp.getAppContext().getSharedPreferences("CURRENT_USER_PREFS", Context.MODE_PRIVATE);
        Set<String> likeSet = sharedPreferences.getStringSet(NEWSFEED_LIKES_KEY, null);

        if(likeSet != null) {
            // Ids compare as strings, so id 42 matches the stored "42"; a missing or empty set
            // gives false.
            for (String like : likeSet) {
                if (like.equals(String.valueOf(id))) {
                    return true;
                }
            }
        }

        return false;
    }
}

/*
 * Logs profile-screen actions as one custom Firebase event, "profile_action", whose only
 * parameter, "action", holds whatever label the caller passes.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ProfileAnalytics {

    /**
     * Public labels meant for logProfileAction. The method does not restrict its argument to this
     * list, so any string is sent as given. "Photos" and "Reviews" also appear as labels in the
     * port and ship classes, but the event name keeps them apart.
     */
    public static final String VALUE_HELP_CENTER = "Help Center";
    public static final String VALUE_FAQS = "FAQs";
    public static final String VALUE_CONTACT_US = "Contact Us";
    public static final String VALUE_PRIVACY_SETTINGS = "Privacy Settings";
    public static final String VALUE_BLOCKED_USERS = "Blocked Users";
    public static final String VALUE_EMAIL_NOTIFICATIONS = "Email Notifications";
    public static final String VALUE_RESET_PASSWORD = "Reset Password";
    public static final String VALUE_PHOTOS = "Photos";
    public static final String VALUE_REVIEWS = "Reviews";
    public static final String VALUE_BOOKED_EXCURSION = "Booked Excursions";
    public static final String VALUE_DELETE_EXCURSION = "Delete Excursion";
    public static final String VALUE_LOG_OUT = "Log Out";
    public static final String VALUE_USER_PROFILE_EDIT = "User Profile Edit";
    public static final String VALUE_MESSAGES = "Messages";
    public static final String VALUE_POINTS = "Points";
    public static final String VALUE_CHANGE_PHOTO = "Change Photo";
    public static final String VALUE_SHIP_MATES = "Ship Mates";
    public static final String VALUE_MY_POSTS = "My Posts";
    public static final String VALUE_SHIP_MATE_RATE = "Ship Mate Rate";
    public static final String VALUE_SHIP_MATE_SHARE = "Ship Mate Share";
    public static final String VALUE_SHIP_MATE_TOUR = "Ship Mate Tour";

    private static final String ACTION = "action";
    private static final String PROFILE_ACTION = "profile_action";

    /**
     * Builds a new Bundle holding only the action key and logs it at once. For example, passing
     * VALUE_LOG_OUT logs profile_action with action = "Log Out".
     */
    public static void logProfileAction(Context context, String action) {
        Bundle b = new Bundle();
        b.putString(ACTION, action);
        FirebaseAnalytics.getInstance(context).logEvent(PROFILE_ACTION, b);
    }

}

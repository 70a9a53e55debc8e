/*
 * Reports login and sign-up outcomes to Firebase Analytics. Every login variant shares the one
 * LOGIN event name and differs only in its login_method parameter, so reports must split on that
 * parameter. The variants include biometric enroll and unenroll and expired tokens. Sign-up is
 * tracked in stages: its beginning, progress per step, UGC acceptance, and finally the standard
 * SIGN_UP event.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import norrerel.carnival.model.database.User;

public class LoginSignUpAnalytics {

    /**
     * Custom event name shared by all the login-style methods below. FACEBOOK through BIO_LOGIN
     * are the values they write under login_method.
     */
    private static final String LOGIN = "login";
    private static final String LOGIN_METHOD = "login_method";
    private static final String FACEBOOK = "Facebook";
    private static final String SHIP_MATE = "Ship Mate";
    private static final String BIO_UNENROLL = "Bio Unenroll";
    private static final String EXPIRED_TOKEN = "ExpiredToken";
    private static final String BIO_ENROLL = "Bio Enroll";
    private static final String BIO_LOGIN = "Bio Login";
    private static final String ADDED_FACEBOOK_INFO = "added_facebook_info";
    private static final String UGC_ACCEPTED = "ugc_accepted";
    private static final String BEGIN_SIGN_UP = "begin_sign_up";
    private static final String SIGN_UP_PROGRESS = "sign_up_progress";
    private static final String SIGN_UP_STEP = "sign_up_step";

    public static void logSuccessfulFacebookLogin(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(LOGIN_METHOD, FACEBOOK);
        FirebaseAnalytics.getInstance(context).logEvent(LOGIN, bundle);
    }

    public static void logSuccessfulNorreRelLogin(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(LOGIN_METHOD, SHIP_MATE);
        FirebaseAnalytics.getInstance(context).logEvent(LOGIN, bundle);
    }

    public static void logBioUnenroll(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(LOGIN_METHOD, BIO_UNENROLL);
        FirebaseAnalytics.getInstance(context).logEvent(LOGIN, bundle);
    }

    public static void logSuccessfulFingerprintLogin(Context context) {
        Bundle bundle = new Bundle();
        // The current user's biometric flag is read at call time. If it is already enabled, the
        // event counts as a biometric login; otherwise it counts as an enrollment. So the logged
        // value depends on whether the caller logs before or after the flag is updated.
        if (User.CurrentUser.isBiometricLoginEnabled()) {
            bundle.putString(LOGIN_METHOD, BIO_LOGIN);
        } else {
            bundle.putString(LOGIN_METHOD, BIO_ENROLL);
        }

        FirebaseAnalytics.getInstance(context).logEvent(LOGIN, bundle);
    }

    public static void logBeginSignUp(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(BEGIN_SIGN_UP, null);
    }

    public static void logUgcAccepted(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(UGC_ACCEPTED, null);
    }

    /**
     * The step is stored as an int and the Facebook flag as a boolean. For example, step 2 with
     * Facebook data gives sign_up_progress {sign_up_step: 2, added_facebook_info: true}.
     */
    public static void logSignUpProgress(Context context, int step, boolean addedFacebookInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt(SIGN_UP_STEP, step);
        bundle.putBoolean(ADDED_FACEBOOK_INFO, addedFacebookInfo);
        FirebaseAnalytics.getInstance(context).logEvent(SIGN_UP_PROGRESS, bundle);
    }

    /**
     * Neither sign-up path adds a parameter to the standard SIGN_UP event, so NorreRel and
     * Facebook sign-ups arrive as identical events.
     */
    public static void logSuccessfulNorreRelSignUp(Context context) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    public static void logSuccessfulFacebookSignUp(Context context) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    /**
     * An expired token is logged as a LOGIN event with login_method ExpiredToken, so it is counted
     * with the logins rather than as an event of its own.
     */
    public static void logInvalidToken(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(LOGIN_METHOD, EXPIRED_TOKEN);
        FirebaseAnalytics.getInstance(context).logEvent(LOGIN, bundle);

    }
}

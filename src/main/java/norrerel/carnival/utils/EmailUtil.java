/*
 * Builds and launches email and share intents for support mail, invitations and sharing of photos,
 * reviews, ads, excursions and cruise countdowns. Direct email goes through the four-argument
 * sendEmail, which opens a mailto URI with ACTION_VIEW and, if starting that activity throws,
 * falls back to an ACTION_SEND chooser. Support mail gathers the app version, device details and
 * the logged-in username into the body, and can attach a screenshot through a temporary JPEG
 * exposed by FileProvider. Each share method fills an ACTION_SEND intent with a fixed subject and
 * body and hands it to a chooser; the countdown share also stores a screenshot in MediaStore and
 * attaches it.
 */
package norrerel.carnival.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.ProfileAnalytics;
import norrerel.carnival.model.NewsfeedAdItem;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.User;

import timber.log.Timber;

public class EmailUtil {

    /**
     * A null or empty sequence returns false before the pattern runs, and matches() requires the
     * whole sequence to fit the pattern, not just a substring.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /*
     * Sends an email to the specified address.
     * <p>
     * Uses implicit intents to ask any installed email client to send an email.
     */
    public static void sendEmail(Context context, String address, String subject, String body) {
        // An empty address still yields a bare "mailto:", so the mail client opens with no
        // recipient filled in.
        String uri = !TextUtils.isEmpty(address) ? "mailto:" + address : "mailto:";
        // The first query parameter takes "?" and the second takes "&". With subject "Hi" and body
        // "a b" the URI becomes "mailto:x?subject=Hi&body=a%20b", because Uri.encode turns the
        // space into %20. With only a body, the body takes the "?".
        if (!TextUtils.isEmpty(subject)) {
            uri += "?subject=" + Uri.encode(subject);
            if(!TextUtils.isEmpty(body)) {
                uri += "&body=" + Uri.encode(body);
            }
        }
        else if(!TextUtils.isEmpty(body)) {
            uri += "?body=" + Uri.encode(body);
        }
        // If no app handles the mailto view (for example, ActivityNotFoundException) or anything
        // else throws, the same content is resent through the ACTION_SEND chooser without an
        // attachment.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        }
        catch (Exception e) {
            sendEmail(context, address, subject, body, null);
        }
    }

    /**
     * Wrapping the intent in a chooser makes the user pick the sending app each time. The stream
     * extra is added only when an attachment URI is given, so callers can pass null for a plain
     * message.
     */
    public static void sendEmail(Context context, String address, String subject, String body, Uri attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
        }
        context.startActivity(Intent.createChooser(intent, "Send with..."));
    }

    /**
     * Sends the support mail with no user message and no screenshot, so the body holds only the
     * prefix, device info and suffix, and it goes through the mailto path.
     */
    public static void emailSupport(Context context) {
        emailSupport(context, null, null);
    }

    /**
     * Returns the intent without starting it, so the caller decides when to launch it. Each call
     * also logs a "Contact Us" profile action.
     */
    public static Intent getEmailSupportIntent(Context context) {
        ProfileAnalytics.logProfileAction(context, "Contact Us");

        String supportEmail = "help@appmail.example";
        // If the package lookup fails, the version stays empty and the subject ends in "Version: "
        // with nothing after it.
        String appVersion = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }

        String deviceInfo = "";
        deviceInfo += "Device Info:\n";

        // Each line pairs a general value with a more specific one in parentheses: the kernel
        // version with the incremental build, and the release name with the numeric SDK level.
        deviceInfo += "OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")\n";
        deviceInfo += "OS API Level: " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")\n";
        deviceInfo += "Device: " + Build.DEVICE + "\n";
        deviceInfo += "Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")\n";

        // The username line is added only for a logged-in user, so guests get device info alone.
        if (User.CurrentUser.isLoggedIn()) {
            deviceInfo += "\nUsername: " + User.CurrentUser.getUsername();
        }

        String message = context.getString(R.string.error_email_message_prefix) + deviceInfo + "\n\n" + context.getString(R.string.error_email_message_suffix);
        String subject = NorreRelApp.getDeviceType() + " User Support - Version: " + appVersion;

        // Builds the same mailto query layout as the four-argument sendEmail: subject behind "?",
        // and body behind "&" when a subject is present.
        String uri = !TextUtils.isEmpty(supportEmail) ? "mailto:" + supportEmail : "mailto:";
        if (!TextUtils.isEmpty(subject)) {
            uri += "?subject=" + subject;
            if(!TextUtils.isEmpty(message)) {
                uri += "&body=" + message;
            }
        }
        else if(!TextUtils.isEmpty(message)) {
            uri += "?body=" + message;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        return intent;
    }

    /**
     * A non-empty contactMessage goes between the device info and the suffix, separated by blank
     * lines. An empty one produces the same body layout that getEmailSupportIntent builds.
     */
    public static void emailSupport(Context context, String contactMessage, Bitmap errorScreenshot) {
        String supportEmail = "help@appmail.example";
        String appVersion = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }

        String deviceInfo = "";
        deviceInfo += "Device Info:\n";

        deviceInfo += "OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")\n";
        deviceInfo += "OS API Level: " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")\n";
        deviceInfo += "Device: " + Build.DEVICE + "\n";
        deviceInfo += "Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")\n";

        if (User.CurrentUser.isLoggedIn()) {
            deviceInfo += "\nUsername: " + User.CurrentUser.getUsername();
        }

        String message = null;
        if (TextUtils.isEmpty(contactMessage)) {
            message = context.getString(R.string.error_email_message_prefix) + deviceInfo + "\n\n" + context.getString(R.string.error_email_message_suffix);
        }
        else {
            message = context.getString(R.string.error_email_message_prefix) + "\n\n" + deviceInfo + "\n\n" + contactMessage + "\n\n" + context.getString(R.string.error_email_message_suffix);
        }
        String subject = NorreRelApp.getDeviceType() + " User Support - Version: " + appVersion;

        // With no screenshot the mailto path is used. With one, the bitmap is written to a temp
        // file and attached through the chooser path. If writing the file or getting its URI
        // throws, the mail is sent again without the attachment.
        if (errorScreenshot == null) {
            sendEmail(context, supportEmail, subject, message);
        }
        else {
            try {
                sendEmail(context, supportEmail, subject, message, getTempBitmapUri(context, errorScreenshot));
            }
            catch (Exception ex) {
                Timber.e(ex);
                sendEmail(context, supportEmail, subject, message);
            }
        }
    }

    /**
     * Opens a mail draft to the vendor with only the recipient set. The null subject and body
     * leave the mailto URI with no query.
     */
    public static void emailExcursionVendor(Context context, String email) {
        sendEmail(context, email, null, null);
    }

    /**
     * photoListItem.getUser() must return a user, because its username is read with no null check.
     * No recipient is set, so any text-sharing app can receive the message.
     */
    public static void sharePhoto(Context context, PhotoListItem photoListItem) {
        User user = photoListItem.getUser();
        String sourceName = user.getUsername();
        String contentUrl = photoListItem.getPhoto().getContentUrl();
        String subject = "Check out this photo";
        String body = "I thought you\u2019d like this photo by Ship Mate User " + sourceName + ": " + contentUrl + "\n" +
                "I found it in my Ship Mate Cruise App and there\u2019s a bunch more amazing pics.\n" +
                "If you don't have it, download it here to check those out: http://link.example/DwnldSP\n";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, "Send with..."));
    }

    /**
     * The rating text comes from the review's getFloatRating string as is. The summary is placed
     * right after the colon with no space.
     */
    public static void shareReview(Context context, Review review) {
        User user = review.getUser();
        String sourceName = user.getUsername();
        String rating = review.getFloatRating();
        String summary = review.getText();
        String subject = "Check out this review of " + review.getSourceName();
        String body = "Hey!\n" +
                "Check out this " + rating + " star review for " + review.getSourceName() + " by " + sourceName + ":" +
                summary + "\n" +
                "You can see more detail here: " + review.getContentUrl() + " or in Ship Mate App.\n" +
                "If you don't have it, download it here to join the fun: http://link.example/DwnldSR\n";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, "Send with..."));
    }

    /**
     * Same message as the overload above, but the rating comes from the caller and prints in Java
     * double form, so 4 becomes "4.0".
     */
    public static void shareReview(Context context, Review review, double rating) {
        User user = review.getUser();
        String sourceName = user.getUsername();
        String summary = review.getText();
        String subject = "Check out this review of " + review.getSourceName();
        String body = "Hey!\n" +
                "Check out this " + rating + " star review for " + review.getSourceName() + " by " + sourceName + ":" +
                summary + "\n" +
                "You can see more detail here: " + review.getContentUrl() + " or in Ship Mate App.\n" +
                "If you don't have it, download it here to join the fun: http://link.example/DwnldSR\n";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, "Send with..."));
    }

    /**
     * The author is always the current user, not a user taken from the review. The float rating is
     * widened to double before printing, so 4.5f prints as "4.5".
     */
    public static void shareReview(Context context, WriteCruiseReview review, float rating, String contentUrl) {
        String sourceName = User.CurrentUser.getUsername();
        String summary = review.getReviewSummary();
        String subject = "Check out this review of " + review.getShipName();
        String body = "Hey!\n" +
                "Check out this " + (double)rating + " star review for " + review.getShipName() + " by " + sourceName + ":" +
                summary + "\n" +
                "You can see more detail here: " + contentUrl + " or in Ship Mate App.\n" +
                "If you don't have it, download it here to join the fun: http://link.example/DwnldSR\n";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, "Send with..."));
    }

    /**
     * Takes an Activity rather than a plain Context and starts the chooser from it.
     */
    public static void shareAd(Activity activity, NewsfeedAdItem adItem) {
        String title = adItem.getTitle();
        String company = adItem.getCompanyName();
        String buttonText = adItem.getButtonText();
        String adUrl = adItem.getContentUrl();
        String shareSubject = "Check this out";
        String shareText = "Hey Ship Mate!\nI found this in my Ship Mate Cruise App and thought of you." +
                "Check it out:\n" +
                title + " by " + company + "\n" +
                buttonText + ": " + adUrl + "\n" +
                "If you don\u2019t already have it, download Ship Mate Cruise App here to join the fun: http://link.example/DwnldSA\n";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        activity.startActivity(Intent.createChooser(intent, "Send with..."));
    }

    public static void shareCountdown(Activity activity, Cruise cruise, Bitmap screen) {
        // The map must hold MONTHS, DAYS and HOURS. Unboxing a missing key into a long throws
        // NullPointerException.
        HashMap<String, Long> results = cruise.getMDHTillDeparture();

        long months = results.get("MONTHS");
        // Each count is followed by its plural word from resources, and the (int) cast selects the
        // plural form. The result is months, days and hours joined by single spaces.
        String days = months + " " + NorreRelApp.getAppContext().getResources().getQuantityString(R.plurals.months, (int)months);
        days += " ";
        long dayCount = results.get("DAYS");
        days += dayCount + " " + NorreRelApp.getAppContext().getResources().getQuantityString(R.plurals.days, (int)dayCount);
        days += " ";
        long hours = results.get("HOURS");
        days += hours + " " + NorreRelApp.getAppContext().getResources().getQuantityString(R.plurals.hours, (int)hours);

        String subject;
        String text;
        // Status 0 selects the countdown message, which is already HTML. Any other status selects
        // the at-sea message, written with newlines that are then converted to <br/>. This way
        // both branches can go through Html.fromHtml.
        if (cruise.getCruiseStatus() == 0) {
            subject = cruise.getCruiseName() + "!";
            text = "Guess What?!<br/><br/><b>" + days + "</b><br/><br/>...until our " + cruise.getCruiseName() + " on the " + cruise.getShipName() + "! <br/><br/>I\u2019m counting down the minutes using my Norrerel Cruise App. <br/><br/>If you don't already have it you can download it here: <a href=\"https://link.example/DwnldCD\">https://link.example/DwnldCD</a> and join the fun.";
        }
        else {
            subject = "Sailing on the " + cruise.getShipName() + "!";
            text = "Ahoy Ship Mate!\n I'm on Day " + cruise.getCurrentCruiseDay() + "  of my cruise and wanted to send a \"wave\" from somewhere in the ocean!\n  To follow my cruise, you can download the Ship Mate Cruise App here: http://link.example/DwnldCD \n  Or, you can click through to see my full itinerary here: " + cruise.getContentUrl() + "\n Hope all is well back on land!";
            text = text.replace("\n", "<br/>");
        }
        ContentResolver contentResolver = activity.getContentResolver();

        // Stores the screenshot in the shared MediaStore image collection under a random title and
        // gets back a content path string.
        String bitmapPath = MediaStore.Images.Media.insertImage(contentResolver, screen, IdGenerator.getRandomId(), null);
        Uri screenUri = null;
        // If parsing the returned path fails, screenUri stays null and the share goes out without
        // the image.
        try {
            screenUri = Uri.parse(bitmapPath);
        }
        catch (Exception ex) { }
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (screenUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, screenUri);
        }

        // Setting the type to image/png limits the chooser to apps that accept images, even when
        // no image ends up attached.
        intent.setType("image/png");
        activity.startActivity(Intent.createChooser(intent, "Send with..."));
    }

    /**
     * No recipient is set, so the user picks any sharing target and any contact.
     */
    public static void inviteToRollcall(Context context) {
        String body = "Hi!\nI'm using the Ship Mate Cruise App to get excited about our upcoming cruise and thought you'd like to check it out.\n" +
                "Download it for free here: http://link.example/DwnldRC\n";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Check out Ship Mate");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, "Send with..."));
    }

    /**
     * The recipient is filled in only when an address is given. Otherwise the chooser target asks
     * for one.
     */
    public static void inviteFriend(Context context, String address) {
        String body = "Hey cruising buddy!\nI wanted to introduce you to my favorite new app, Ship Mate. You can find me in the app with username: " + User.CurrentUser.getUsername() + ".\n" +
                "Download it for free here: http://link.example/DwnldFF\n";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Check out Ship Mate");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!TextUtils.isEmpty(address)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        }
        context.startActivity(Intent.createChooser(intent, "Send with..."));
    }

    /**
     * The body is built first with the username. If the username is empty, it is replaced by a
     * version that leaves out the "find me" sentence, so no blank username appears.
     */
    public static void shareNorreRel(Context context, String address) {
        String body = "Hey cruising buddy!\nI wanted to introduce you to my favorite new app, Ship Mate. You can find me in the app with username: " + User.CurrentUser.getUsername() + ".\n\n" +
                "Download it for free here: http://link.example/DwnldSS\n";
        if (TextUtils.isEmpty(User.CurrentUser.getUsername())) {
            body = "Hey cruising buddy!\nI wanted to introduce you to my favorite new app, Ship Mate.\n" +
                    "Download it for free here: http://link.example/DwnldSS\n";
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Check out Ship Mate");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!TextUtils.isEmpty(address)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        }
        context.startActivity(Intent.createChooser(intent, "Send with..."));
    }

    public static void shareExcursion(Context context, String excursionName, String excursionUrl) {
        // The excursion URL is appended right after the sentence's period, with no space.
        String body = "Hey!\nJust thought you might be interested in " + excursionName + " excursion on my favorite app, Ship Mate." + excursionUrl + "\n";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Check out this excursion!");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, "Send with..."));
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in the app's external cache directory. If that
     * directory is null, createTempFile falls back to the system temp directory. The authority
     * passed to getUriForFile must match a FileProvider declared for the app, and the file must be
     * under a path that provider covers; otherwise the call throws, and emailSupport then sends
     * without the attachment.
     */
    private static Uri getTempBitmapUri(Context context, Bitmap photo) throws IOException {
        File imagePath = File.createTempFile("email_attachment_temp", ".jpg", NorreRelApp.getAppContext().getExternalCacheDir());
        // Marks the file for deletion when the VM exits, which keeps temporary attachments from
        // piling up in the cache.
        imagePath.deleteOnExit();
        FileOutputStream fos = new FileOutputStream(imagePath);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        fos.close();

        return FileProvider.getUriForFile(context, "norrerel.carnival.fileprovider", imagePath);
    }
}

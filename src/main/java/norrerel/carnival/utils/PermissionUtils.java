/*
 * Helpers for runtime permissions. Two of them show a Permiso rationale dialog built from string
 * resources and pass the caller's callback through, and one requests photo read access with the
 * permission that fits the device's Android version.
 */
package norrerel.carnival.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.greysonparrelli.permiso.Permiso;

import norrerel.carnival.R;

public class PermissionUtils {

    public static String[] storage_permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Used from Android 13 (API 33, TIRAMISU) on, where reading images needs READ_MEDIA_IMAGES
     * instead of the external storage read permission.
     */
    public static String[] storage_permissions_33 = {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * Rationale permission explanation for External Storage
     */
    public static void showExternalStorageRationaleDialog(Context context, final Permiso.IOnRationaleProvided onRationaleProvided) {
        // Title, message and button label are loaded from resources; Permiso shows the dialog and
        // reports back through onRationaleProvided.
        Permiso.getInstance().showRationaleInDialog(
                context.getString(R.string.permission_read_external_storeage_rationale_title),
                context.getString(R.string.permission_read_external_storeage_rationale_message),
                context.getString(R.string.allow), onRationaleProvided);
    }

    /**
     * Rationale permission explanation for Location Services
     */
    public static void showAccessLocationRationaleDialog(Context context, final Permiso.IOnRationaleProvided onRationaleProvided) {
        Permiso.getInstance().showRationaleInDialog(
                context.getString(R.string.permission_access_location_rationale_title),
                context.getString(R.string.permission_access_location_rationale_message),
                context.getString(R.string.allow), onRationaleProvided);
    }

    public static void requestPhotoPermissions(Activity context) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? storage_permissions_33 : storage_permissions;
        // Request code 1 is what the activity's onRequestPermissionsResult receives for this
        // request; the grant result is handled there, not here.
        ActivityCompat.requestPermissions(context, permissions, 1);
    }
}

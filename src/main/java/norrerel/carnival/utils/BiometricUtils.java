/*
 * Reports whether biometric sign-in can be offered. The device must run Android P or newer, and
 * the biometric manager must report that it can authenticate.
 */
package norrerel.carnival.utils;

import android.content.Context;
import android.os.Build;

import androidx.biometric.BiometricManager;

public class BiometricUtils {

    public static boolean isSdkVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * returns true if fingerprint is available
     */
    public static boolean isFingerprintAvailable(Context context) {
        return BiometricUtils.isSdkVersionSupported()
                && BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }
}

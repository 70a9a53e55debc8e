/*
 * Saves the chosen API build target in a private preferences file and reads it back. It can also
 * relaunch the app at its launch activity and end the current process.
 */
package norrerel.carnival.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiConfig;

public class DebugUtils {
    private static final String PREFS_NAME = "DEBUG_PREFS";
    private static final String PREFS_API_BUILD_KEY = "build";

    public static boolean saveBuild(ApiConfig.Build buildName) {
        SharedPreferences prefs = NorreRelApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // commit writes synchronously and returns true only if the value was stored.
        return prefs.edit().putString(PREFS_API_BUILD_KEY, buildName.name).commit();
    }

    public static ApiConfig.Build getBuildType() {
        SharedPreferences prefs = NorreRelApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // When nothing has been saved yet, STAGE is used.
        String buildName = prefs.getString(PREFS_API_BUILD_KEY, ApiConfig.Build.STAGE.name);
        if (buildName.equals(ApiConfig.Build.PROD.name)) {
            return ApiConfig.Build.PROD;
        } else if (buildName.equals(ApiConfig.Build.STAGE.name)) {
            return ApiConfig.Build.STAGE;
        } else if (buildName.equals(ApiConfig.Build.MG.name)) {
            return ApiConfig.Build.MG;
        } else if (buildName.equals(ApiConfig.Build.VPC.name)) {
            return ApiConfig.Build.VPC;
        } else {
            // Any stored string that matches none of the four build names ends up here.
            throw new RuntimeException("WTF?!");
        }
    }

    public static void restartApp(Context context) {
        //Restart the app
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // makeRestartActivityTask starts the launch activity in a fresh task. The process is then
        // ended with exit code 0.
        Intent mainIntent = Intent.makeRestartActivityTask(intent.getComponent());
        context.startActivity(mainIntent);

        //Then close the current processes running the app
        Runtime.getRuntime().exit(0);
    }

}

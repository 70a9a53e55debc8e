/*
 * Shows a developer screen with session and push-token status, and buttons to send a test
 * analytics event, email a logcat dump, force push registration, switch the backend environment,
 * or crash the app on purpose. onCreate fills the status labels once, and then setListeners wires
 * each button to one method. Switching the environment wipes the preferences, logs the user out
 * and clears the database tables, saves the new build, then restarts the app. The Permiso activity
 * is set in both onCreate and onResume, so permission requests always go through the activity
 * currently in front.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.greysonparrelli.permiso.Permiso;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import rx.Subscriber;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiConfig;
import norrerel.carnival.databinding.DebugActivityBinding;
import norrerel.carnival.model.database.User;
import norrerel.carnival.notification.push.SMFirebaseMessagingService;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;
import norrerel.carnival.utils.DebugUtils;
import norrerel.carnival.utils.DeviceUtil;
import norrerel.carnival.utils.IdGenerator;

public class DebugActivity extends BaseActivity {

	DebugActivityBinding binding;

	/**
	 * Takes no extras; every value the screen shows is read from app state when it is created.
	 */
	public static Intent getActivityStartIntent(Context context) {
		return new Intent(context, DebugActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DebugActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		//Needed for Permiso requests
		Permiso.getInstance().setActivity(this);

		// The status labels are filled before the listeners are attached; the check-push button
		// later calls setPushRegisteredText again to refresh them.
		setSessionId();
		setPushRegisteredText();

		binding.currentEnv.setText("Current environment: " + DebugUtils.getBuildType().name);

		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Permiso.getInstance().setActivity(this);
	}

	private void setListeners() {
		binding.flushAnalyticsButton.setOnClickListener(v -> flushAnalytics());
		binding.sendLogcatButton.setOnClickListener(v -> emailLogcat());
		binding.registerPushButton.setOnClickListener(v -> forceRegisterForPush());
		binding.checkRegisteredPushButton.setOnClickListener(v -> setPushRegisteredText());
		binding.prodBuild.setOnClickListener(v -> setProdBuild());
		binding.vpcBuild.setOnClickListener(v -> setVpcBuild());
		binding.stageBuild.setOnClickListener(v -> setStageBuild());
		binding.mgBuild.setOnClickListener(v -> setMgBuild());
		binding.forceCrashButton.setOnClickListener(v -> forceCrash());
	}

	/**
	 * Does nothing on release builds. The event is logged with an empty parameter bundle, and the
	 * snackbar only confirms that logEvent was called.
	 */
	void flushAnalytics() {
		//Send a test Firebase event
		if (!DeviceUtil.isReleaseBuild()) {

			Bundle params = new Bundle();

			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			mFirebaseAnalytics.logEvent("test_conversion", params);
			Snackbar
				.make(binding.coordinatorLayout, "test_conversion event sent!", Snackbar.LENGTH_SHORT)
				.show();
		}
	}

	void emailLogcat() {
		launchLogcatEmailIntent();
	}

	void forceRegisterForPush() {
		SMFirebaseMessagingService.forceRegisterDevice(this);
	}

	/**
	 * The token label is first set to the red "null" state and only becomes green if the
	 * asynchronous token request succeeds. On failure it stays red. Binding the listener to this
	 * activity stops the callback once the activity is stopped. The registered flag, by contrast,
	 * is read synchronously from the messaging service.
	 */
	void setPushRegisteredText() {
		binding.pushToken.setText("Push Token is null");
		binding.pushToken.setTextColor(ContextCompat.getColor(this, R.color.warning_red));
		FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this, firebasePushToken -> {
			binding.pushToken.setText("Push Id:\n" + firebasePushToken);
			binding.pushToken.setTextColor(ContextCompat.getColor(this, R.color.green));
		});

		if (SMFirebaseMessagingService.isRegistered()) {
			binding.pushRegistered.setText("Device is registered for push notification");
			binding.pushRegistered.setTextColor(ContextCompat.getColor(this, R.color.green));
		} else {
			binding.pushRegistered.setText("Device is not registered for push notifications");
			binding.pushRegistered.setTextColor(ContextCompat.getColor(this, R.color.warning_red));
		}
	}

	/**
	 * Writes the last 5000 log lines to a randomly named file in the external cache directory,
	 * then offers it as an attachment to any app that handles the chooser.
	 */
	private void launchLogcatEmailIntent() {

		File logCatFile = new File(getExternalCacheDir(), IdGenerator.getRandomId() + ".txt");

		try {
			// With -t, logcat dumps and exits instead of streaming, so waitFor returns once the
			// file is complete. This runs on the calling thread. If exec fails or is interrupted,
			// only the stack trace is printed and the share intent is still sent.
			Runtime.getRuntime().exec("logcat -t 5000 -f " + logCatFile.getAbsolutePath()).waitFor();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("vnd.android.cursor.dir/email");
		String to[] = {"debug-logs@app.example"};
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		// the attachment
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(logCatFile));
		// The millisecond timestamp in the subject keeps each sent log distinguishable.
		intent.putExtra(Intent.EXTRA_SUBJECT, "Ship Mate logs - " + Calendar.getInstance().getTimeInMillis());

		startActivity(Intent.createChooser(intent, "Send logs..."));
	}

	/**
	 * A null session token means no user is logged in, which is shown in red.
	 */
	private void setSessionId() {
		String sessionToken = User.CurrentUser.getSessionToken();
		if (sessionToken != null) {
			binding.sessionToken.setText("Session Token:\n" + sessionToken);
			binding.sessionToken.setTextColor(ContextCompat.getColor(this, R.color.green));
		} else {
			binding.sessionToken.setText("Session Token is null");
			binding.sessionToken.setTextColor(ContextCompat.getColor(this, R.color.warning_red));
		}
	}

	//
	//Env setters
	//

	void setProdBuild() {
		setEnv(ApiConfig.Build.PROD);
	}

	void setVpcBuild() {
		setEnv(ApiConfig.Build.VPC);
	}

	void setStageBuild() {
		setEnv(ApiConfig.Build.STAGE);
	}

	void setMgBuild() {
		setEnv(ApiConfig.Build.MG);
	}

	/**
	 * Thrown on the main thread from a click listener and never caught, so it takes the whole app
	 * down.
	 */
	void forceCrash() {
		throw new IllegalStateException("This is a test crash from the debug menu");
	}

	/**
	 * Clears the app-named preferences before anything else, then chains logout, the database wipe
	 * and saving the chosen build. The build is saved only if both earlier steps succeed; any
	 * error skips the save and the restart and shows the error dialog instead. onNext hides the
	 * progress dialog and restarts the app so every component starts fresh against the new
	 * environment.
	 */
	private void setEnv(ApiConfig.Build build) {
		showProgressDialogFragment("Changing to " + build.name);
		SharedPreferences sharedPreferences = NorreRelApp.getAppContext()
			.getSharedPreferences(NorreRelApp.getAppContext().getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
		sharedPreferences.edit().clear().apply();

		addSubscription(User.CurrentUser.logOut()
			.flatMap(aVoid -> DatabaseUtils.clearAllTables())
			.map(aVoid -> {
				DebugUtils.saveBuild(build);
				return (Void) null;
			})
			.subscribe(new Subscriber<Void>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable throwable) {
					showGenericErrorDialog(throwable);
				}

				@Override
				public void onNext(Void aVoid) {
					hideDialog();
					DebugUtils.restartApp(DebugActivity.this);
				}
			}));
	}
}

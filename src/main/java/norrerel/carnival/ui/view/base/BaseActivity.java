/*
 * Shared activity base that tracks at most one dialog at a time: either a plain Dialog held in a
 * field or a DialogFragment found again by its stored tag, which StateSaver persists across
 * recreation. RxJava subscriptions are collected in a lazily created CompositeSubscription;
 * onDestroy unsubscribes them and dismisses the tracked dialog. Error, network, login and account
 * dialogs all go through showDialog or showDialogFragment, so each new one replaces the previous.
 * canPerformUserAction combines the connectivity and login checks, and small helpers manage the
 * soft keyboard and a single toast.
 */
package norrerel.carnival.ui.view.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.StateSaver;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.UserActionPresenter;
import norrerel.carnival.ui.view.dialog.BannedAccountDialog;
import norrerel.carnival.ui.view.dialog.GenericErrorDialogFragment;
import norrerel.carnival.ui.view.dialog.LogInDialog;
import norrerel.carnival.ui.view.dialog.ProgressDialogFragment;

import timber.log.Timber;

/**
 * Defines activity state saving, activity indicators,
 * concept of returning to home screen and error dialogs.
 */
public abstract class BaseActivity<PresenterType extends Presenter> extends NucleusAppCompatActivity<PresenterType> implements BaseView, UserActionPresenter.Contract {

    private CompositeSubscription compositeSubscription;
    private Dialog dialog;
    String dialogFragTag;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Activities without an action bar make getSupportActionBar return null; the exception is
        // swallowed so those screens still start.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException npe) {
            // Toolbar not available - do nothing
        }
        // Runs after super.onCreate so dialogFragTag is back in place before the rest of a
        // subclass's onCreate can call hideDialog.
        StateSaver.restoreInstanceState(this, savedState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed to onBackPressed, so a subclass's back handling, such
        // as the review discard prompt, covers it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops pending work from calling back into a destroyed activity, and the
        // dialog is dismissed so its window is not left attached.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    public void addSubscription(Subscription subscription) {
        // Created on first use, so activities that never subscribe allocate nothing.
        if(compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public void showDialog(Dialog dialog) {
        // Only one dialog is tracked at a time. Showing a new one first dismisses the current Dialog
        // and any tagged dialog fragment.
        hideDialog();
        this.dialog = dialog;
        this.dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The tag is the only link to a fragment dialog, which the fragment manager may have
        // recreated; a missing fragment is skipped, and both references are cleared either way.
        if (!TextUtils.isEmpty(dialogFragTag)) {
            DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(dialogFragTag);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
        dialogFragTag = null;
        dialog = null;
    }

    public void showDialogFragment(DialogFragment dialogFragment, String tag) {
        hideDialog();
        // The tag is stored before show so a later hideDialog or a saved state can find this
        // fragment.
        dialogFragTag = tag;
        dialogFragment.show(getSupportFragmentManager(), dialogFragTag);
    }

    public String getDialogFragTag() {
        return this.dialogFragTag;
    }

    @Override
    public void showGenericErrorDialog(Throwable e) {
        showGenericErrorDialog(e, null);
    }

    @Override
    public void showGenericErrorDialog(Throwable e, String message) {

        // Logs through Timber and records to Crashlytics before choosing a dialog, so reporting
        // happens in every branch below.
        Timber.e(e, message);

        // Send error to Crashlytics:
        FirebaseCrashlytics.getInstance().recordException(e);

        // Timeouts get the bad-connection message; SSL handshake failures get the default dialog
        // with no details; anything else passes the stack trace as details.
        if (e instanceof SocketTimeoutException) {
            showDialogFragment(GenericErrorDialogFragment.newCustomMessageInstance(getString(R.string.error_dialog_bad_connection_message)), "GENERIC_ERROR_DIALOG_TAG");
        } else if (e instanceof SSLHandshakeException) {
            showDialogFragment(GenericErrorDialogFragment.newInstance(), "GENERIC_ERROR_DIALOG_TAG");
        } else {
            // By default, show this app's custom generic error dialog
            showDialogFragment(GenericErrorDialogFragment.newInstance(Log.getStackTraceString(e)), "GENERIC_ERROR_DIALOG_TAG");
        }
    }

    @Override
    public void showGenericErrorDialog(Throwable e, JSONObject postBody, HashMap<String, String> params) {

        // postBody must not be null, since toString is called on it here.
        Timber.e(e, postBody.toString());

        // Send error to Crashlytics:
        FirebaseCrashlytics.getInstance().recordException(e);

        String details = postBody + "\n\n" + Log.getStackTraceString(e);
        String customMessage = null;

        if (!params.isEmpty()) {
            // Only the first value in the HashMap's iteration order is used, so with several
            // entries which one is chosen is not fixed.
            String rawResponse = params.get(params.keySet().iterator().next());

            // Values that look like JSON or start with "Solr" are not shown to the user: for
            // params {error: "Email taken"} the dialog shows "Email taken", while a value starting
            // with { falls back to the generic dialog with details, as do null and empty values.
            customMessage = !TextUtils.isEmpty(rawResponse) && (rawResponse.startsWith("{") || rawResponse.startsWith("Solr")) ? null : rawResponse;
        }

        if (TextUtils.isEmpty(customMessage)) {
            showDialogFragment(GenericErrorDialogFragment.newInstance(details), "GENERIC_ERROR_DIALOG_TAG");
        } else {
            showDialogFragment(GenericErrorDialogFragment.newCustomMessageInstance(customMessage, details), "GENERIC_ERROR_DIALOG_TAG");
        }
    }

    @Override
    public void onNoNetwork() {
        showNoNetworkDialog();
    }

    @Override
    public void showNoNetworkDialog() {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(getString(R.string.error_dialog_no_network_title))
                .setMessage(getString(R.string.error_dialog_no_network_message))
                .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss())
                .setNeutralButton(R.string.open_settings, (dialog, which) -> startActivity(new Intent(Settings.ACTION_SETTINGS)))
                .create());
    }

    @Override
    public void showLogInDialog() {
        showDialogFragment(LogInDialog.newInstance(), "LogInDialog");
    }

    @Override
    public void showBannedAccountDialog() {
        showDialogFragment(BannedAccountDialog.Companion.newInstance(), "BannedAccountDialog");
    }

    @Override
    public void showActivateAccountDialog() {
        // The neutral button re-sends the activation email for the current user; each button also
        // closes the dialog, as AlertDialog buttons do by default.
        showDialog(new AlertDialog.Builder(this)
                .setTitle(getString(R.string.activate_dialog_title))
                .setMessage(getString(R.string.activate_dialog_message))
                .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss())
                .setNeutralButton(R.string.send_again, (dialog, which) -> User.CurrentUser.sendActivationEmail())
                .create());
    }

    public void showErrorDialog(String errorMessage) {
        showDialog(new AlertDialog.Builder(this)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss())
                .create());
    }

    public void showProgressDialogFragment(String message) {
        showDialogFragment(ProgressDialogFragment.newInstance(message), "PROGRESS_DIALOG_TAG");
    }

    protected void showToast(String text) {
        // Cancels the previous toast so rapid calls replace the message instead of queuing
        // several.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.show();
    }

    public boolean isOnline() {
        // Uses the application context; a null active network counts as offline.
        ConnectivityManager cm = (ConnectivityManager) NorreRelApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }

    public void showKeyboard(EditText editText) {

        editText.requestFocus();

        // The keyboard request is delayed 200 ms after requestFocus, giving the focus change time
        // to apply before the input method is asked to show.
        editText.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }, 200);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // Does nothing when no view has focus; the focused view is captured so the delayed call
        // hides the keyboard for that window.
        if (view != null) {
            view.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }, 200);
        }
    }

    public boolean canPerformUserAction() {
        // Network is checked before login, so an offline user sees the no-network dialog rather
        // than the log-in one; the result is true only when both checks pass.
        if (!isOnline()) {
            onNoNetwork();
            return false;
        } else if (!User.CurrentUser.isLoggedIn()) {
            showLogInDialog();
            return false;
        }
        return true;
    }

}

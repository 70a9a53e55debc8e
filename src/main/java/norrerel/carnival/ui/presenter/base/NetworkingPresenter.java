/*
 * Builds RxJava error handlers for presenters that call the API and routes each failure to the
 * view. A handler shows the no-network state when offline, passes HTTP errors to a given callback
 * or to the generic handler, and shows a generic dialog for anything else. One variant first calls
 * a catch-all callback. Another runs the whole chain only when a view condition holds and
 * otherwise only logs. The generic HTTP handler parses the error body as JSON, extracts codes with
 * ApiClient.getErrors and picks a dialog from them.
 */
package norrerel.carnival.ui.presenter.base;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.functions.Action2;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.ui.view.base.BaseView;

import timber.log.Timber;

public abstract class NetworkingPresenter<V extends BaseView> extends BasePresenter<V> {


    public final Action2<V, Throwable> getOnNetworkErrorAction() {
        return getOnNetworkErrorAction(null);
    }

    public final Action2<V, Throwable> getOnNetworkErrorAction(OnHttpExceptionCallback<V> onHttpExceptionCallback) {
        return (view, throwable) ->
        {
            // Connectivity is checked first, so when offline even an HTTP error only triggers
            // onNoNetwork.
            if (!isOnline()) {
                view.onNoNetwork();
            } else if (throwable instanceof HttpException) {
                if (onHttpExceptionCallback != null) {
                    onHttpExceptionCallback.onHttpException(view, (HttpException) throwable);
                } else {
                    handleHttpExceptionGenerically(view, (HttpException) throwable);
                }
            } else {
                view.showGenericErrorDialog(throwable);
            }
        };
    }

    public final Action2<V, Throwable> getOnNetworkErrorAction(OnHttpExceptionCallback<V> onHttpExceptionCallback,
                                                               OnAnyExceptionCallback<V> onAnyExceptionCallback) {
        return (view, throwable) ->
        {
            // Runs on every error before the routing below; onAnyExceptionCallback must not be
            // null, as it is called without a check.
            onAnyExceptionCallback.onAnyException(view, throwable);
            if (!isOnline()) {
                view.onNoNetwork();
            } else if (throwable instanceof HttpException) {
                if (onHttpExceptionCallback != null) {
                    onHttpExceptionCallback.onHttpException(view, (HttpException) throwable);
                } else {
                    handleHttpExceptionGenerically(view, (HttpException) throwable);
                }
            } else {
                view.showGenericErrorDialog(throwable);
            }
        };
    }


    public final Action2<V, Throwable> getConditionalNetworkErrorAction(ConditionCallback<V> conditionCallback,
                                                                        OnHttpExceptionCallback<V> onHttpExceptionCallback) {
        return (view, throwable) ->
        {
            // When the condition is false the error is only logged and the view shows nothing.
            if (conditionCallback.getCondition(view)) {
                getOnNetworkErrorAction(onHttpExceptionCallback).call(view, throwable);
            } else {
                Timber.e(throwable);
            }
        };
    }


    public void handleHttpExceptionGenerically(V view, HttpException httpException) {
        Timber.w("Logging http exception %s", httpException.code());
        // The status code is stored as a Crashlytics custom key so later reports carry it.
        FirebaseCrashlytics.getInstance().setCustomKey("KEY_HTTP_ERROR", httpException.code());
        try {
            // string() reads the error body; a missing body or non-JSON text throws and the catch
            // shows the generic dialog.
            JSONObject errorJson = new JSONObject(httpException.response().errorBody().string());
            HashMap<String, String> errors = ApiClient.getErrors(errorJson);
            handleHttpExceptionGenerically(view, httpException, errorJson, errors);
        } catch (Exception e) {
            view.showGenericErrorDialog(httpException);
        }
    }

    public void handleHttpExceptionGenerically(V view, Throwable throwable, JSONObject errorJson, HashMap<String, String> errors) {
        // errors keyed "1103" are ignored here
        if (!errors.containsKey("1103")) {
            // Codes are checked in order, so with both 1100 and 1101 present only the login dialog
            // is shown.
            if (errors.containsKey("1100")) {
                view.showLogInDialog();
            } else if (errors.containsKey("1115")) {
                view.showBannedAccountDialog();
            } else if (errors.containsKey("1101")) {
                view.showActivateAccountDialog();
            } else {
                view.showGenericErrorDialog(throwable, errorJson, errors);
            }
        }
    }

    /**
     * Lets a caller replace the generic HTTP handling for one request.
     */
    public interface OnHttpExceptionCallback<V extends BaseView> {
        void onHttpException(V view, HttpException httpException);
    }

    public interface OnAnyExceptionCallback<V extends BaseView> {
        void onAnyException(V view, Throwable throwable);
    }

    /**
     * Decides per view whether getConditionalNetworkErrorAction shows the error or only logs it.
     */
    public interface ConditionCallback<V extends BaseView> {
        boolean getCondition(V view);
    }
}

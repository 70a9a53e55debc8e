/*
 * Shows the progress of a login run while the app is updated, with three mutually exclusive
 * states: updating, done and error. The screen starts in the updating state, Retry starts a new
 * presenter login when the device is online, and Done and Skip both close the activity.
 * onUpdateComplete and onError switch the visible layout, and the error text switches between an
 * offline message and the layout's own default.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.LoginOnUpdateActivityBinding;
import norrerel.carnival.ui.presenter.LoginOnUpdateActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;

@RequiresPresenter(LoginOnUpdateActivityPresenter.class)
public class LoginOnUpdateActivity extends BaseActivity<LoginOnUpdateActivityPresenter> {

    LoginOnUpdateActivityBinding binding;
    private CharSequence defaultErrorText;

    public static Intent getActivityStartIntent(Context context) {
        return new Intent(context, LoginOnUpdateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginOnUpdateActivityBinding.inflate(getLayoutInflater());
        // The layout's original error text is captured right after inflation so onError can
        // restore it after an offline message has replaced it.
        defaultErrorText = binding.errorText.getText();

        setContentView(binding.getRoot());

        // Only a first launch forces the updating state; a recreated activity keeps the layout
        // state it restored.
        if(savedInstanceState == null) {
            showUpdatingLayout();
        }

        setListeners();
    }

    private void setListeners() {
        binding.doneButton.setOnClickListener(v -> onDone());
        binding.skipButton.setOnClickListener(v -> onDone());

        binding.retryButton.setOnClickListener(v -> onRetry());
    }

    public void onDone() {
        finish();
    }

    public void onRetry() {
        // Without a connection no login is attempted; the user gets the no-network dialog and the
        // error state stays.
        if (isOnline()) {
            showUpdatingLayout();
            getPresenter().login();
        } else {
            showNoNetworkDialog();
        }
    }

    private void showUpdatingLayout() {
        binding.updatingLayout.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.doneButton.setVisibility(View.GONE);
    }

    public void onUpdateComplete() {
        binding.updatingLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.doneButton.setVisibility(View.VISIBLE);
    }

    public void onError() {
        binding.updatingLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.doneButton.setVisibility(View.GONE);

        // Show the offline message when there is no connection
        if (!isOnline()) {
            binding.errorText.setText(R.string.no_internet_error_try_again);
        } else {
            binding.errorText.setText(defaultErrorText);
        }
    }
}

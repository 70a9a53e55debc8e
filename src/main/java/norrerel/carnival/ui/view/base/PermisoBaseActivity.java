package norrerel.carnival.ui.view.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.greysonparrelli.permiso.Permiso;

import nucleus.presenter.Presenter;

/**
 * Base for activities that ask for runtime permissions through Permiso. Permiso is pointed at
 * this activity on create and again on resume, and permission results are handed on to it.
 */
public abstract class PermisoBaseActivity<PresenterType extends Presenter> extends BaseActivity<PresenterType> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Permiso.getInstance().setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Permiso.getInstance().setActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}

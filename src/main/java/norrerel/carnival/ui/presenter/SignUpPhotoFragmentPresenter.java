/*
 * Copies a photo the user picked into one fixed file in the app's external pictures directory and
 * shows it. onUserPhotoSelected registers and starts a background job that recreates that file,
 * copies the picked content into it, shrinks it when large and delivers it to the view. The
 * userPhotoFile field is the shared state: it is set when the view attaches, reset by
 * getNewPhotoFile and exposed by getUserPhotoFile.
 */
package norrerel.carnival.ui.presenter;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.ui.presenter.base.BasePresenter;
import norrerel.carnival.ui.view.SignUpPhotoFragment;
import norrerel.carnival.utils.FileUtils;

public class SignUpPhotoFragmentPresenter extends BasePresenter<SignUpPhotoFragment> {

    private static final int CREATE_AND_DISPLAY_USER_PHOTO_RESTARTABLE_ID = 1;
    private File userPhotoFile;

    @Override
    protected void onTakeView(SignUpPhotoFragment view) {
        // Sets the field to the fixed path before the view is asked to display the photo.
        userPhotoFile = new File(NorreRelApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "profile_pic.jpg");
        view.displayUserPhoto();
        super.onTakeView(view);
    }

    public void onUserPhotoSelected(ContentResolver contentResolver, Uri imageFile) {
        restartableFirst(CREATE_AND_DISPLAY_USER_PHOTO_RESTARTABLE_ID,
                () -> Observable.fromCallable(() -> {
                            FileUtils.copyFile(contentResolver, imageFile, getNewPhotoFile());
                            try {
                                // Files over 4000000 bytes are compressed toward that size; a
                                // 6,000,000-byte pick is compressed, while a 3,000,000-byte one is
                                // kept as copied.
                                if (userPhotoFile.length() > 4000000L) {
                                    FileUtils.compressBitmap(userPhotoFile, 4000000L);
                                }
                            } catch (IOException e) {
                                // Wraps the checked IOException so the observable reports it to
                                // the error callback, which shows the source URI.
                                throw Exceptions.propagate(e);
                            }
                            return userPhotoFile;
                        }
                )
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                SignUpPhotoFragment::displayUserPhoto,
                (signUpPhotoFragment, throwable) -> signUpPhotoFragment.showGenericErrorDialog(throwable, "File: " + imageFile.toString()));
        start(CREATE_AND_DISPLAY_USER_PHOTO_RESTARTABLE_ID);
    }

    public File getUserPhotoFile() {
        return userPhotoFile;
    }

    /**
     * Deletes whatever is at the fixed path and creates a new empty file there, so each copy
     * starts from nothing; calling it discards the current photo.
     */
    public File getNewPhotoFile() throws IOException {
        userPhotoFile = new File(NorreRelApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "profile_pic.jpg");
        FileUtils.deleteFile(userPhotoFile);
        userPhotoFile.createNewFile();
        return userPhotoFile;
    }
}

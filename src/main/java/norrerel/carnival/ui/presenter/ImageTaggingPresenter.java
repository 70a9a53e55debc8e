/*
 * Uploads a list of selected image URIs one at a time and reports the results to
 * ImageTaggingActivity. init supplies the URIs and resolver. uploadStart then builds one upload
 * Observable per URI. Building each one copies the image into the cache directory, compresses it
 * when it is over 4,000,000 bytes and attaches a progress listener. concat with request(1) sends
 * the uploads in order. Each success adds a Photo to uploadedPhotoList and a PhotoListItem to
 * photoListItems and caches the photo. Completion passes both lists to the view, and cancelClicked
 * stops the chain.
 */
package norrerel.carnival.ui.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.ProgressRequestBody;
import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.cruiselinesdk.model.response.PhotoUploadResponse;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.base.BasePresenter;
import norrerel.carnival.ui.view.ImageTaggingActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;
import norrerel.carnival.utils.FileUtils;
import norrerel.carnival.utils.IdGenerator;

import timber.log.Timber;

public class ImageTaggingPresenter extends BasePresenter<ImageTaggingActivity> {
    /**
     * Filled in upload order by the map in getPhotoObservable and handed to the view on
     * completion; this class never clears it.
     */
    final ArrayList<Photo> uploadedPhotoList = new ArrayList<>();
    final ArrayList<PhotoListItem> photoListItems = new ArrayList<>();
    /**
     * Held so cancelClicked can unsubscribe the running chain.
     */
    Subscription subscription;
    ArrayList<Uri> selectedImageList;
    ContentResolver contentResolver;
    /**
     * Maps each URI whose cache copy was compressed to that file.
     */
    final HashMap<Uri, File> resizedImages = new HashMap<>();

    public void uploadStart(Context context) {
        ArrayList<Observable<?>> observables = new ArrayList<>();

        // getPhotoObservable runs here on the calling thread, so every image is copied and
        // possibly compressed before the chain is subscribed; only the work done on subscription
        // runs on io.
        for (Uri imageUri : selectedImageList) {
            observables.add(getPhotoObservable(imageUri, context));
        }

        // concat subscribes to each upload only after the previous one completes, so uploads go
        // one at a time and the first error ends the whole chain.
        subscription = Observable.concat(Observable.from(observables))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onStart() {
                        // Asks for one item at a time; onNext requests the next one.
                        request(1);
                    }

                    @Override
                    public void onCompleted() {
                        Timber.i("Photo Upload Success");
                        getNonNullView().observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
                            v.onUploadSuccess(uploadedPhotoList, photoListItems);
                        }, e -> Timber.e(e));

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Photo Upload Failed");
                        // Two separate subscriptions: the first reports the failure, the second
                        // hides the dialog.
                        getNonNullView().observeOn(AndroidSchedulers.mainThread()).subscribe(ImageTaggingActivity::onUploadFailed, e1 -> Timber.e(e1));
                        getNonNullView().observeOn(AndroidSchedulers.mainThread()).subscribe(BaseActivity::hideDialog, e1 -> Timber.e(e1));
                    }

                    @Override
                    public void onNext(Object response) {
                        Timber.d("One photo successfully uploaded");
                        request(1);
                        // The emitted value is ignored; the view only advances its counters.
                        getNonNullView().observeOn(AndroidSchedulers.mainThread()).subscribe(ImageTaggingActivity::updateProgressCounters, e -> Timber.e(e));
                    }
                });
    }

    public void init(ArrayList<Uri> selectedImageUris, ContentResolver resolver) {
        this.selectedImageList = selectedImageUris;
        this.contentResolver = resolver;
    }

    private Observable getResizeObservable(final Uri imageUri, File originalFile) {

        try {
            FileUtils.compressBitmap(originalFile, 4000000L);
            resizedImages.put(imageUri, originalFile);
        } catch (IOException e) {
            Timber.e("Error resizing file %s with size %d", imageUri, originalFile.length());
        }

        return null;
    }

    private Observable getPhotoObservable(Uri imageUri, Context context) {
        ProgressRequestBody data = null;
        try {
            // If building the body throws, the error is only logged and data stays null, and that
            // null is still passed to uploadPhotoStart.
            data = getRequestBody(imageUri, context);
        } catch (Exception e) {
            Timber.e(e, "Unable to process request body");
        }
        return ApiClient.getPhotoService().uploadPhotoStart(data).map(response -> {

            PhotoUploadResponse responseBody = response.getResponseBody();
            // Only the first returned picture is used.
            PhotoEntity photoEntity = responseBody.getPics().get(0);

            PhotoEntity.Clarifai clarifai = null;

            // Only the first Clarifai category set is considered, and only when the list is
            // non-empty.
            if (photoEntity.getClarifaiCategories() != null && !photoEntity.getClarifaiCategories().isEmpty()) {
                clarifai = photoEntity.getClarifaiCategories().get(0);
            }

            Photo photo = Photo.newInstance(photoEntity, false, false);
            photo.setPhotoFilePath(imageUri.toString());
            photo.setUploaded(true);
            photo.setTitle("");

            // Only apply Clarifai's suggestion when it is confident enough
            if (clarifai != null && clarifai.getCategories() != null && clarifai.getScore() > 0.85) {
                // level1 becomes the category and level2 the tag, and both must be non-empty. For
                // example, a score of 0.9 with an empty level2 leaves the photo untagged.
                String category = clarifai.getCategories().getLevel1();
                String tag = clarifai.getCategories().getLevel2();
                if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(tag)) {
                    photo.setClarifaiTag(tag);
                    photo.setCategory(category);
                }
            }

            uploadedPhotoList.add(photo);
            DatabaseUtils.cacheItem(photo);

            // The list item gets a fresh random id and the same local URI as the Photo.
            PhotoListItem item = PhotoListItem.newInstance(photoEntity, IdGenerator.getRandomId());
            item.getPhoto().setPhotoFilePath(imageUri.toString());
            photoListItems.add(item);

            // Emits null; the subscriber only counts items.
            return null;
        });
    }

    public void cancelClicked() {
        if (subscription != null) {
            subscription.unsubscribe();
            // Cleared so that a second click does nothing.
            subscription = null;
        }
    }

    private ProgressRequestBody getRequestBody(Uri imageUri, Context context) throws Exception {

        // The content is copied to a cache file with a random name so it can be compressed and
        // sent as a File.
        InputStream is = context.getContentResolver().openInputStream(imageUri);
        File file;

        try {
            file = new File(context.getCacheDir(), IdGenerator.getRandomId());
            try (OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int read;

                while ((read = is.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }

                output.flush();
            }

        } finally {
            // The input stream is closed in finally even when copying fails.
            is.close();
        }

        // A file over 4,000,000 bytes is compressed in place with that limit. If compression
        // throws, the uncompressed copy is uploaded as it is.
        if (file.length() > 4000000L) {
            try {
                Timber.d("Resizing file %s", imageUri);
                FileUtils.compressBitmap(file, 4000000L);
                resizedImages.put(imageUri, file);
            } catch (IOException e) {
                Timber.e("Error resizing file %s with size %d", imageUri, file.length());
            }

        }

        ProgressRequestBody body = new ProgressRequestBody(file, 1);

        body.getProgressSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f -> {
                    // Each progress value goes to the view together with the total number of
                    // selected images.
                    getView().updateProgressText(selectedImageList.size(), f.intValue());
                }, e -> {
                    Timber.e(e);
                });
        return body;
    }
}

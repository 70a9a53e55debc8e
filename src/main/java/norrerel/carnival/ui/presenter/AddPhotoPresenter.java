/*
 * Drives a screen that prepares a picked photo and uploads it with optional tags. getPhotoFile
 * copies the chosen image into a fixed app file and compresses it. uploadPhoto later recompresses
 * the file if needed, rotates it by the part of the angle not yet applied, checks for faces, posts
 * it to an endpoint chosen by the current tags, and stores the returned item in the local
 * database. Tags come from the view through the setters or from database lookups by slug or id.
 * The setters keep ship and port tags exclusive and drop the venue when the ship changes.
 */
package norrerel.carnival.ui.presenter;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.util.Pair;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotoUploadResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.AddPhotoActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.FileUtils;

public class AddPhotoPresenter extends NetworkingPresenter<AddPhotoActivity> {

    /**
     * Four of these ids are registered in onCreate; the photo-file one is registered each time
     * getPhotoFile runs.
     */
    private static final int UPLOAD_PHOTO_RESTARTABLE_ID = 1;
    private static final int FETCH_TAGGED_CRUISE_SHIP_RESTARTABLE = 2;
    private static final int FETCH_TAGGED_VENUE_RESTARTABLE = 3;
    private static final int FETCH_TAGGED_PORT_RESTARTABLE = 4;
    private static final int GET_PHOTO_FILE_RESTARTABLE = 5;

    /**
     * rotateAngle is the angle asked for; appliedRotation is how much of it the file on disk
     * already carries.
     */
    @State float rotateAngle;
    @State float appliedRotation;
    @State String title;
    @State String photoListId;

    @State CruiseShip cruiseShip;
    @State String cabinNumber;
    @State Venue venue;
    @State long venueId;
    @State Port port;

    @State String cruiseShipSlug;
    @State String portSlug;

    /**
     * The working copy in the app's external pictures directory. getPhotoFile creates it, an
     * upload may rewrite it, and it is deleted after a successful upload.
     */
    @State File photoFile;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerUploadPhotoRestartable();
        registerFetchTaggedShipRestartable();
        registerFetchTaggedVenueRestartable();
        registerFetchTaggedPortRestartable();
    }

    /**
     * Replays the held tags onto each newly attached view. A ship comes with its venue and cabin;
     * a port is shown only when no ship is tagged, matching the setters' rule that ship and port
     * exclude each other.
     */
    @Override
    protected void onTakeView(AddPhotoActivity view) {
        super.onTakeView(view);
        if (cruiseShip != null) {
            view.onShipTagged(cruiseShip);
            if (venue != null) {
                view.onVenueTagged(venue);
            }
            if (cabinNumber != null) {
                view.onCabinTagged(cabinNumber);
            }
        } else if (port != null) {
            view.onPortTagged(port);
        }
    }

    public void uploadPhoto(float rotateAngle, String title, String photoListId) {
        this.rotateAngle = rotateAngle;
        this.title = title;
        this.photoListId = photoListId;
        // The angle, title and list id are stored first because the upload factory reads these
        // fields when start builds its observable.
        start(UPLOAD_PHOTO_RESTARTABLE_ID);
    }

    public void fetchTaggedShip(String cruiseShipSlug) {
        this.cruiseShipSlug = cruiseShipSlug;
        start(FETCH_TAGGED_CRUISE_SHIP_RESTARTABLE);
    }

    public void fetchTaggedVenue(long venueId) {
        this.venueId = venueId;
        start(FETCH_TAGGED_VENUE_RESTARTABLE);
    }

    public void fetchTaggedPort(String portSlug) {
        this.portSlug = portSlug;
        start(FETCH_TAGGED_PORT_RESTARTABLE);
    }

    public void getPhotoFile(ContentResolver contentResolver, Uri photoUri) {
        // Registered here rather than in onCreate because the factory captures this call's
        // resolver and URI.
        restartableFirst(GET_PHOTO_FILE_RESTARTABLE,
                () -> Observable.fromCallable(() -> {
                    photoFile = new File(NorreRelApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "upload_photo.jpg");
                    // Because the file name is fixed, each pick replaces the previous copy, which
                    // is deleted and recreated empty before the copy.
                    FileUtils.deleteFile(photoFile);
                    photoFile.createNewFile();
                    // A fresh copy carries no rotation, so the applied amount resets and the next
                    // upload rotates by the full requested angle.
                    appliedRotation = 0;
                    FileUtils.copyFile(contentResolver, photoUri, photoFile);
                    // The upload path compares 4000000L with File.length(), so it is a byte-size
                    // cap handed to the compressor.
                    FileUtils.compressBitmap(photoFile, 4000000L);
                    return photoFile;
                })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                AddPhotoActivity::displayPhoto,
                (ui, throwable) -> {
                    try {
                        // Any exception here, such as one raised when no view is attached, is
                        // swallowed so the error dialog still shows.
                        getView().getBinding().save.setVisibility(View.GONE);
                    } catch (Exception ignored) {
                    }
                    ui.showGenericErrorDialog(throwable);
                });
        start(GET_PHOTO_FILE_RESTARTABLE);
    }

    private void registerUploadPhotoRestartable() {
        restartableFirst(UPLOAD_PHOTO_RESTARTABLE_ID,
                () -> Observable.just(rotateAngle)
                        .map(angle -> {
                            // Only a file still above the 4000000-byte cap is compressed again.
                            // IOExceptions are rethrown unchecked so they reach the error action.
                            if (photoFile.length() > 4000000L) {
                                try {
                                    FileUtils.compressBitmap(photoFile, 4000000L);
                                } catch (IOException e) {
                                    throw Exceptions.propagate(e);
                                }
                            }
                            // Rotation is applied to the file only for the part of the angle not yet applied.
                            float delta = angle - appliedRotation;
                            // For example, a photo already rotated by 90 and uploaded at 180 is
                            // turned by 90 more and marked 180; a retry at 180 gives a delta of 0
                            // and leaves the file alone.
                            if (delta != 0) {
                                try {
                                    FileUtils.rotateImageFile(photoFile, delta);
                                    appliedRotation = angle;
                                } catch (IOException e) {
                                    throw Exceptions.propagate(e);
                                }
                            }
                            // The face check is sent as 1 or 0; the cabin endpoint takes no face
                            // flag.
                            int containsFaces = FileUtils.containsFaces(photoFile) ? 1 : 0;
                            return containsFaces;
                        })
                        .flatMap(faces -> {
                            RequestBody requestFile = RequestBody.create(
                                    MediaType.parse("image/jpeg"), photoFile
                            );
                            Observable<APIResponse<PhotoUploadResponse>> upload;
                            // The first matching tag picks the endpoint, in the order venue, cabin
                            // (on its ship), ship, port, and then untagged.
                            if (venue != null) {
                                // This branch reads cruiseShip's id, so it relies on a ship being
                                // tagged whenever a venue is. The tag setters clear the venue
                                // together with the ship.
                                upload = ApiClient.getPhotoService().uploadVenuePhoto(requestFile, title, cruiseShip.getId(), venue.getId(), faces);
                            } else if (cabinNumber != null && cruiseShip != null) {
                                upload = ApiClient.getPhotoService().uploadCabinPhoto(requestFile, title, cruiseShip.getId(), cabinNumber);
                            } else if (cruiseShip != null) {
                                upload = ApiClient.getPhotoService().uploadShipPhoto(requestFile, title, cruiseShip.getId(), faces);
                            } else if (port != null) {
                                upload = ApiClient.getPhotoService().uploadPortPhoto(requestFile, title, port.getId(), faces);
                            } else {
                                upload = ApiClient.getPhotoService().uploadPhoto(requestFile, title, faces);
                            }
                            return upload;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(apiResponse -> {
                            // This runs on the computation thread chosen above, after the file
                            // work and the upload ran on io, so the local copy is removed only
                            // once the upload has succeeded.
                            photoFile.delete();
                            // Only the first picture in the response becomes the list item, tied
                            // to the photoListId given to uploadPhoto.
                            return PhotoListItem.newInstance(
                                    apiResponse.getResponseBody().getPics().get(0),
                                    photoListId, false, true);
                        })
                        .map(photoListItem -> {
                            // A blocking put on the computation thread, so onPhotoUploaded
                            // receives the item on the main thread only after it is stored.
                            DatabaseModule.getStorIOSQLite().put().object(photoListItem).prepare().executeAsBlocking();
                            return photoListItem;
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                AddPhotoActivity::onPhotoUploaded,
                getOnNetworkErrorAction(null));
    }

    private void registerFetchTaggedVenueRestartable() {
        // Looks up the venue by id, then its ship by the venue's ship id in a blocking query, so
        // the view receives both tags, ship first.
        restartableFirst(FETCH_TAGGED_VENUE_RESTARTABLE,
                () -> DatabaseModule.getStorIOSQLite().get().object(Venue.class)
                        .withQuery(Query.builder().table("venues").where("id = ?").whereArgs(venueId).build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .map(venueResult -> {
                            CruiseShip cruiseShip = DatabaseModule.getStorIOSQLite().get().object(CruiseShip.class).withQuery(Query.builder()
                                    .table("cruise_ships")
                                    .where("id = ?")
                                    .whereArgs(venueResult.getShipId())
                                    .build())
                                    .prepare()
                                    .executeAsBlocking();
                            return new Pair<>(cruiseShip, venueResult);
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                (ui, tags) -> {
                    ui.onShipTagged(tags.first);
                    ui.onVenueTagged(tags.second);
                },
                BaseActivity::showGenericErrorDialog);
    }

    private void registerFetchTaggedShipRestartable() {
        // Loads the ship by slug for the view; the presenter's own cruiseShip field changes only
        // through the tag setters.
        restartableFirst(FETCH_TAGGED_CRUISE_SHIP_RESTARTABLE,
                () -> DatabaseModule.getStorIOSQLite().get().object(CruiseShip.class).withQuery(Query.builder()
                        .table("cruise_ships")
                        .where("slug = ?").whereArgs(cruiseShipSlug).build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                AddPhotoActivity::onShipTagged,
                BaseActivity::showGenericErrorDialog);
    }

    private void registerFetchTaggedPortRestartable() {
        restartableFirst(FETCH_TAGGED_PORT_RESTARTABLE,
                () -> DatabaseModule.getStorIOSQLite().get().object(Port.class).withQuery(Query.builder()
                        .table("ports")
                        .where("slug = ?").whereArgs(portSlug).build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                AddPhotoActivity::onPortTagged,
                BaseActivity::showGenericErrorDialog);
    }

    /**
     * Unsubscribes the upload. Any rotation already written stays recorded in appliedRotation, so
     * a later upload does not rotate the file twice.
     */
    public void stopUpload() {
        stop(UPLOAD_PHOTO_RESTARTABLE_ID);
    }

    public CruiseShip getCruiseShip() {
        return cruiseShip;
    }

    public Venue getVenue() {
        return venue;
    }

    public Port getPort() {
        return port;
    }

    /**
     * Sets only the venue. The upload's venue branch reads the ship's id, so that branch needs a
     * ship tag alongside the venue.
     */
    public void setVenueTag(Venue venue) {
        this.venue = venue;
    }

    public void setCruiseShipTag(CruiseShip cruiseShip) {
        // A venue belongs to one ship, so drop it when the tagged ship changes
        if (this.cruiseShip != null && cruiseShip.getId() != this.cruiseShip.getId()) {
            removeVenueTag();
        }
        this.cruiseShip = cruiseShip;
        // Ship and port tags exclude each other. For example, with ship A and venue V tagged,
        // choosing ship B clears V, while choosing A again keeps it. The argument must be non-null
        // whenever a ship is already tagged, because its id is compared.
        removePortTag();
    }

    public void setPortTag(Port port) {
        this.port = port;
        // Tagging a port also drops the ship and, through removeCruiseShipTag, the venue; the
        // cabin number stays as it is.
        removeCruiseShipTag();
    }

    public void setCabinNumber(String cabinNumber) {
        // An upload uses the cabin only while a ship is tagged and no venue is.
        this.cabinNumber = cabinNumber;
    }

    public void removeVenueTag() {
        this.venue = null;
    }

    public void removeCruiseShipTag() {
        this.cruiseShip = null;
        // The venue is cleared with the ship, so no venue stays tagged after its ship is removed.
        removeVenueTag();
    }

    public void removePortTag() {
        this.port = null;
    }
}

/*
 * Backs a cabin review screen for one cruise. fetchCabin loads the stored cabin for a cruise id,
 * keeps it as originalUserCabin and edits a copy in newUserCabin, and the setters change only that
 * copy. saveUserCabin sends the copy to the API as an update when it has an id and as an add
 * otherwise. It then stores the returned cabin and deletes the local Photo rows for any photo slot
 * whose id changed. fetchCabin must deliver before the setters, shouldSave or save run, since they
 * all dereference newUserCabin.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.pushtorefresh.storio2.Queries;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.UserCabin;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.CruiseDetailCabinActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;
import norrerel.carnival.utils.EqualsUtil;

public class CruiseDetailCabinActivityPresenter extends NetworkingPresenter<CruiseDetailCabinActivity> {
    private static final int FETCH_CABIN_RESTARTABLE_ID = 1;
    private static final int SAVE_USER_CABIN_RESTARTABLE = 2;
    /**
     * Edited working copy. It is never null after fetchCabin delivers.
     */
    UserCabin newUserCabin;
    /**
     * Baseline as stored. It stays null when the cruise had no cabin, and it drives both
     * shouldSave and the choice of photos to remove.
     */
    UserCabin originalUserCabin;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Only the save restartable is registered here. Fetch is registered inside fetchCabin
        // because its factory captures the cruise id.
        registerSaveUserCabinRestartable();
    }

    @Override
    protected void onTakeView(final CruiseDetailCabinActivity activity) {
        super.onTakeView(activity);
        // When a view is attached again, for example after state restore, the edited copy is shown
        // again without another fetch.
        if (newUserCabin != null) {
            activity.showUserCabinInfo(newUserCabin);
        }
    }

    public void fetchCabin(final long cruiseId) {
        restartableFirst(FETCH_CABIN_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite().get().object(UserCabin.class)
                        .withQuery(Query.builder().table("user_cabins")
                                .where("cruise_id = ?")
                                .whereArgs(cruiseId).build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (cruiseDetailCabinActivity, checked) -> {
                    // A copy is edited so the setters never change originalUserCabin, which keeps
                    // shouldSave's equals comparison meaningful.
                    if (checked != null) {
                        originalUserCabin = checked;
                        newUserCabin = UserCabin.newInstance(checked);
                        cruiseDetailCabinActivity.showUserCabinInfo(newUserCabin);
                    } else {
                        // The new cabin carries only the cruise id and no id, so saving it takes
                        // the addUserCabin branch. The view receives null so it shows an empty
                        // form.
                        newUserCabin = new UserCabin.Builder()
                                .cruiseId(cruiseId)
                                .build();
                        cruiseDetailCabinActivity.showUserCabinInfo(null);
                    }
                },
                BaseActivity::showGenericErrorDialog);
        start(FETCH_CABIN_RESTARTABLE_ID);
    }

    public void saveUserCabin() {
        start(SAVE_USER_CABIN_RESTARTABLE);
    }

    /**
     * Removes the cabin on the server and then removes originalUserCabin from the local database
     * on the main thread.
     */
    public void deleteUserCabin(final long userId, final long cruiseId) {
        ApiClient.getCabinService().deleteUserCabin(userId, cruiseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteSuccess(),
                        throwable -> onDeleteSuccess());
    }

    private void onDeleteSuccess() {
        DatabaseUtils.removeItem(originalUserCabin);
    }

    private void registerSaveUserCabinRestartable() {
        restartableFirst(SAVE_USER_CABIN_RESTARTABLE,
                () ->Observable.fromCallable(() -> true)
                .flatMap(shouldSave -> Observable.zip(User.CurrentUser.get(),
                        Observable.fromCallable(() -> {
                            // Ids are collected in a fixed slot order: door number, room 1, room
                            // 2, bathroom, cabin view, cool find, with null slots skipped. For
                            // example, if only room 1 is 7 and bathroom is 9, the list is [7, 9].
                            ArrayList<Long> photoIds = new ArrayList<>();
                            if (newUserCabin.getDoorNumPhotoId() != null) {
                                photoIds.add(newUserCabin.getDoorNumPhotoId());
                            }
                            if (newUserCabin.getRoom1PhotoId() != null) {
                                photoIds.add(newUserCabin.getRoom1PhotoId());
                            }
                            if (newUserCabin.getRoom2PhotoId() != null) {
                                photoIds.add(newUserCabin.getRoom2PhotoId());
                            }
                            if (newUserCabin.getBathroomPhotoId() != null) {
                                photoIds.add(newUserCabin.getBathroomPhotoId());
                            }
                            if (newUserCabin.getCabinViewPhotoId() != null) {
                                photoIds.add(newUserCabin.getCabinViewPhotoId());
                            }
                            if (newUserCabin.getCoolFindPhotoId() != null) {
                                photoIds.add(newUserCabin.getCoolFindPhotoId());
                            }
                            return photoIds;
                        }), Pair::new))
                .flatMap(pair -> {
                    User user = pair.first;
                    final ArrayList<Long> photoIds = pair.second;

                    // An id present means the cabin already exists on the server. An update also
                    // needs the id, while an add does not.
                    if (newUserCabin.getId() != null) {
                        return ApiClient.getCabinService()
                                .updateUserCabin(user.getUsername(), newUserCabin.getId(),
                                        newUserCabin.getCruiseId(), newUserCabin.getCabinNumber(), photoIds,
                                        newUserCabin.getOverallRating(), newUserCabin.getSizeRating(),
                                        newUserCabin.getLocationRating(), newUserCabin.getCleanlinessRating(),
                                        newUserCabin.getReview());
                    } else {
                        return ApiClient.getCabinService()
                                .addUserCabin(user.getUsername(), newUserCabin.getCruiseId(),
                                        newUserCabin.getCabinNumber(), photoIds,
                                        newUserCabin.getOverallRating(), newUserCabin.getSizeRating(),
                                        newUserCabin.getLocationRating(), newUserCabin.getCleanlinessRating(),
                                        newUserCabin.getReview());
                    }
                })
                .flatMap(response -> {
                    // Only the first cabin entity in the response is used, and it is converted
                    // into a UserCabin for local storage.
                    final UserCabin savedCabin = UserCabin.newInstance(
                            response.getResponseBody().getUserCabinEntities().get(0));
                    // zip waits for both the local put and the photo cleanup, then passes on only
                    // the put result. The success handler ignores that value.
                    return Observable.zip(DatabaseModule.getStorIOSQLite().put().object(savedCabin).prepare().asRxObservable(),
                            Observable.fromCallable(() -> {
                                final List<Long> photoIdsToRemove = new ArrayList<>(6);

                                // With no baseline there was nothing stored before, so no photos
                                // are removed.
                                if (originalUserCabin != null) {
                                    // Each slot is compared with a null-aware equality check. For
                                    // example, if the original room 1 is 5 and the new one is 9,
                                    // then 5 is queued and 9 stays.
                                    if (!EqualsUtil.areEqual(originalUserCabin.getDoorNumPhotoId(), newUserCabin.getDoorNumPhotoId())) {
                                        photoIdsToRemove.add(originalUserCabin.getDoorNumPhotoId());
                                    }
                                    if (!EqualsUtil.areEqual(originalUserCabin.getRoom1PhotoId(), newUserCabin.getRoom1PhotoId())) {
                                        photoIdsToRemove.add(originalUserCabin.getRoom1PhotoId());
                                    }

                                    if (!EqualsUtil.areEqual(originalUserCabin.getRoom2PhotoId(), newUserCabin.getRoom2PhotoId())) {
                                        photoIdsToRemove.add(originalUserCabin.getRoom2PhotoId());
                                    }

                                    if (!EqualsUtil.areEqual(originalUserCabin.getBathroomPhotoId(), newUserCabin.getBathroomPhotoId())) {
                                        photoIdsToRemove.add(originalUserCabin.getBathroomPhotoId());
                                    }

                                    if (!EqualsUtil.areEqual(originalUserCabin.getCabinViewPhotoId(), newUserCabin.getCabinViewPhotoId())) {
                                        photoIdsToRemove.add(originalUserCabin.getCabinViewPhotoId());
                                    }

                                    if (!EqualsUtil.areEqual(originalUserCabin.getCoolFindPhotoId(), newUserCabin.getCoolFindPhotoId())) {
                                        photoIdsToRemove.add(originalUserCabin.getCoolFindPhotoId());
                                    }
                                }
                                return photoIdsToRemove;
                            })
                                    .flatMap(photoIdsToRemove -> {
                                        // Queries.placeholders(n) builds n "?" markers so that the
                                        // IN clause matches the n whereArgs. For example, two ids
                                        // give "id IN (?,?)".
                                        if (photoIdsToRemove != null && photoIdsToRemove.size() > 0) {
                                            return DatabaseModule.getStorIOSQLite().get().listOfObjects(Photo.class)
                                                    .withQuery(Query.builder()
                                                            .table("photos")
                                                            .where("id IN (" + Queries.placeholders(photoIdsToRemove.size()) + ")")
                                                            .whereArgs(photoIdsToRemove.toArray())
                                                            .build())
                                                    .prepare()
                                                    .asRxObservable()
                                                    .flatMap(photos -> DatabaseModule.getStorIOSQLite().delete().objects(photos).prepare().asRxObservable());
                                        }
                                        return Observable.just(null);
                                    }), (userCabin, deleteResult) -> userCabin);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                (activity, success) -> {
                    // This runs only after the API save, the local put and the photo deletion have
                    // all succeeded.
                    activity.onCabinSaved();
                },getOnNetworkErrorAction(null));
    }

    public UserCabin getOriginalUserCabin() {
        return originalUserCabin;
    }

    public UserCabin getNewUserCabin() {
        return newUserCabin;
    }

    /**
     * A new cabin is worth saving only once it has a non-empty cabin number. An existing cabin is
     * worth saving when the edited copy no longer equals the stored one, for example after a
     * rating change.
     */
    public boolean shouldSave() {
        if (originalUserCabin == null) {
            return !TextUtils.isEmpty(newUserCabin.getCabinNumber());
        } else {
            return !newUserCabin.equals(originalUserCabin);
        }
    }

    /**
     * This setter and the two below change only newUserCabin, which leaves the baseline untouched
     * for shouldSave and for the photo comparison.
     */
    public void setCabinNumber(String cabinNumber) {
        newUserCabin.setCabinNumber(cabinNumber);
    }

    public void setOverallRating(int overallRating) {
        newUserCabin.setOverallRating(overallRating);
    }

    public void setReview(String review) {
        newUserCabin.setReview(review);
    }
}

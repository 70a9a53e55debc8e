/*
 * Keeps the items shown by a paged newsfeed list and turns taps on those items into opening,
 * sharing, liking, deleting, flagging and blocking. Each action takes an id from getDisposableId,
 * registers a pipeline with restartableFirst and runs it with start, so the result reaches the
 * view in a callback on the main thread. Changes to the list are optimistic: the model list and
 * the view change first, the API call then runs on the io scheduler, and a network error rolls
 * both back at the same position. Positions are shared with the view, so each insert or removal in
 * newsfeedItems is matched by the same call on the view. Subclasses implement refreshNewsfeed and
 * getNewsfeedAnalyticsSource and use the paging cursor, flags and error counter kept here.
 */
package norrerel.carnival.features.newsfeed.base;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Calendar;

import org.threeten.bp.ZonedDateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.NewsfeedAnalytics;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreFoxExcursionEntity;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.features.newsfeed.NewsfeedRepo;
import norrerel.carnival.features.newsfeed.adapter.NewsfeedListAdapter;
import norrerel.carnival.model.NewsfeedAdItem;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.FacebookUtils;
import norrerel.carnival.utils.LikeUtil;
import norrerel.carnival.utils.Optional;
import norrerel.carnival.utils.ShareUtils;
import norrerel.carnival.utils.TwitterUtils;

import timber.log.Timber;

/**
 * V must be a NewsfeedListFragment; the callbacks below call its replace, remove and restore with
 * positions taken from newsfeedItems.
 */
public abstract class NewsfeedListFragmentPresenter<V extends NewsfeedListFragment>
        extends NetworkingPresenter<V> implements NewsfeedListAdapter.PresenterInteractor {


    public static final int PER_PAGE = 60;

    /**
     * Time cursor in epoch seconds. resetAllItems sets it to the current time, and subclasses read
     * and move it through the protected getter and setter.
     */
    private long lastItemEpochSeconds;
    /**
     * Reported through canLoadMore. resetAllItems sets it back to true, and setCanLoadMore is the
     * only other place that changes it.
     */
    private boolean canLoadMore;
    /**
     * Set by the first fetch error in getOnFetchNetworkAction and cleared by resetErrorBooleans.
     * While it is true, that action skips its UI steps, so they run once per reset.
     */
    private boolean showTryAgainButton;
    /**
     * Counts fetch errors since the last resetErrorBooleans. resetAllItems leaves it alone.
     */
    private int errorCount;

    /**
     * Created in onCreate after resetAllItems, so getNewsfeedRepo returns null before onCreate has
     * run.
     */
    private NewsfeedRepo newsfeedRepo;

    /**
     * Model behind the list: index i here is the item at adapter position i. Positional methods
     * read this list, and every change to it is matched by a view call at the same index. It is
     * assigned only in resetAllItems, which always replaces it with a new empty list.
     */
    private ArrayList<NewsfeedItem> newsfeedItems;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Starts from an empty list, with the cursor at the current time and loading allowed,
        // before any action can read the list.
        resetAllItems();
        newsfeedRepo = new NewsfeedRepo();
    }

    /**
     * The item's type object must be a NewsfeedAdItem, or the cast throws ClassCastException. A
     * null ad type does nothing, not even logging. Any non-null type is logged, but only "Ad"
     * opens a URL and only "Excursion" opens a detail screen, using the source object as the
     * excursion and the secondary source object as its port.
     */
    @Override
    public void openAd(NewsfeedItem newsfeedItem) {

        NewsfeedAdItem newsfeedAdItem = (NewsfeedAdItem) newsfeedItem.getTypeObject();
        String adType = newsfeedAdItem.getType();
        if (adType != null) {

            logNewsfeedAd(newsfeedItem);

            if (adType.equals("Ad")) {
                // The content URL is built from the device id and the current user's username, so
                // User.CurrentUser must be set when an ad is opened.
                openAdUrl(newsfeedAdItem.getContentUrl(NorreRelApp.getDeviceId_2(),
                        User.CurrentUser.getUsername()));
            } else if (adType.equals("Excursion")) {
                startExcursionDetailActivity((ExcursionEntity) newsfeedItem.getSourceObject(),
                        (Port) newsfeedItem.getSecondarySourceObject());
            }
        }

    }

    /**
     * Logs the click to analytics for every ad. For Excursion ads it also reports the content URL
     * through the repo; that request runs on the io scheduler, its response is ignored, and errors
     * only go to Timber.
     */
    private void logNewsfeedAd(NewsfeedItem newsfeedItem) {
        NewsfeedAdItem newsfeedAdItem = (NewsfeedAdItem) newsfeedItem.getTypeObject();

        int adLogId = getDisposableId();
        // A one-item stream of Optional.None exists only to deliver the view in a main-thread
        // callback. The analytics call needs the view's context and is tagged with the source that
        // the subclass returns.
        restartableFirst(adLogId,
                () -> Observable.just(Optional.None.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, noop) -> NewsfeedAnalytics.logAdClick(v.getContext(), newsfeedItem, newsfeedAdItem,
                        getNewsfeedAnalyticsSource()),
                BaseFragment::showGenericErrorDialog
        );
        start(adLogId);

        // The null check comes first, so equals is never called on a null type.
        if (newsfeedAdItem.getType() != null && newsfeedAdItem.getType().equals("Excursion")) {
            add(getNewsfeedRepo()
                    .logAd(newsfeedAdItem.getContentUrl(NorreRelApp.getDeviceId_2(),
                            User.CurrentUser.getUsername()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {},
                            Timber::e
                    )
            );
        }

    }

    /**
     * Uses the same one-item None stream, so the URL is opened only once the callback has the
     * view.
     */
    private void openAdUrl(String adUrl) {
        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> Observable.just(Optional.None.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, noop) -> v.openUrl(adUrl),
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    /**
     * Chooses the detail screen from the runtime class of the excursion. An entity of any other
     * class, or null, matches no instanceof test and opens nothing.
     */
    private void startExcursionDetailActivity(ExcursionEntity excursionEntity, Port excursionPort) {
        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> Observable.just(Optional.None.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, noop) -> {
                    if (excursionEntity instanceof ShoreFoxExcursionEntity) {
                        v.startShoreFoxExcursionDetailActivity((ShoreFoxExcursionEntity) excursionEntity,
                                excursionPort);
                    } else if (excursionEntity instanceof ShoreExExcursionEntity) {
                        v.startShoreExExcursionDetailActivity((ShoreExExcursionEntity) excursionEntity,
                                excursionPort);
                    } else if (excursionEntity instanceof RFADExcursionEntity) {
                        v.startRFADExcursionDetailActivity((RFADExcursionEntity) excursionEntity,
                                excursionPort);
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    @Override
    public void shareViaFacebook(int newsfeedPosition) {
        // The item is read when the method is called, before the pipeline is built. A bad position
        // therefore throws IndexOutOfBoundsException here, not inside the callback.
        NewsfeedItem newsfeedItem = getNewsfeedItem(newsfeedPosition);

        int newsfeedItemId = getDisposableId();
        // Observable.just already holds its value, so the computation scheduler only hosts the
        // emission. observeOn then brings the callback back to the main thread, where the share
        // calls use the activity.
        restartableFirst(newsfeedItemId,
                () -> Observable.just(Optional.None.INSTANCE)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, noop) -> {
                    // getType must not be null, because switching on a null String throws
                    // NullPointerException. All three review types go through shareReview and "ad"
                    // goes through shareAd; any other type, such as "pic", matches no case and
                    // nothing is shared.
                    switch (newsfeedItem.getType()) {
                        case "review_venue":
                            FacebookUtils.shareReview(v.requireActivity(),
                                    (Review) newsfeedItem.getTypeObject());
                            break;

                        case "review_port":
                            FacebookUtils.shareReview(v.requireActivity(),
                                    (Review) newsfeedItem.getTypeObject());
                            break;

                        case "review_ship":
                            FacebookUtils.shareReview(v.requireActivity(),
                                    (Review) newsfeedItem.getTypeObject());
                            break;

                        case "ad":
                            FacebookUtils.shareAd(v.requireActivity(),
                                    (NewsfeedAdItem) newsfeedItem.getTypeObject());
                            break;
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    @Override
    public void shareViaTwitter(int newsfeedPosition) {

        NewsfeedItem newsfeedItem = getNewsfeedItem(newsfeedPosition);

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> Observable.just(Optional.None.INSTANCE)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, noop) -> {
                    // Only ship reviews, photos and ads are shared on Twitter; other types are ignored.
                    switch (newsfeedItem.getType()) {
                        case "review_ship":
                            // Twitter receives only the review's title and content URL, not the
                            // Review object.
                            Review shipReview = ((Review) newsfeedItem.getTypeObject());
                            TwitterUtils.shareReview(v.requireActivity(),
                                    shipReview.getReviewTitle(), shipReview.getContentUrl());
                            break;

                        case "pic":
                            Photo photo = ((Photo) newsfeedItem.getTypeObject());
                            TwitterUtils.shareUrl(v.requireActivity(),
                                    photo.getContentUrl());
                            break;

                        case "ad":
                            // shareAd takes the view itself, while the other Twitter calls take
                            // the activity.
                            TwitterUtils.shareAd(v, (NewsfeedAdItem) newsfeedItem.getTypeObject());
                            break;
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    @Override
    public void shareViaEmail(int newsfeedPosition) {
        NewsfeedItem newsfeedItem = getNewsfeedItem(newsfeedPosition);

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> Observable.just(Optional.None.INSTANCE)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, noop) -> {
                    // Reviews are shared with the view's context, but ads need requireActivity,
                    // which throws IllegalStateException if the fragment is not attached to an
                    // activity.
                    switch (newsfeedItem.getType()) {
                        case "review_venue":
                            EmailUtil.shareReview(v.getContext(),
                                    (Review) newsfeedItem.getTypeObject());
                            break;

                        case "review_port":
                            EmailUtil.shareReview(v.getContext(),
                                    (Review) newsfeedItem.getTypeObject());
                            break;

                        case "review_ship":
                            EmailUtil.shareReview(v.getContext(),
                                    (Review) newsfeedItem.getTypeObject());
                            break;

                        case "ad":
                            EmailUtil.shareAd(v.requireActivity(),
                                    (NewsfeedAdItem) newsfeedItem.getTypeObject());
                            break;
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    @Override
    public void shareViaOtherApps(int newsfeedPosition) {
        NewsfeedItem newsfeedItem = getNewsfeedItem(newsfeedPosition);

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> Observable.just(Optional.None.INSTANCE)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, noop) -> {
                    // Only the three review types are handled, so ads, photos and every other type
                    // share nothing through other apps.
                    switch (newsfeedItem.getType()) {
                        case "review_venue":
                            ShareUtils.shareReview(v.requireActivity(),
                                    (Review) newsfeedItem.getTypeObject());
                            break;

                        case "review_port":
                            ShareUtils.shareReview(v.requireActivity(),
                                    (Review) newsfeedItem.getTypeObject());
                            break;

                        case "review_ship":
                            ShareUtils.shareReview(v.requireActivity(),
                                    (Review) newsfeedItem.getTypeObject());
                            break;
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    @Override
    public void shareViaFacebook(int newsfeedPosition, int photoPosition) {

        // The PhotoListItem is resolved when the method is called. The item at newsfeedPosition
        // must hold PhotoListItem objects, or the cast in getPhotoListItem throws
        // ClassCastException.
        PhotoListItem photoListItem = getPhotoListItem(newsfeedPosition, photoPosition);

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> Observable.just(Optional.None.INSTANCE)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, noop) -> {
                    FacebookUtils.sharePhoto(v.requireActivity(), photoListItem);
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    @Override
    public void shareViaEmail(int newsfeedPosition, int photoPosition) {
        PhotoListItem photoListItem = getPhotoListItem(newsfeedPosition, photoPosition);

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> Observable.just(Optional.None.INSTANCE)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, noop) -> EmailUtil.sharePhoto(v.getContext(), photoListItem),
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    @Override
    public void shareViaOtherApps(int newsfeedPosition, int photoPosition) {
        PhotoListItem photoListItem = getPhotoListItem(newsfeedPosition, photoPosition);

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> Observable.just(Optional.None.INSTANCE)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, noop) -> ShareUtils.sharePhoto(v.requireActivity(), photoListItem),
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    @Override
    public void shareViaTwitter(int newsfeedPosition, int photoPosition) {
        PhotoListItem photoListItem = getPhotoListItem(newsfeedPosition, photoPosition);

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> Observable.just(Optional.None.INSTANCE)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, noop) -> TwitterUtils.shareUrl(v.requireActivity(),
                                photoListItem.getPhoto().getContentUrl()),
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    @Override
    public void updateLike(int newsfeedPosition, int photoPosition, boolean like) {

        // like true likes and false unlikes. Both paths first read canPerformUserAction from
        // the view on the main thread.
        int newsfeedItemId = getDisposableId();
        // canPerformUserAction is read from the view inside the pipeline, so the decision uses the
        // view's state when the pipeline runs, not when the method was called.
        restartableFirst(newsfeedItemId,
                () -> getNonNullView()
                        .map(V::canPerformUserAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, canPerformUserAction) -> {

                    if (canPerformUserAction) {
                        if (like) {
                            likePhoto(newsfeedPosition, photoPosition);
                        } else {
                            unlikePhoto(newsfeedPosition, photoPosition);
                        }
                    } else {
                        // When the user may not act, the cell is redrawn from the unchanged model,
                        // so whatever the view showed after the tap gives way to the stored like
                        // state.
                        v.replace(newsfeedPosition, photoPosition,
                                getPhotoListItem(newsfeedPosition, photoPosition));
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    private void likePhoto(int newsfeedPosition, int photoPosition) {

        PhotoListItem photoListItem = getPhotoListItem(newsfeedPosition, photoPosition);
        // LikeUtil records the like at once, before either the view callback or the API call has
        // run.
        LikeUtil.like(photoListItem.getPhotoId());

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> getNonNullView()
                        .map(v -> {
                            // The model and view change on the main thread first, so the like
                            // shows at once. Only after that does observeOn move the API call to
                            // the io scheduler.
                            photoListItem.likePhoto();
                            v.replace(newsfeedPosition, photoPosition,photoListItem);
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(update -> ApiClient.getPhotoService()
                                .likePhoto(photoListItem.getPhotoId()))
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, response) -> {},
                getOnNetworkErrorAction(null, (v, ex) -> {
                    // On a network error the model is set back to unliked and the cell is redrawn,
                    // undoing the change made before the request.
                    photoListItem.unlikePhoto();
                    v.replace(newsfeedPosition, photoPosition, photoListItem);
                })
        );
        start(newsfeedItemId);
    }

    private void unlikePhoto(int newsfeedPosition, int photoPosition) {

        PhotoListItem photoListItem = getPhotoListItem(newsfeedPosition, photoPosition);
        // Mirror of likePhoto: the unlike is recorded and shown first, the unlike request follows
        // on io, and a network error sets the model back to liked.
        LikeUtil.unlike(photoListItem.getPhotoId());

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> getNonNullView()
                        .map(v -> {
                            photoListItem.unlikePhoto();
                            v.replace(newsfeedPosition, photoPosition,photoListItem);
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(dummy -> ApiClient.getPhotoService()
                                .unlikePhoto(photoListItem.getPhotoId()))
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, response) -> {},
                getOnNetworkErrorAction(null, (v, ex) -> {
                    // Rollback for unlikePhoto: the photo is liked again in the model and redrawn.
                    photoListItem.likePhoto();
                    v.replace(newsfeedPosition, photoPosition, photoListItem);
                })
        );
        start(newsfeedItemId);
    }

    @Override
    public void updateLike(int newsfeedPosition, boolean like) {

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> getNonNullView()
                        .map(V::canPerformUserAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, canPerformUserAction) -> {

                    if (canPerformUserAction) {
                        if (like) {
                            likeItem(newsfeedPosition);
                        } else {
                            unlikeItem(newsfeedPosition);
                        }
                    } else {
                        // Same fallback as the photo version, applied to the whole newsfeed item.
                        v.replace(newsfeedPosition, getNewsfeedItem(newsfeedPosition));
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    private void likeItem(int newsfeedPosition) {

        NewsfeedItem newsfeedItem = getNewsfeedItem(newsfeedPosition);

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> getNonNullView()
                        .flatMap(v -> {

                            // Reviews are liked through the review service with their source's
                            // reviewType. Chat comments are liked through the chat service with
                            // the commentType of PORT, SHIP or ROLLCALL, chosen by the item's type
                            // string. Each request result is wrapped by
                            // Optional.Companion::create, so every case returns an Observable of
                            // the same Optional type as the default's None.
                            switch (newsfeedItem.getType()) {
                                case "review_venue":
                                case "review_port":
                                case "review_ship":
                                    return Observable.just(((Review) newsfeedItem.getTypeObject()))
                                            .map(review -> {
                                                // The model, LikeUtil and the view are updated on
                                                // the main thread, and only then does observeOn hand
                                                // the request to the io scheduler.
                                                review.like();
                                                LikeUtil.like(review.getId());
                                                v.replace(newsfeedPosition, newsfeedItem);
                                                return review;
                                            })
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(Schedulers.io())
                                            .flatMap(review -> ApiClient.getReviewService()
                                                    .likeReview(review.getSource().reviewType,
                                                            review.getId())
                                                    .map(Optional.Companion::create));

                                case "port_comment":
                                    return Observable.just(((ChatComment) newsfeedItem.getTypeObject()))
                                            .map(chatComment -> {
                                                chatComment.like();
                                                LikeUtil.like(chatComment.getId());
                                                v.replace(newsfeedPosition, newsfeedItem);
                                                return chatComment;
                                            })
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(Schedulers.io())
                                            .flatMap(chatComment -> ApiClient.getChatService()
                                                    .likeComment(ChatService.Source.PORT.commentType,
                                                            chatComment.getId())
                                                    .map(Optional.Companion::create));

                                case "ship_comment":
                                    return Observable.just(((ChatComment) newsfeedItem.getTypeObject()))
                                            .map(chatComment -> {
                                                chatComment.like();
                                                LikeUtil.like(chatComment.getId());
                                                v.replace(newsfeedPosition, newsfeedItem);
                                                return chatComment;
                                            })
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(Schedulers.io())
                                            .flatMap(chatComment -> ApiClient.getChatService()
                                                    .likeComment(ChatService.Source.SHIP.commentType,
                                                            chatComment.getId())
                                                    .map(Optional.Companion::create));

                                case "rollcall_comment":
                                    return Observable.just(((ChatComment) newsfeedItem.getTypeObject()))
                                            .map(chatComment -> {
                                                chatComment.like();
                                                LikeUtil.like(chatComment.getId());
                                                v.replace(newsfeedPosition, newsfeedItem);
                                                return chatComment;
                                            })
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(Schedulers.io())
                                            .flatMap(chatComment -> ApiClient.getChatService()
                                                    .likeComment(ChatService.Source.ROLLCALL.commentType,
                                                            chatComment.getId())
                                                    .map(Optional.Companion::create));

                                default:
                                    // Any other type changes nothing and sends no request. The
                                    // success callback ignores the emitted value in every case.
                                    return Observable.just(Optional.None.INSTANCE);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, optional) -> {},
                getOnNetworkErrorAction(null, (v, ex) -> {
                    // The rollback undoes the model change for the same six types handled above.
                    // For any other type it only redraws the item.
                    switch (newsfeedItem.getType()) {
                        case "review_venue":
                        case "review_port":
                        case "review_ship":
                            ((Review) newsfeedItem.getTypeObject()).unlike();
                            break;

                        case "port_comment":
                            ((ChatComment) newsfeedItem.getTypeObject()).unlike();
                            break;

                        case "ship_comment":
                            ((ChatComment) newsfeedItem.getTypeObject()).unlike();
                            break;

                        case "rollcall_comment":
                            ((ChatComment) newsfeedItem.getTypeObject()).unlike();
                            break;
                    }
                    v.replace(newsfeedPosition, newsfeedItem);
                })

        );
        start(newsfeedItemId);
    }

    private void unlikeItem(int newsfeedPosition) {
        NewsfeedItem newsfeedItem = getNewsfeedItem(newsfeedPosition);

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> getNonNullView()
                        .flatMap(v -> {

                            // Mirror of likeItem, using unlike, LikeUtil.unlike and the unlike
                            // endpoints with the same type strings and sources. Its rollback likes
                            // the object again.
                            switch (newsfeedItem.getType()) {
                                case "review_venue":
                                case "review_port":
                                case "review_ship":
                                    return Observable.just(((Review) newsfeedItem.getTypeObject()))
                                            .map(review -> {
                                                review.unlike();
                                                LikeUtil.unlike(review.getId());
                                                v.replace(newsfeedPosition, newsfeedItem);
                                                return review;
                                            })
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(Schedulers.io())
                                            .flatMap(review -> ApiClient.getReviewService()
                                                    .unlikeReview(review.getSource().reviewType,
                                                            review.getId())
                                                    .map(Optional.Companion::create));

                                case "port_comment":
                                    return Observable.just(((ChatComment) newsfeedItem.getTypeObject()))
                                            .map(chatComment -> {
                                                chatComment.unlike();
                                                LikeUtil.unlike(chatComment.getId());
                                                v.replace(newsfeedPosition, newsfeedItem);
                                                return chatComment;
                                            })
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(Schedulers.io())
                                            .flatMap(chatComment -> ApiClient.getChatService()
                                                    .unlikeComment(ChatService.Source.PORT.commentType,
                                                            chatComment.getId())
                                                    .map(Optional.Companion::create));

                                case "ship_comment":
                                    return Observable.just(((ChatComment) newsfeedItem.getTypeObject()))
                                            .map(chatComment -> {
                                                chatComment.unlike();
                                                LikeUtil.unlike(chatComment.getId());
                                                v.replace(newsfeedPosition, newsfeedItem);
                                                return chatComment;
                                            })
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(Schedulers.io())
                                            .flatMap(chatComment -> ApiClient.getChatService()
                                                    .unlikeComment(ChatService.Source.SHIP.commentType,
                                                            chatComment.getId())
                                                    .map(Optional.Companion::create));

                                case "rollcall_comment":
                                    return Observable.just(((ChatComment) newsfeedItem.getTypeObject()))
                                            .map(chatComment -> {
                                                chatComment.unlike();
                                                LikeUtil.unlike(chatComment.getId());
                                                v.replace(newsfeedPosition, newsfeedItem);
                                                return chatComment;
                                            })
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(Schedulers.io())
                                            .flatMap(chatComment -> ApiClient.getChatService()
                                                    .unlikeComment(ChatService.Source.ROLLCALL.commentType,
                                                            chatComment.getId())
                                                    .map(Optional.Companion::create));

                                default:
                                    // Unmatched types emit None without any model change or
                                    // request, just as in likeItem.
                                    return Observable.just(Optional.None.INSTANCE);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, optional) -> {},
                getOnNetworkErrorAction(null, (v, ex) -> {
                    // The rollback likes the object again for the six handled types. Every type is
                    // redrawn from its model.
                    switch (newsfeedItem.getType()) {
                        case "review_venue":
                        case "review_port":
                        case "review_ship":
                            ((Review) newsfeedItem.getTypeObject()).like();
                            break;

                        case "port_comment":
                            ((ChatComment) newsfeedItem.getTypeObject()).like();
                            break;

                        case "ship_comment":
                            ((ChatComment) newsfeedItem.getTypeObject()).like();
                            break;

                        case "rollcall_comment":
                            ((ChatComment) newsfeedItem.getTypeObject()).like();
                            break;
                    }
                    v.replace(newsfeedPosition, newsfeedItem);
                })
        );
        start(newsfeedItemId);
    }


    /**
     * Source label passed to NewsfeedAnalytics.logAdClick for each ad click from this list.
     */
    public abstract String getNewsfeedAnalyticsSource();

    public void deleteItem(int newsfeedPosition) {

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> getNonNullView()
                        .map(V::canPerformUserAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, canPerform) -> {
                    // Only the three chat comment types are deleted. The review types reach empty
                    // branches, and every other type is ignored, so neither the model nor the view
                    // changes for them.
                    if (canPerform) {

                        // The item is read inside the callback, after the permission check, so it
                        // is whatever occupies that position when the callback runs.
                        NewsfeedItem newsfeedItem = getNewsfeedItem(newsfeedPosition);

                        if (newsfeedItem.getType().equals("port_comment") ||
                                newsfeedItem.getType().equals("ship_comment") ||
                                newsfeedItem.getType().equals("rollcall_comment")) {
                            deleteChatComment(newsfeedPosition);
                        } else if (newsfeedItem.getType().equals("review_port") ||
                                newsfeedItem.getType().equals("review_ship")) {
                            // Reviews are not deleted here.
                        } else if (newsfeedItem.getType().equals("review_venue")) {
                            // Reviews are not deleted here.
                        }
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    /**
     * Precondition: the item at newsfeedPosition is a port, ship or rollcall comment, which
     * deleteItem checks before calling.
     */
    private void deleteChatComment(int newsfeedPosition) {

        // The item leaves the model list at once, before the view is told, so every later position
        // shifts down by one immediately.
        NewsfeedItem newsfeedItem = newsfeedItems.remove(newsfeedPosition);
        ChatComment chatComment = (ChatComment) newsfeedItem.getTypeObject();

        // Perform up-front operations on the newsfeedItem model before API call.

        ChatService.Source chatServiceSource = null;
        Long objectId = null;

        // The source object's class follows the type: Port for port comments, CruiseShip for ship
        // comments, Cruise for rollcall comments. The chat source supplies the objectType that is
        // sent with that object's id.
        switch (newsfeedItem.getType()) {
            case "port_comment":
                chatServiceSource = ChatService.Source.PORT;
                objectId = ((Port) newsfeedItem.getSourceObject()).getId();
                break;

            case "ship_comment":
                chatServiceSource = ChatService.Source.SHIP;
                objectId = ((CruiseShip) newsfeedItem.getSourceObject()).getId();
                break;

            case "rollcall_comment":
                chatServiceSource = ChatService.Source.ROLLCALL;
                objectId = ((Cruise) newsfeedItem.getSourceObject()).getId();
                break;
        }

        // Lambdas can capture only effectively final locals, so the values chosen by the switch
        // are copied into these.
        ChatService.Source finalChatServiceSource = chatServiceSource;
        Long finalObjectId = objectId;

        int chatCommentId = getDisposableId();
        restartableFirst(chatCommentId,
                () -> getNonNullView()
                        .map(v -> {
                            // The view removes the same position that was removed from the model,
                            // keeping the two aligned.
                            v.remove(newsfeedPosition);
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(update -> ApiClient.getChatService()
                                .deleteComment(finalChatServiceSource.objectType,
                                        finalObjectId, chatComment.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()))
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, response) -> {},
                getOnNetworkErrorAction(null, (v, ex) -> {
                    // On a network error the same item object goes back at its old index in the
                    // model, and the view restores it there. This lines up only if nothing was
                    // inserted or removed at lower positions in the meantime.
                    newsfeedItems.add(newsfeedPosition, newsfeedItem);
                    v.restore(newsfeedPosition, newsfeedItem);
                })
        );
        start(chatCommentId);
    }

    public void deleteItem(int newsfeedPosition, int photoPosition) {
        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> getNonNullView()
                        .map(V::canPerformUserAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, canPerform) -> {
                    // Deletion runs only when the view allows the user to act. Otherwise nothing
                    // changes.
                    if (canPerform) {
                        deletePhoto(newsfeedPosition, photoPosition);
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    private void deletePhoto(int newsfeedPosition, int photoPosition) {
        NewsfeedItem newsfeedItem = newsfeedItems.get(newsfeedPosition);
        // The photo is taken out of the item's type objects. For example, an item with three
        // photos keeps two and stays in the list. An item with one photo is left empty and is also
        // removed from newsfeedItems on the next line.
        PhotoListItem photoListItem = (PhotoListItem) newsfeedItem.getTypeObjects().remove(photoPosition);

        // Perform up-front operations on the newsfeedItem model before API call.
        if (newsfeedItem.getTypeObjects().size() == 0) {
            newsfeedItems.remove(newsfeedPosition);
        }

        int photoId = getDisposableId();
        restartableFirst(photoId,
                () -> getNonNullView()
                        .map(v -> {
                            // The view mirrors the model change: an emptied item is removed, and
                            // an item that still has photos is redrawn in place.
                            if (newsfeedItem.getTypeObjects().size() == 0) {
                                v.remove(newsfeedPosition);
                            } else {
                                v.replace(newsfeedPosition, newsfeedItem);
                            }
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(update -> ApiClient.getPhotoService()
                                .deletePhoto(photoListItem.getPhotoId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()))
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, response) -> {},
                getOnNetworkErrorAction(null, (v, ex) -> {
                    // An empty list at this point means the whole item was removed, so the photo
                    // is put back and the item is reinserted and restored at its old position.
                    // Otherwise the photo is added back and the item is redrawn. The raw ArrayList
                    // cast relies on the type objects being an ArrayList at runtime.
                    if (newsfeedItem.getTypeObjects().size() == 0) {
                        ((ArrayList) newsfeedItem.getTypeObjects()).add(photoListItem);
                        newsfeedItems.add(newsfeedPosition, newsfeedItem);
                        v.restore(newsfeedPosition, newsfeedItem);
                    } else {
                        ((ArrayList) newsfeedItem.getTypeObjects()).add(photoListItem);
                        v.replace(newsfeedPosition, newsfeedItem);
                    }
                })
        );
        start(photoId);
    }


    /**
     * Both calls start independent requests; the flag does not wait for the block to finish. The
     * flag is started first, so its look-up of the item at position is queued on the main thread
     * ahead of the feed's reload that the block's answer starts, however soon that answer comes.
     */
    public void flagAndBlock(int position) {
        flagItem(position);
        blockUser(position);
    }

    public void flagAndBlock(int newsfeedPosition, int photoPosition) {
        // The block starts first. Anything thrown by flagPhoto, such as an exception from a bad
        // position, is dropped, so it does not stop the block that has already started. This path
        // calls flagPhoto without the canPerformUserAction check that flagItem makes.
        blockUser(newsfeedPosition, photoPosition);
        try{
            flagPhoto(newsfeedPosition,photoPosition);
        } catch(Exception e){}

    }

    public void blockUser(int position) {
        // The item's type must be a review or a chat comment. For any other type,
        // getUserFromNewsfeedItem yields null.
        blockUser(getUserFromNewsfeedItem(newsfeedItems.get(position)));
    }

    public void blockUser(int newsfeedPosition, int photoPosition) {
        // Reads the user from the PhotoListItem at photoPosition. A bad position or a type object
        // of another class is caught and only logged, and no block starts.
        try {
            blockUser(((PhotoListItem) newsfeedItems.get(newsfeedPosition).getTypeObjects().get(photoPosition))
                    .getUser());
        } catch(Exception e){
            Timber.e(e,"Failed to block user.");
        }

    }

    /**
     * Returns the author of a review or chat comment item. For any other type, such as photos or
     * ads, it returns null.
     */
    public User getUserFromNewsfeedItem(NewsfeedItem newsfeedItem){
        User user = null;
        switch (newsfeedItem.getType()) {

            case "review_venue":
            case "review_port":
            case "review_ship":
                user =((Review) newsfeedItem.getTypeObject()).getUser();
                break;

            case "port_comment":
            case "ship_comment":
            case "rollcall_comment":
                user = ((ChatComment) newsfeedItem.getTypeObject()).getUser();
                break;
        }
        return user;
    }

    /**
     * Chains four steps: the relationship update with status value 4, saving the user with that
     * status locally, counting users whose relationship_status is 2 or 1, and writing that count
     * as the signed-in user's friends count. Each step starts only after the previous one emits.
     * The chain is subscribed on io, and onUserBlocked runs on the main thread after the final
     * save.
     */
    private void blockUser(User user) {

        int blockUserId = getDisposableId();
        restartableFirst(blockUserId, () ->
                ApiClient.getUserService()
                        .updateRelationship(user.getId(), 4)
                        .flatMap(response -> {
                            // The local copy takes the status that was just sent to the server
                            // before it is saved.
                            user.setRelationshipStatus(4);
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .object(user)
                                    .prepare()
                                    .asRxObservable();
                            })
                        .flatMap(putResults-> {
                            // The count runs after the put, so the blocked user's new status is
                            // already stored when users are counted.
                            return DatabaseModule.getStorIOSQLite()
                                    .get()
                                    .numberOfResults()
                                    .withQuery(Query.builder()
                                            .table("users")
                                            .where("relationship_status IN (?, ?)")
                                            .whereArgs(2, 1)
                                            .build())
                                    .prepare()
                                    .asRxObservable();
                        })
                        .flatMap(integer -> {
                            // This read is synchronous inside the chain, before observeOn switches
                            // to the main thread. It loads the row whose id is the current user's
                            // id.
                            User signedInUser =  DatabaseModule.getStorIOSQLite()
                                    .get()
                                    .object(User.class)
                                    .withQuery(Query.builder()
                                            .table("users")
                                            .where("id = ? ")
                                            .whereArgs(User.CurrentUser.getUserId())
                                            .build())
                                    .prepare()
                                    .executeAsBlocking();
                            // The count from the previous step becomes the friends count of that
                            // row, which the next put saves.
                            signedInUser.setFriendsCount(integer);
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .object(signedInUser)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, putResult) -> v.onUserBlocked(),
                getOnNetworkErrorAction()
        );
        start(blockUserId);
    }


    public void flagItem(int newsfeedPosition) {

        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> getNonNullView()
                        .map(V::canPerformUserAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, canPerform) -> {
                    // Chat comments go to flagChatComment and the three review types go to
                    // flagReview. Any other type is ignored.
                    if (canPerform) {

                        NewsfeedItem newsfeedItem = getNewsfeedItem(newsfeedPosition);

                        if (newsfeedItem.getType().equals("port_comment") ||
                                newsfeedItem.getType().equals("ship_comment") ||
                                newsfeedItem.getType().equals("rollcall_comment")) {
                            flagChatComment(newsfeedPosition);
                        } else if (newsfeedItem.getType().equals("review_port") ||
                                newsfeedItem.getType().equals("review_ship") ||
                                newsfeedItem.getType().equals("review_venue")) {
                            flagReview(newsfeedPosition);
                        }
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    private void flagChatComment(int newsfeedPosition) {

        // Like deleteChatComment, this hides the item from the model and the view before the
        // request, and a network error puts it back at the same position. Here the request is a
        // flag with the comment type of the chat source.
        NewsfeedItem newsfeedItem = newsfeedItems.remove(newsfeedPosition);
        ChatComment chatComment = (ChatComment) newsfeedItem.getTypeObject();

        // Perform up-front operations on the newsfeedItem model before API call.

        ChatService.Source chatServiceSource = null;

        switch (newsfeedItem.getType()) {
            case "port_comment":
                chatServiceSource = ChatService.Source.PORT;
                break;

            case "ship_comment":
                chatServiceSource = ChatService.Source.SHIP;
                break;

            case "rollcall_comment":
                chatServiceSource = ChatService.Source.ROLLCALL;
                break;
        }
        // Copied into an effectively final local for the lambda. It stays null if the type is none
        // of the three comment types.
        ChatService.Source source = chatServiceSource;

        int chatCommentId = getDisposableId();
        restartableFirst(chatCommentId,
                () -> getNonNullView()
                        .map(v -> {
                            v.remove(newsfeedPosition);
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(update -> ApiClient.getChatService()
                                .flagComment(source.commentType, chatComment.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()))
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, response) -> {

                },
                getOnNetworkErrorAction(null, (v, ex) -> {
                    newsfeedItems.add(newsfeedPosition, newsfeedItem);
                    v.restore(newsfeedPosition, newsfeedItem);
                })
        );
        start(chatCommentId);
    }

    private void flagReview(int newsfeedPosition) {

        // Removing the item returns the same object, which the rollback reinserts. The review's
        // own source supplies the reviewType sent with the flag request.
        NewsfeedItem newsfeedItem = newsfeedItems.remove(newsfeedPosition);
        Review review = (Review) newsfeedItem.getTypeObject();


        int chatCommentId = getDisposableId();
        restartableFirst(chatCommentId,
                () -> getNonNullView()
                        .map(v -> {
                            v.remove(newsfeedPosition);
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(update -> ApiClient.getReviewService()
                                .flagReview(review.getSource().reviewType, review.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()))
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, response) -> {

                },
                getOnNetworkErrorAction(null, (v, ex) -> {
                    newsfeedItems.add(newsfeedPosition, newsfeedItem);
                    v.restore(newsfeedPosition, newsfeedItem);
                })
        );
        start(chatCommentId);
    }

    public void flagItem(int newsfeedPosition, int photoPosition) {
        int newsfeedItemId = getDisposableId();
        restartableFirst(newsfeedItemId,
                () -> getNonNullView()
                        .map(V::canPerformUserAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, canPerform) -> {
                    if (canPerform) {
                        // Exceptions thrown while flagPhoto changes the model, such as from a bad
                        // position or a type object that is not a PhotoListItem, are caught. Only
                        // a message is logged, not the exception.
                        try{
                            flagPhoto(newsfeedPosition, photoPosition);
                        } catch (Exception e){
                            Timber.e("Error flagging newsfeed item");
                        }

                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(newsfeedItemId);
    }

    private void flagPhoto(int newsfeedPosition, int photoPosition) {
        NewsfeedItem newsfeedItem = newsfeedItems.get(newsfeedPosition);
        // Follows the same remove, redraw and rollback steps as deletePhoto, with the flag request
        // in place of the delete request.
        PhotoListItem photoListItem = (PhotoListItem) newsfeedItem.getTypeObjects().remove(photoPosition);

        // Perform up-front operations on the newsfeedItem model before API call.
        if (newsfeedItem.getTypeObjects().size() == 0) {
            // An item left with no photos leaves the model list at once, so later positions shift
            // down before the view is told.
            newsfeedItems.remove(newsfeedPosition);
        }

        int photoId = getDisposableId();
        // Only a successful flag sets NorreRelApp.refreshPhotos. On a network error the photo and,
        // if needed, the whole item are restored.
        restartableFirst(photoId,
                () -> getNonNullView()
                        .map(v -> {
                            if (newsfeedItem.getTypeObjects().size() == 0) {
                                v.remove(newsfeedPosition);
                            } else {
                                v.replace(newsfeedPosition, newsfeedItem);
                            }
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(update -> ApiClient.getPhotoService()
                                .flagPhoto(photoListItem.getPhotoId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()))
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, response) -> NorreRelApp.refreshPhotos = true,
                getOnNetworkErrorAction(null, (v, ex) -> {
                    // An empty list here means the item was removed from newsfeedItems before the
                    // request, so it is reinserted as well as refilled.
                    if (newsfeedItem.getTypeObjects().size() == 0) {
                        ((ArrayList) newsfeedItem.getTypeObjects()).add(photoListItem);
                        newsfeedItems.add(newsfeedPosition, newsfeedItem);
                        v.restore(newsfeedPosition, newsfeedItem);
                    } else {
                        ((ArrayList) newsfeedItem.getTypeObjects()).add(photoListItem);
                        v.replace(newsfeedPosition, newsfeedItem);
                    }
                })
        );
        start(photoId);
    }


    public abstract void refreshNewsfeed();

    public void resetAllItems() {

        try {
            // The cursor starts at the current time in epoch seconds.
            lastItemEpochSeconds = ZonedDateTime.now().toEpochSecond();
        } catch(Exception ex){
            Timber.e(ex,"Failed to determine time zone.");
            // Fallback when ZonedDateTime.now throws: Calendar milliseconds divided by 1000,
            // truncated, so 5,250 ms gives 5 seconds.
            lastItemEpochSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
        }

        // Resetting does not touch showTryAgainButton or errorCount. resetErrorBooleans clears
        // those.
        canLoadMore = true;
        // A new list replaces the old one rather than clearing it, so a list obtained earlier from
        // getNewsfeedItems keeps its old items.
        newsfeedItems = new ArrayList<>();
    }

    @Override
    public boolean shouldShowTryAgainButton() {
        return showTryAgainButton;
    }

    public void setShowTryAgainButton(boolean showTryAgainButton) {
        this.showTryAgainButton = showTryAgainButton;
    }

    public void resetErrorBooleans() {
        // Clearing both fields lets the next fetch error show the try-again UI again, and the
        // error count restarts from zero.
        showTryAgainButton = false;
        errorCount = 0;
    }

    @Override
    public boolean canLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    protected long getLastItemEpochSeconds() {
        return lastItemEpochSeconds;
    }

    protected void setLastItemEpochSeconds(long lastItemEpochSeconds) {
        this.lastItemEpochSeconds = lastItemEpochSeconds;
    }

    protected NewsfeedRepo getNewsfeedRepo() {
        return newsfeedRepo;
    }

    protected void addNewsfeedItems(ArrayList<NewsfeedItem> loadedNewsfeedItems) {
        // Appends after the items already held, in the given order. Nothing removes duplicates,
        // and the view is not notified here.
        newsfeedItems.addAll(loadedNewsfeedItems);
    }

    protected ArrayList<NewsfeedItem> getNewsfeedItems() {
        // Returns the field itself, so changes made through the result change this presenter's
        // list.
        return newsfeedItems;
    }

    public NewsfeedItem getNewsfeedItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return getNewsfeedItems().get(position);
    }

    public PhotoListItem getPhotoListItem(int newsfeedPosition, int photoPosition) {
        // Casts the type object at photoPosition, so the item must hold PhotoListItem objects.
        return (PhotoListItem) getNewsfeedItems().get(newsfeedPosition)
                .getTypeObjects()
                .get(photoPosition);
    }

    public ArrayList<PhotoListItem> getPhotoListItems(int newsfeedPosition) {
        // The type objects must be an ArrayList at runtime, or the cast throws. The element type
        // is not checked until an element is read.
        return (ArrayList<PhotoListItem>) getNewsfeedItems().get(newsfeedPosition)
                .getTypeObjects();
    }

    /**
     * Runs the given action with the view once the view reports its adapter populated.
     * isAdapterPopulated is polled on the computation scheduler, and the action then runs on the
     * main thread. Nothing is scheduled while the list is empty, or null, which it is only before
     * onCreate has run resetAllItems.
     */
    private void onActivityResultAction(Action2<V, Optional.None> runAfterAdapterPopulated) {
        if (newsfeedItems != null && !newsfeedItems.isEmpty()) {
            int newsfeedItemId = getDisposableId();
            restartableFirst(newsfeedItemId,
                    () -> getNonNullView()
                            .map(v -> {
                                while (!v.isAdapterPopulated()) ;
                                return Optional.None.INSTANCE;
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread()),
                    runAfterAdapterPopulated,
                    BaseFragment::showGenericErrorDialog
            );
            start(newsfeedItemId);
        }
    }

    public void onActivityResultReplaceChatComment(int newsfeedPosition, ChatComment newChatComment) {
        onActivityResultAction((v, noop) -> {
            // Swaps in the edited comment and redraws the item. Any exception, such as one from a
            // position no longer in the list, is swallowed, and nothing changes.
            try {
                NewsfeedItem newsfeedItem = newsfeedItems.get(newsfeedPosition);
                newsfeedItem.setTypeObject(newChatComment);
                v.replace(newsfeedPosition, newsfeedItem);
            } catch (Exception ex) {
            }
        });
    }

    public void onActivityResultFlagItem(int position) {
        // Goes through flagItem, so the canPerformUserAction check and the type dispatch still
        // apply.
        onActivityResultAction((v, noop) -> flagItem(position));
    }

    public void onActivityResultDeleteItem(int position) {
        // Goes through deleteItem, so only chat comments are deleted, and only when the view
        // allows it.
        onActivityResultAction((v, noop) -> deleteItem(position));
    }

    public void onActivityResultReplaceReview(int position, Review review) {
        onActivityResultAction((v, noop) -> {
            // There is no bounds guard here: a position outside the list throws inside the
            // callback.
            NewsfeedItem newsfeedItem = newsfeedItems.get(position);
            newsfeedItem.setTypeObject(review);
            v.replace(position, newsfeedItem);
        });
    }

    public void onActivityResultReplacePhoto(int position, int positionOfPhoto, Photo photo) {
        onActivityResultAction((v, noop) -> {
            // Changes the photo on the existing PhotoListItem rather than replacing the list item,
            // then redraws the whole newsfeed item.
            NewsfeedItem newsfeedItem = newsfeedItems.get(position);
            ((PhotoListItem) newsfeedItem.getTypeObjects().get(positionOfPhoto)).setPhoto(photo);
            v.replace(position, newsfeedItem);
        });
    }

    public void onActivityResultDeletePhotoItem(int position) {
        onActivityResultAction((v, noop) -> {
            // Removes the whole item from the model and the view without any API call. The index
            // is not checked first.
            newsfeedItems.remove(position);
            v.remove(position);
        });
    }

    public void onActivityResultReplacePhotoListItems(int newsfeedPosition,
                                                      ArrayList<PhotoListItem> updatedPhotoListItems) {
        onActivityResultAction((v, noop) -> {
            // The list is checked again when the action runs, because the non-empty check in
            // onActivityResultAction was made when the action was scheduled.
            if (!newsfeedItems.isEmpty()) {
                NewsfeedItem newsfeedItem = newsfeedItems.get(newsfeedPosition);
                newsfeedItem.setTypeObjects(updatedPhotoListItems);
                v.replace(newsfeedPosition, newsfeedItem);
            }
        });
    }


    /**
     * Builds the error action for fetches. On the first error after a reset it sets the flag,
     * hides the progress bar, shows the list and updates the loading footer. Later errors skip
     * these steps until resetErrorBooleans clears the flag.
     */
    public Action2<V, Throwable> getOnFetchNetworkAction() {
        return getConditionalNetworkErrorAction(v -> {
            if (!showTryAgainButton) {
                showTryAgainButton = true;
                v.hideProgressBar();
                v.showNewsfeedListView();
                v.updateLoadingFooter();
            }
            // Worked values: the first error raises errorCount from 0 to 1, and 1 > 1 is false.
            // The second raises it to 2, and 2 > 1 is true, as is every error after that until
            // resetErrorBooleans sets the count back to zero.
            return ++errorCount > 1;
        }, null);
    }

}

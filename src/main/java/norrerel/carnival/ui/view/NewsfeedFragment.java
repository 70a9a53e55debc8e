/*
 * Hosts the newsfeed screen: a tabbed view pager whose pages come from NewsfeedTabsPagerAdapter,
 * plus a floating add menu for posting a photo or a chat comment. Photo and chat posts first
 * require the current user to accept the user-generated-content agreement in a confirmation
 * dialog. The photo pick and each add-item screen are launched for a result, and onActivityResult
 * handles both. A picked image goes on to the add-photo screen, and a successful add forces the
 * feeds to refresh. The hosting activity must implement OnFragmentInteractionListener, which
 * supplies the photo list id passed along when adding a photo.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.tabs.TabLayout;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.NewsfeedAnalytics;
import norrerel.carnival.databinding.BasicTextviewTabBinding;
import norrerel.carnival.databinding.NewsfeedFragmentBinding;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.NewsfeedTabsPagerAdapter;
import norrerel.carnival.ui.presenter.NewsfeedFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.base.TitledFragment;
import norrerel.carnival.ui.view.dialog.AddChatCommentDialogFragment;
import norrerel.carnival.ui.view.dialog.AddReviewDialogFragment;
import norrerel.carnival.ui.view.dialog.UgcDialogFragment;

@RequiresPresenter(NewsfeedFragmentPresenter.class)
public class NewsfeedFragment extends BaseFragment<NewsfeedFragmentPresenter> implements TitledFragment,
        AddReviewDialogFragment.OnFragmentInteractionListener, AddChatCommentDialogFragment.OnFragmentInteractionListener,
        UgcDialogFragment.Listener {

    /**
     * Request codes tell apart the two kinds of result onActivityResult handles: an image picked
     * from the gallery chooser, and a return from one of the add-item activities.
     */
    private final static int REQUEST_CODE_PHOTO_LIBRARY = 1;
    private final static int REQUEST_CODE_ADD_ITEM = 2;

    /**
     * View binding, valid only between onCreateView and onDestroyView; it is set to null in
     * onDestroyView so the fragment stops referencing the destroyed view hierarchy.
     */
    NewsfeedFragmentBinding binding;

    /**
     * Set in onAttach from the host activity and cleared in onDetach; addPhoto(Uri) reads it to
     * get the all-photos list id.
     */
    private OnFragmentInteractionListener fragmentInteractionListener;
    /**
     * Created in onCreateView; onActivityResult and refreshNewsfeed use it to force the feeds to
     * reload.
     */
    private NewsfeedTabsPagerAdapter tabsPagerAdapter;

    /**
     * Contract the host activity must fulfil; onAttach throws ClassCastException when it does not.
     */
    public interface OnFragmentInteractionListener {
        String getAllPhotosListId();
    }

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read back anywhere in
     * this class.
     */
    public static NewsfeedFragment newInstance() {
        NewsfeedFragment fragment = new NewsfeedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public NewsfeedFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context triggers the cast; for any other context the listener stays
        // null. A failed cast is rethrown with a message naming the context and the required
        // interface.
        if (context instanceof Activity){
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener)requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement " + OnFragmentInteractionListener.class.getName());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewsfeedFragmentBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // The adapter is given the child fragment manager, so the pages it manages belong to this
        // fragment rather than to the activity.
        tabsPagerAdapter = new NewsfeedTabsPagerAdapter(getChildFragmentManager());
        binding.viewpager.setAdapter(tabsPagerAdapter);
        // Linking the tabs to the pager creates one tab per adapter page, which the loop below
        // relies on through getTabCount.
        binding.tabLayout.setupWithViewPager(binding.viewpager);

        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // Each tab gets a custom view from the adapter, styled by whether that tab is
            // currently selected; the selection listener below later recolours the title by
            // binding to this same custom view.
            View tabView = tabsPagerAdapter.getTabView(i, tab.isSelected());
            tab.setCustomView(tabView);
        }

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                BasicTextviewTabBinding tabBinding = BasicTextviewTabBinding.bind(tab.getCustomView());
                tabBinding.basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_selected));
                // Selecting a tab recolours its title and moves the pager to that page with a
                // smooth scroll.
                binding.viewpager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                BasicTextviewTabBinding tabBinding = BasicTextviewTabBinding.bind(tab.getCustomView());
                tabBinding.basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_unselected));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Shows the menu background view while the add menu is open and hides it on collapse;
        // tapping that background collapses the menu (see setListeners).
        binding.addButton.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                binding.addMenuBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                binding.addMenuBg.setVisibility(View.GONE);
            }
        });
        
        // An initial tab is chosen only on first creation, so after recreation no page is forced.
        // Logged-in users get the presenter's choice and everyone else gets the general feed tab.
        if (savedInstanceState == null) {
            if (User.CurrentUser.isLoggedIn()) {
                getPresenter().decideWhichTabToOpen();
            }
            else {
                openGeneralFeedTab();
            }
        }

        setListeners();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, so a cancelled pick or add does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHOTO_LIBRARY) {
                // A gallery pick passes the chosen image URI to addPhoto(Uri), which opens the
                // add-photo screen; a null data intent is ignored.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    addPhoto(selectedImage);
                }
            }
            else if (requestCode == REQUEST_CODE_ADD_ITEM) {
                // An add-item activity returning OK means new content exists, so the feeds are
                // reloaded.
                tabsPagerAdapter.forceRefreshFeeds();
            }
        }
    }

    /**
     * Refreshes the feeds, then clears the app-wide NorreRelApp.refreshNewsfeed flag so the
     * pending request is handled once.
     */
    public void refreshNewsfeed() {
        tabsPagerAdapter.forceRefreshFeeds();
        NorreRelApp.refreshNewsfeed = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Collapses an expanded add menu without animation before state is saved; binding can be
        // null here once the view has been destroyed.
        if (binding != null && binding.addButton.isExpanded()) binding.addButton.collapseImmediately();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog) {

    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog) {

    }

    @Override
    public int getTitle() {
        // String resource id used as this fragment's title, as TitledFragment requires.
        return R.string.newsfeed;
    }

    private void setListeners() {
        binding.addMenuBg.setOnClickListener(v -> collapseAddMenu());
        binding.addPhoto.setOnClickListener(v -> addPhoto());
        binding.addChat.setOnClickListener(v -> addChatComment());
    }

    void collapseAddMenu() {
        binding.addButton.collapse();
    }

    void addPhoto() {
        // Without prior acceptance, a confirmation dialog comes first. Accepting records
        // acceptance for the current user and then opens the image chooser; declining only cancels
        // the dialog and leaves the menu open. Users who have already accepted go straight to the
        // chooser.
        if (!User.CurrentUser.hasAcceptedUgcAgreement()) {
            View confirmationDialogView = this.getLayoutInflater().inflate(R.layout.ugc_confirm_dialog, null);
            AlertDialog dialog = new AlertDialog.Builder(this.getContext())
                    .setView(confirmationDialogView)
                    .setPositiveButton(R.string.ugc_accept, (dialog1, which) -> {
                        User.CurrentUser.setUgcAccepted(requireActivity());
                        // ACTION_PICK on external image storage, restricted to image MIME types
                        // and wrapped in a chooser; the result comes back under
                        // REQUEST_CODE_PHOTO_LIBRARY.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)), REQUEST_CODE_PHOTO_LIBRARY);
                        collapseAddMenu();
                    })
                    .setNegativeButton(R.string.ugc_decline, (dialog12, which) -> dialog12.cancel()).create();
            dialog.show();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)), REQUEST_CODE_PHOTO_LIBRARY);
            this.collapseAddMenu();
        }
    }

    void addChatComment() {
        // Uses the same agreement gate as addPhoto, but the accepted path shows the
        // add-chat-comment dialog fragment instead of the image chooser.
        if (!User.CurrentUser.hasAcceptedUgcAgreement()) {
            View confirmationDialogView = this.getLayoutInflater().inflate(R.layout.ugc_confirm_dialog, null);
            AlertDialog dialog = new AlertDialog.Builder(this.getContext())
                    .setView(confirmationDialogView)
                    .setPositiveButton(R.string.ugc_accept, (dialog1, which) -> {
                        User.CurrentUser.setUgcAccepted(requireActivity());
                        showDialogFragment(AddChatCommentDialogFragment.newInstance(), "ADD_CHAT_COMMENT_DIALOG_TAG");
                        this.collapseAddMenu();
                    })
                    .setNegativeButton(R.string.ugc_decline, (dialog12, which) -> dialog12.cancel()).create();
            dialog.show();
        } else {
            showDialogFragment(AddChatCommentDialogFragment.newInstance(), "ADD_CHAT_COMMENT_DIALOG_TAG");
            this.collapseAddMenu();
        }
    }

    public void openGeneralFeedTab() {
        // Jumps without animation to page index 1, which this method treats as the general feed.
        binding.viewpager.setCurrentItem(1, false);
    }

    /**
     * These add callbacks come from the listener interfaces this class implements. Each logs an
     * analytics event and opens a selection screen under REQUEST_CODE_ADD_ITEM, so a successful
     * return refreshes the feeds.
     */
    @Override
    public void addPortReview() {
        NewsfeedAnalytics.logAddReviewPort(getContext());
        startActivityForResult(AddPortReviewSelectPortActivity.getActivityStartIntent(this.getContext()), REQUEST_CODE_ADD_ITEM);
    }

    @Override
    public void addRollCallChatComment() {
        NewsfeedAnalytics.logAddChatRollCall(getContext());
        startActivityForResult(AddChatCommentSelectCruiseActivity.getActivityStartIntent(this.getContext()), REQUEST_CODE_ADD_ITEM);
    }

    @Override
    public void addShipChatComment() {
        NewsfeedAnalytics.logAddChatShip(getContext());
        startActivityForResult(AddChatCommentSelectShipActivity.getActivityStartIntent(this.getContext()), REQUEST_CODE_ADD_ITEM);
    }

    @Override
    public void addPortChatComment() {
        NewsfeedAnalytics.logAddChatPort(getContext());
        startActivityForResult(AddChatCommentSelectPortActivity.getActivityStartIntent(this.getContext()), REQUEST_CODE_ADD_ITEM);
    }

    /**
     * Passes the picked image URI and the host's all-photos list id to the add-photo screen. The
     * fragment must still be attached here, because the listener is set to null in onDetach.
     */
    private void addPhoto(Uri photoLibraryImageUri) {
        NewsfeedAnalytics.logAddPhoto(getContext());
        startActivityForResult(AddPhotoActivity.getActivityStartIntent(this.getContext(), photoLibraryImageUri, fragmentInteractionListener.getAllPhotosListId()), REQUEST_CODE_ADD_ITEM);
    }
}

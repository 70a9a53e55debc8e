/*
 * Shows a user's loyalty status: the first badge in the user's list is the current badge, shown
 * with its icon, its name and the point total, and every remaining badge goes into a three-column
 * table. onCreate reads the User parcelable from the intent built by getActivityStartIntent. When
 * that user is the logged-in user, setUpViews is not called right away and the presenter is asked
 * to fetch the current user instead. For any other user, setUpViews runs at once with the passed
 * user. The learn-more, share and add-photo buttons are shown only on the logged-in user's own
 * profile.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.LoyaltyBadgeTableItemBinding;
import norrerel.carnival.databinding.LoyaltyDetailActivityBinding;
import norrerel.carnival.model.database.LoyaltyBadge;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.LoyaltyDetailActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.glide.GlideUtil;

@RequiresPresenter(LoyaltyDetailActivityPresenter.class)
public class LoyaltyDetailActivity extends BaseActivity<LoyaltyDetailActivityPresenter> {

    /**
     * Extra key used by both getActivityStartIntent and onCreate; the User round-trips only if
     * both use the same key.
     */
    private static final String USER_ARG = "USER_ARG";

    LoyaltyDetailActivityBinding binding;

    public static Intent getActivityStartIntent(Context context, User user) {
        Intent intent = new Intent(context, LoyaltyDetailActivity.class);

        intent.putExtra(USER_ARG, user);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LoyaltyDetailActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The extra is required: user is used on the next line with no null check, so the activity
        // must be started through getActivityStartIntent.
        User user = getIntent().getParcelableExtra(USER_ARG);

        setTitle(user.getUsername());

        // On the logged-in user's own profile, setUpViews is not called here; the presenter's
        // fetchCurrentUser is called instead. Any other user is rendered straight from the passed
        // copy.
        if(User.CurrentUser.isLoggedIn() && user.getId() == User.CurrentUser.getUserId())
            getPresenter().fetchCurrentUser();
        else
            setUpViews(user);

        setListeners();
    }

    /**
     * The badge list must hold at least one entry. Index 0 is read as the current badge and the
     * rest are listed as earned badges.
     */
    public void setUpViews(User user) {

        ArrayList<LoyaltyBadge> loyaltyBadges = user.getLoyaltyBadges();

        GlideUtil.loadLoyaltyBadgeIcon(loyaltyBadges.get(0).getIconUrl(), binding.loyaltyBadgeIcon);

        binding.loyaltyBadgeName.setText(getString(R.string.text_and_colon, loyaltyBadges.get(0).getName()));
        binding.loyaltyPoints.setText(getString(R.string.x_loyalty_points, user.getLoyaltyPoints()));

        // Same own-profile check as in onCreate. Within it, the add-photo button appears only
        // while the user has an empty photo URL.
        if(User.CurrentUser.isLoggedIn() && user.getId() == User.CurrentUser.getUserId()) {
            binding.buttonsContainer.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(user.getUserPhotoURL())) {
                binding.addProfilePhoto.setVisibility(View.GONE);
            } else {
                binding.addProfilePhoto.setVisibility(View.VISIBLE);
            }

        } else {
            binding.buttonsContainer.setVisibility(View.GONE);
        }

        // Every badge after the first. With a single badge this list is empty, so setEarnedBadges
        // hides both the header and the table.
        setEarnedBadges(loyaltyBadges.subList(1, loyaltyBadges.size()));
    }

    private void setEarnedBadges(List<LoyaltyBadge> loyaltyBadgeList) {
        if(loyaltyBadgeList.isEmpty()) {
            binding.loyaltyBadgeTableHeader.setVisibility(View.GONE);
            binding.loyaltyBadgeTable.setVisibility(View.GONE);
        } else {
            binding.loyaltyBadgeTableHeader.setVisibility(View.VISIBLE);
            binding.loyaltyBadgeTable.setVisibility(View.VISIBLE);
            // Cleared before refilling, so a repeated call does not stack duplicate rows under the
            // old ones.
            binding.loyaltyBadgeTable.removeAllViews();
            // Ceiling division by three: for 7 badges, (7 + 2) / 3 = 3 rows, and the last row
            // holds only index 6.
            int noOfRows = (loyaltyBadgeList.size() + 2) / 3;
            for(int rowNo = 0; rowNo < noOfRows; rowNo++) {
                TableRow tableRow = new TableRow(this);
                tableRow.setLayoutParams(new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                for(int colNo = 0; colNo < 3; colNo++) {
                    // Row-major index, e.g. row 1, column 2 gives 5. The break ends a short final
                    // row once the list runs out.
                    int badgePosition = colNo + (rowNo * 3);
                    if(badgePosition >= loyaltyBadgeList.size()) break;
                    // Inflated against the row so it gets TableRow layout params, but not
                    // attached, because it is added explicitly below.
                    LoyaltyBadgeTableItemBinding badgeTableItemBinding = LoyaltyBadgeTableItemBinding.inflate(LayoutInflater.from(this), tableRow, false);
                    LoyaltyBadge loyaltyBadge = loyaltyBadgeList.get(badgePosition);
                    GlideUtil.loadLoyaltyBadgeIcon(loyaltyBadge.getIconUrl(), badgeTableItemBinding.loyaltyBadgeIcon);
                    badgeTableItemBinding.loyaltyBadgeName.setText(loyaltyBadge.getName());
                    tableRow.addView(badgeTableItemBinding.getRoot());
                }
                binding.loyaltyBadgeTable.addView(tableRow);
            }
        }
    }


    private void setListeners() {
        binding.learnMore.setOnClickListener(view -> {
            openLoyaltyButtonsInfoPage();
        });
        binding.shareNorreRel.setOnClickListener(view -> {
            shareNorreRel();
        });
        binding.addProfilePhoto.setOnClickListener(view -> {
            addProfilePic();
        });
    }

    void openLoyaltyButtonsInfoPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://loyalty.example/community/crew"));
        startActivity(intent);
    }

    void shareNorreRel() {
        EmailUtil.shareNorreRel(this, null);
    }

    /**
     * Reached only from the add-photo button, which setUpViews shows on one's own profile when
     * there is no photo URL.
     */
    void addProfilePic() {
        startActivity(EditProfileActivity.getEditProfilePhotoActivityStartIntent(this));
    }
}

/*
 * Lists the rollcall members of one cruise, loading further pages on request. The title is a
 * plural string built from the cruise's member count. A fresh start asks the presenter for
 * members. Each page arrives through addRollcallMembers, which creates the adapter the first time
 * and appends afterwards. On save, the scroll state goes to the state saver and the loaded members
 * go to the presenter, so a recreated screen can rebuild without fetching again.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.RollcallMember;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.RollcallMemberListAdapter;
import norrerel.carnival.ui.presenter.RollcallListMemberListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.EvenPaddingItemDecoration;
import norrerel.carnival.utils.EmailUtil;

@RequiresPresenter(RollcallListMemberListActivityPresenter.class)
public class RollcallMemberListActivity extends BaseActivity<RollcallListMemberListActivityPresenter> implements RollcallMemberListAdapter.Interactor {
  private static final String CRUISE_ARG = "CRUISE_ARG";
  BasicRecyclerViewBinding binding;
  Parcelable savedLayoutManager;

  public static Intent getActivityStartIntent(Context context, Cruise cruise) {
    Intent intent = new Intent(context, RollcallMemberListActivity.class);
    intent.putExtra(CRUISE_ARG, cruise);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // The CRUISE_ARG extra is required. The next line calls getMemberCount on it without a null
    // check.
    Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
    // Negative counts are clamped to zero. For example, -1 becomes 0, which picks the plural form
    // for zero members.
    int memberCount = cruise.getMemberCount() < 0 ? 0 : cruise.getMemberCount();
    setTitle(getResources().getQuantityString(R.plurals.ship_mate_plural, memberCount, memberCount));

    binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.recyclerView.addItemDecoration(new EvenPaddingItemDecoration(R.dimen.double_margin));

    // The fetch runs only on a fresh start. After recreation, the presenter holds the members
    // passed to saveMembers.
    if (savedInstanceState == null) {
      getPresenter().fetchRollcallMembers(cruise);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The scroll state is captured before the super call, and the current members go to the
    // presenter.
    savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();

    if (getAdapter() != null) {
      getPresenter().saveMembers(getAdapter().getMembers());
    }

    super.onSaveInstanceState(outState);
  }

  public void addRollcallMembers(ArrayList<RollcallMember> members) {
    hideProgressBar();

    // The first page creates the adapter. Later pages are appended to it.
    if (getAdapter() == null) {
      setAdapter(members);
    } else {
      getAdapter().addMembers(members);
    }

    restorePageIfNecessary();
  }

  private void hideProgressBar() {
    binding.progressBar.setVisibility(View.GONE);
  }

  private void restorePageIfNecessary() {
    // The state is applied once and then cleared, so later pages keep the user's current scroll
    // position.
    if (savedLayoutManager != null) {
      binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
      savedLayoutManager = null;
    }
  }

  private RollcallMemberListAdapter getAdapter() {
    return (RollcallMemberListAdapter) binding.recyclerView.getAdapter();
  }

  public void setAdapter(ArrayList<RollcallMember> members) {
    hideProgressBar();

    // Replaces any existing adapter, then applies the pending scroll state if one exists.
    binding.recyclerView.setAdapter(new RollcallMemberListAdapter(this, members));
    restorePageIfNecessary();
  }

  public boolean isAdapterPopulated() {
    // Returns false while no adapter exists. Otherwise the adapter's own isPopulated decides.
    return getAdapter() != null && getAdapter().isPopulated();
  }

  @Override
  public boolean canLoadMore() {
    return getPresenter().canLoadMore();
  }

  @Override
  public void requestNextPage() {
    getPresenter().requestNextPage();
  }

  @Override
  public void startUserActivity(User user) {
    startActivity(ProfileActivity.getActivityStartIntent(this, user));
  }

  @Override
  public void inviteToRollcall() {
    // The invite is built by EmailUtil, using this activity as its context.
    EmailUtil.inviteToRollcall(this);
  }

}

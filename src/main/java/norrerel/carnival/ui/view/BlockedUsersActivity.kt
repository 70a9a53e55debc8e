/*
 * Shows the users the current user has blocked and lets them unblock one after a confirmation
 * dialog. On first creation it asks the presenter to fetch the list for the user id passed through
 * getActivityStartIntent. The results come in through setAdapter, onError and onUserUnblocked. The
 * empty-state view is visible from the start and is hidden only when the adapter reports content;
 * it comes back when the list drops to zero rows.
 */
package norrerel.carnival.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nucleus.factory.RequiresPresenter

import norrerel.carnival.R
import norrerel.carnival.NorreRelApp
import norrerel.carnival.databinding.BasicRecyclerViewBinding
import norrerel.carnival.model.database.User
import norrerel.carnival.ui.adapter.BlockedUsersAdapter
import norrerel.carnival.ui.presenter.BlockedUsersActivityPresenter
import norrerel.carnival.ui.view.base.BaseActivity

@RequiresPresenter(BlockedUsersActivityPresenter::class)
class BlockedUsersActivity : BaseActivity<BlockedUsersActivityPresenter>(), BlockedUsersAdapter.Interactor {
    /**
     * Nullable, but set in onCreate; every later !! access assumes onCreate has already run.
     */
    var binding: BasicRecyclerViewBinding? = null

    /**
     * Exposed as a plain Java field; the StateSaver class saves it and restores it across
     * recreation.
     */
    @JvmField
    var savedLayoutManager: Parcelable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BasicRecyclerViewBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        setTitle(R.string.blocked_users)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.addItemDecoration(BlockedItemDecoration())
        binding!!.progressBar.visibility = View.GONE

        showEmptyStateView()

        // Skipped on recreation, so a rotated activity does not fetch the list again.
        if (savedInstanceState == null) {
            val isExtrasContainUserId = intent.hasExtra(USER_ID_ARG)
            if (isExtrasContainUserId) {
                // -1 is only a fallback, since hasExtra has already confirmed that the id is
                // present.
                presenter!!.fetchBlockedUsers(intent.getLongExtra(USER_ID_ARG, -1))
            }
        }
    }

    fun setAdapter(lst: List<User>?) {
        if (adapter == null){
            binding!!.recyclerView.adapter = BlockedUsersAdapter(this, lst)
        }else{
            adapter!!.updateLists(lst)
        }
        // Only hides the empty state; this method never shows it again, even if a later list is
        // empty.
        if (isAdapterPopulated) {
            hideEmptyStateView()
        }
    }

    override fun unblockUser(adapterPos: Int, user: User) {
        AlertDialog.Builder(this)
                .setMessage(R.string.unblock_confirm_message)
                .setPositiveButton(R.string.unblock) { dialogInterface, i ->
                    showProgressDialogFragment(getString(R.string.unblocking))
                    // adapterPos is passed along so that onError can put the user back in the same
                    // row if the unblock fails.
                    presenter!!.unblockUser(adapterPos, user)
                }
                .setNegativeButton(R.string.no) { dialog, id -> dialog.cancel() }
                .show()
    }

    override fun finish() {
        // Every call to finish reports RESULT_OK, whether or not anything was unblocked.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    private val adapter: BlockedUsersAdapter?
        get() = binding!!.recyclerView.adapter as BlockedUsersAdapter?

    private val isAdapterPopulated: Boolean
        get() = adapter != null && adapter!!.isPopulated

    private fun showEmptyStateView() {
        binding!!.emptyStateView.emptyStateIcon.setImageResource(R.drawable.icon_block_user)
        binding!!.emptyStateView.emptyStateTitle.setText(R.string.blocked_users_empty_title)
        binding!!.emptyStateView.emptyStateDescription.setText(R.string.blocked_users_empty_text)
        binding!!.emptyStateView.root.visibility = View.VISIBLE
    }

    private fun hideEmptyStateView() {
        binding!!.emptyStateView.root.visibility = View.GONE
    }

    protected inner class BlockedItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            binding!!.recyclerView.getChildAdapterPosition(view)
            // The spacing comes from the child's padding and outRect is left untouched. For
            // example, a double_margin of 32px gives 32px on each side and 16px at the top and
            // bottom.
            val space = resources.getDimensionPixelSize(R.dimen.double_margin)
            val spaceVert = space / 2
            view.setPadding(space, spaceVert, space, spaceVert)
        }
    }


    fun onError(adapterPos: Int, user: User?) {
        // Puts the user back into the list at adapterPos, which undoes the removal after an
        // unblock fails.
        adapter!!.replaceBlockedUser(adapterPos, user)
    }

    fun onUserUnblocked() {
        NorreRelApp.onUserBlocked()

        // The empty state returns only once the last row is gone.
        if (adapter != null && adapter!!.itemCount == 0) {
            showEmptyStateView()
        }
    }

    companion object {
        private const val USER_ID_ARG = "USER_ID_ARG"

        fun getActivityStartIntent(fromContext: Context, userId: Long): Intent {
            val i = Intent(fromContext, BlockedUsersActivity::class.java)
            i.putExtra(USER_ID_ARG, userId)
            return i
        }
    }
}

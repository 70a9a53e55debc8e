/*
 * Shows one parent chat comment with its replies, and lets the user post, flag, delete and block,
 * with ChatReplyActivityPresenter doing the work. On a fresh launch onCreate asks the presenter to
 * fetch replies, using whichever of the two start-intent shapes was used. The presenter then calls
 * back into setAdapter, addReplies, onReplyPosted and the other public methods. The activity ends
 * by returning RESULT_OK with extras keyed by the public constants, so the launching screen can
 * replace, flag or delete the comment at CHAT_LIST_POSITION. Two fields survive recreation through
 * ChatReplyActivity$$StateSaver: a flag that keeps the view event from being logged twice, and
 * scroll state that setAdapter applies once.
 */
package norrerel.carnival.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.ChatAnalytics;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.databinding.ReplyActivityBinding;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.ChatReplyAdapter;
import norrerel.carnival.ui.presenter.ChatReplyActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.LoadPreviousListTypeItemDecoration;

@RequiresPresenter(ChatReplyActivityPresenter.class)
public class ChatReplyActivity extends BaseActivity<ChatReplyActivityPresenter> implements TextWatcher {

    // Intent constants
    public static final String CHAT_LIST_POSITION = "CHAT_LIST_POSITION";
    /**
     * The public constants are keys for extras in the result Intent, read by whoever started this
     * activity for a result.
     */
    public static final String DELETE_CHAT_COMMENT = "DELETE_CHAT_COMMENT";
    public static final String FLAG_CHAT_COMMENT = "FLAG_CHAT_COMMENT";

    /**
     * Carries the adapter's current parent comment back in finishWithResult, so the caller can
     * swap in the updated copy.
     */
    public static final String REPLACE_CHAT_COMMENT = "REPLACE_CHAT_COMMENT";

    /**
     * The private keys name the extras of the launch Intents built by the two
     * getActivityStartIntent overloads below.
     */
    private static final String PARENT_COMMENT_ARG = "PARENT_COMMENT_ARG";
    private static final String PARENT_LIST_POSITION_ARG = "PARENT_LIST_POSITION_ARG";
    private static final String SOURCE_ARG = "SOURCE_ARG";
    private static final String SOURCE_ID_ARG = "SOURCE_ID_ARG";
    private static final String TITLE_ARG = "TITLE_ARG";

    private static final String COMMENT_TYPE_ARG = "COMMENT_TYPE_ARG";
    private static final String PARENT_COMMENT_ID_ARG = "PARENT_COMMENT_ID_ARG";

    private static final String OPEN_KEYBOARD_ARG = "OPEN_KEYBOARD_ARG";

    /**
     * Launch form used from a comment list: it carries the parent comment itself and its list
     * position, which are later echoed back as CHAT_LIST_POSITION. The title is
     * chat_activity_title with the given title formatted in, resolved through the application
     * context rather than the passed context.
     */
    public static Intent getActivityStartIntent(Context context, ChatService.Source source, long sourceId, String title, ChatComment parentComment, int parentPosition, boolean openKeyboard) {
        Intent intent = new Intent(context, ChatReplyActivity.class);
        intent.putExtra(SOURCE_ARG, source);
        intent.putExtra(SOURCE_ID_ARG, sourceId);
        intent.putExtra(PARENT_COMMENT_ARG, parentComment);
        intent.putExtra(PARENT_LIST_POSITION_ARG, parentPosition);
        intent.putExtra(OPEN_KEYBOARD_ARG, openKeyboard);
        intent.putExtra(TITLE_ARG, String.format(NorreRelApp.getAppContext().getResources().getString(R.string.chat_activity_title), title));
        return intent;
    }

    /**
     * Launch form that knows only ids and a comment type. It has no PARENT_COMMENT_ARG, so the
     * flag and delete dialogs take the presenter path. It also has no list position, so
     * finishWithResult returns -1.
     */
    public static Intent getActivityStartIntent(Context context, long sourceId, String commentType, long commentId) {
        Intent intent = new Intent(context, ChatReplyActivity.class);
        intent.putExtra(SOURCE_ID_ARG, sourceId);
        intent.putExtra(COMMENT_TYPE_ARG, commentType);
        intent.putExtra(PARENT_COMMENT_ID_ARG, commentId);
        intent.putExtra(TITLE_ARG, context.getString(R.string.chat));
        return intent;
    }

    ReplyActivityBinding binding;
    /**
     * Both fields are package-private rather than private, because ChatReplyActivity$$StateSaver
     * reads and writes them directly.
     */
    boolean hasSubmittedAnalytics;
    Parcelable savedLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReplyActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(getIntent().getStringExtra(TITLE_ARG));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new LoadPreviousListTypeItemDecoration(R.dimen.double_margin, ChatReplyAdapter.getLoadPreviousViewTypeId()));

        // Only a fresh launch fetches. After recreation, nothing here fetches again. SOURCE_ARG is
        // checked first, so an intent carrying both extras takes the source path. An intent with
        // neither fetches nothing. Missing ids default to -1.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra(SOURCE_ARG)) {
                getPresenter().fetchReplies((ChatService.Source) getIntent().getSerializableExtra(SOURCE_ARG), getIntent().getLongExtra(SOURCE_ID_ARG, -1), (ChatComment) getIntent().getParcelableExtra(PARENT_COMMENT_ARG));
            } else if (getIntent().hasExtra(COMMENT_TYPE_ARG)) {
                getPresenter().fetchReplies(getIntent().getLongExtra(SOURCE_ID_ARG, -1), getIntent().getStringExtra(COMMENT_TYPE_ARG), getIntent().getLongExtra(PARENT_COMMENT_ID_ARG, -1));
            }
        }

        binding.replyEdittext.addTextChangedListener(this);
        binding.replyPostButton.setOnClickListener(view -> postReply());

        // Opening the keyboard depends only on the launch extra, so it happens again on every
        // recreation.
        if (getIntent().getBooleanExtra(OPEN_KEYBOARD_ARG, false)) {
            startReply();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // savedLayoutManager is set before super is called, because it is one of the fields the
        // state saver writes. Any save run by the superclass then sees the current scroll
        // position.
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        // Until setAdapter has run there is no adapter, and no data is handed to the presenter.
        if (getAdapter() != null) {
            getPresenter().saveData(getAdapter().getParentComment(), getAdapter().getReplies());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // Every finish() goes through this check. The untrimmed text is tested, so a draft of
        // spaces alone still triggers the discard dialog, though it cannot be posted. Cancel
        // leaves the activity open.
        if (!TextUtils.isEmpty(binding.replyEdittext.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setTitle(String.format(getString(R.string.discard_dialog_title), getString(R.string.reply)))
                    .setMessage(String.format(getString(R.string.discard_dialog_message), getString(R.string.reply).toLowerCase()))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.discard, (dialog, which) -> finishWithResult()).show();
        } else {
            finishWithResult();
        }
    }

    /**
     * Calls super.finish() rather than finish(), so the draft check is not repeated. The result is
     * always RESULT_OK.
     */
    private void finishWithResult() {
        Intent finishIntent = new Intent();
        if (getAdapter() != null && getAdapter().getParentComment() != null) {
            finishIntent.putExtra(REPLACE_CHAT_COMMENT, getAdapter().getParentComment());
        }
        // A launch without PARENT_LIST_POSITION_ARG, such as the id-only form, returns -1 here.
        finishIntent.putExtra(CHAT_LIST_POSITION, getIntent().getIntExtra(PARENT_LIST_POSITION_ARG, -1));

        setResult(RESULT_OK, finishIntent);
        super.finish();
    }

    // TextWatcher methods
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // The post button is enabled only when the trimmed text is non-empty. For example, "  "
        // disables it, and " hi" enables it.
        binding.replyPostButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }

    /**
     * The reply appears at once as a temporary row, and that row goes to the presenter, which finds
     * its index again so that onReplyPosted or onPostReplyError update that same row. The text is
     * read before the box is cleared. If the user has not accepted the UGC agreement, they must
     * accept first; declining keeps the draft in the box.
     */
    void postReply() {
        // When canPerformUserAction() returns false, nothing happens and the draft stays in the
        // box.
        if (canPerformUserAction()) {
            if (!User.CurrentUser.hasAcceptedUgcAgreement()) {
                @SuppressLint("InflateParams") View ugcConfirmLayout = getLayoutInflater().inflate(R.layout.ugc_confirm_dialog, null);

                new AlertDialog.Builder(this)
                        .setView(ugcConfirmLayout)
                        .setPositiveButton(R.string.ugc_accept, (dialog, which) -> {
                            // The agreement is recorded before the reply is posted, so a later
                            // post with hasAcceptedUgcAgreement() true skips this dialog.
                            User.CurrentUser.setUgcAccepted(this);

                            hideKeyboard();
                            String reply = binding.replyEdittext.getText().toString();
                            getAdapter().addTempReply(reply);
                            binding.recyclerView.smoothScrollToPosition(getAdapter().getItemCount() - 1);
                            binding.replyEdittext.setText("");
                        })
                        .setNegativeButton(R.string.ugc_decline, (dialogInterface, i) -> dialogInterface.cancel()).create().show();
            } else {
                // Same steps as the accept branch above. A change to the posting sequence has to
                // be made in both places.
                hideKeyboard();
                String reply = binding.replyEdittext.getText().toString();
                getAdapter().addTempReply(reply);
                binding.recyclerView.smoothScrollToPosition(getAdapter().getItemCount() - 1);
                binding.replyEdittext.setText("");
            }
        }
    }

    public void onReplyPosted(int index, ChatComment chatComment) {
        // Logged only for replies the presenter reports as posted, with the presenter's source and
        // source id. The temporary row at index is then swapped for the real comment.
        ChatAnalytics.logChatReply(this, chatComment, getPresenter().getSource(), getPresenter().getSourceId());
        getAdapter().replaceCommentAtPosition(index, chatComment);
    }

    public void onPostReplyError(int index) {
        getAdapter().onPostReplyError(index);
    }

    /**
     * Reinserts a reply at the given index, the inverse of the removeReply calls in the reply flag
     * and delete dialogs.
     */
    public void restoreReply(int index, ChatComment reply) {
        getAdapter().addReply(index, reply);
    }

    public void replaceChatComment(int index, ChatComment updatedComment) {
       getAdapter().replaceCommentAtPosition(index, updatedComment);
    }

    public void setAdapter(ChatComment parentComment, ArrayList<ChatComment> replies) {
        // Because the flag is kept through recreation, a rotation that leads to setAdapter again
        // does not log the view a second time.
        if (!hasSubmittedAnalytics) {
            ChatAnalytics.logViewChatComment(this, parentComment, getPresenter().getSource(), getPresenter().getSourceId());
            hasSubmittedAnalytics = true;
        }

        // Each call builds a new adapter, so any earlier rows are dropped rather than merged.
        binding.recyclerView.setAdapter(new ChatReplyAdapter(this, parentComment));
        getAdapter().addReplies(replies);
        // Scroll state is applied only after the replies are in the adapter, so the restored
        // position has rows to land on.
        restorePageIfNecessary();
        hideProgressBar();
    }

    public void addReplies(ArrayList<ChatComment> comments) {
        getAdapter().addReplies(comments);
    }

    private void restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            // Cleared after one use, so a later setAdapter call does not jump back to the old
            // scroll position.
            savedLayoutManager = null;
        }
    }

    /**
     * Goes through finish(), so an unsent draft still prompts the discard dialog.
     */
    public void onUserBlocked() {
        NorreRelApp.onUserBlocked();
        finish();
    }

    public boolean isAdapterPopulated() {
        // Only an existing adapter whose item count is something other than 1 counts as populated.
        return getAdapter() != null && getAdapter().getItemCount() != 1;
    }

    public void showProgressBar() {
        // The spinner is not shown over a list that already has content.
        if (!isAdapterPopulated()) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    public ChatReplyAdapter getAdapter() {
        // Returns null until setAdapter has installed a ChatReplyAdapter.
        return (ChatReplyAdapter) binding.recyclerView.getAdapter();
    }

    public void startReply() {
        showKeyboard(binding.replyEdittext);
    }

    /**
     * Blocks the author of the parent comment, as held by the adapter, and only if
     * canPerformUserAction() allows it.
     */
    public void showBlockConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.block_user_confirm_title))
                .setMessage(getString(R.string.block_user_confirm_message))
                .setPositiveButton(R.string.block, (dialog, which_positive) -> {
                    if (canPerformUserAction()) {
                        getPresenter().blockUser(getAdapter().getParentComment().getUser());
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which_negative) -> dialog.dismiss())
                .show();
    }

    /**
     * When launched with PARENT_COMMENT_ARG, flagging is left to the caller through the
     * FLAG_CHAT_COMMENT result and the activity closes. Otherwise the presenter flags the comment
     * under a progress dialog, and onParentCommentFlagged closes the activity. In both cases
     * blockUser runs afterwards. It is called after super.finish(), which bypasses the draft
     * check. The adapter is still reachable because finish does not tear down the activity at
     * once.
     */
    public void showFlagAndBlockConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.flag_and_block_confirm_title))
                .setMessage(getString(R.string.flag_and_block_confirm_message))
                .setPositiveButton(R.string.yes, (dialog, which_positive) -> {
                    if (canPerformUserAction()) {
                        if (getIntent().hasExtra(PARENT_COMMENT_ARG)) {
                            Intent finishIntent = new Intent();
                            finishIntent.putExtra(FLAG_CHAT_COMMENT, true);
                            finishIntent.putExtra(CHAT_LIST_POSITION, getIntent().getIntExtra(PARENT_LIST_POSITION_ARG, -1));

                            setResult(RESULT_OK, finishIntent);
                            super.finish();
                        } else {
                            showProgressDialogFragment(getString(R.string.flagging_chat_comment));
                            getPresenter().flagParentComment();
                        }
                        getPresenter().blockUser(getAdapter().getParentComment().getUser());
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which_negative) -> dialog.dismiss())
                .show();
    }

    /**
     * Same two paths as the flag-and-block dialog, without the canPerformUserAction() gate or the
     * block step.
     */
    public void showFlagChatConfirmDialog() {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.chat_comment)))
                .setMessage(getString(R.string.flag_confirm_dialog_message))
                .setPositiveButton(R.string.flag, (dialog, which_positive) -> {
                    if (getIntent().hasExtra(PARENT_COMMENT_ARG)) {
                        Intent finishIntent = new Intent();
                        finishIntent.putExtra(FLAG_CHAT_COMMENT, true);
                        finishIntent.putExtra(CHAT_LIST_POSITION, getIntent().getIntExtra(PARENT_LIST_POSITION_ARG, -1));

                        setResult(RESULT_OK, finishIntent);
                        super.finish();
                    } else {
                        showProgressDialogFragment(getString(R.string.flagging_chat_comment));
                        getPresenter().flagParentComment();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which_negative) -> dialog.dismiss())
                .create());
    }

    /**
     * Mirrors the flag dialog: either it returns DELETE_CHAT_COMMENT with the list position to the
     * caller, or it asks the presenter to delete and waits for onParentCommentDeleted.
     */
    public void showDeleteChatConfirmDialog() {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.chat_comment)))
                .setMessage(getString(R.string.delete_confirm_dialog_message))
                .setPositiveButton(R.string.delete, (dialog, which_positive) -> {
                    if (getIntent().hasExtra(PARENT_COMMENT_ARG)) {
                        Intent finishIntent = new Intent();
                        finishIntent.putExtra(DELETE_CHAT_COMMENT, true);
                        finishIntent.putExtra(CHAT_LIST_POSITION, getIntent().getIntExtra(PARENT_LIST_POSITION_ARG, -1));

                        setResult(RESULT_OK, finishIntent);
                        super.finish();
                    } else {
                        showProgressDialogFragment(getString(R.string.deleting_chat_comment));
                        getPresenter().deleteParentComment();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which_negative) -> dialog.dismiss())
                .create());
    }

    /**
     * removeReply(position) is evaluated as an argument, so the row is already out of the adapter
     * when the presenter receives it with its position.
     */
    public void showFlagReplyConfirmDialog(int position) {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.reply)))
                .setMessage(getString(R.string.flag_confirm_dialog_message))
                .setPositiveButton(R.string.flag, (dialog, which_positive) -> getPresenter().flagReply(position, getAdapter().removeReply(position)))
                .setNegativeButton(R.string.cancel, (dialog, which_negative) -> dialog.dismiss())
                .create());
    }

    /**
     * Same order as flagging: the reply row is removed first, and the removed comment and its
     * position go to the presenter.
     */
    public void showDeleteReplyConfirmDialog(int position) {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.reply)))
                .setMessage(getString(R.string.delete_confirm_dialog_message))
                .setPositiveButton(R.string.delete, (dialog, which_positive) -> getPresenter().deleteReply(position, getAdapter().removeReply(position)))
                .setNegativeButton(R.string.cancel, (dialog, which_negative) -> dialog.dismiss())
                .create());
    }

    public void onNotificationPrefsChanged(String commentType, boolean prefsChanged) {
        final String subscriptionType = getString(R.string.users_chat_comment_lowercase, commentType);
        // true selects the "added subscription" message and false the "deleted" one. Both have the
        // commentType-based phrase formatted in.
        final String successMsg = prefsChanged ? getString(R.string.snackbar_added_subscription, subscriptionType) : getString(R.string.snackbar_deleted_subscription, subscriptionType);
        Snackbar.make(binding.coordinatorLayout, successMsg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Ends with super.finish(), skipping the draft dialog. Unlike the caller-side path, no
     * CHAT_LIST_POSITION is returned.
     */
    public void onParentCommentFlagged() {
        hideDialog();
        Intent finishIntent = new Intent();
        finishIntent.putExtra(FLAG_CHAT_COMMENT, true);
        setResult(RESULT_OK, finishIntent);
        super.finish();
    }

    /**
     * Same as onParentCommentFlagged, with DELETE_CHAT_COMMENT as the result flag.
     */
    public void onParentCommentDeleted() {
        hideDialog();
        Intent finishIntent = new Intent();
        finishIntent.putExtra(DELETE_CHAT_COMMENT, true);
        setResult(RESULT_OK, finishIntent);
        super.finish();
    }
}

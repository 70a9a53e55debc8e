/*
 * Lets the user write and post one chat comment for a source kind and source object id that come
 * in the launch intent. The post button is enabled only while the trimmed text is non-empty.
 * postComment shows a progress dialog and passes the source, the id and the trimmed text to the
 * presenter. onPostSuccess logs analytics, hides the dialog and returns the comment to the caller
 * with RESULT_OK. Back or Cancel with any typed text asks for confirmation first, and discarding
 * logs analytics and finishes without setting a result.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ChatAnalytics;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.databinding.AddChatCommentActivityBinding;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.ui.presenter.AddChatCommentActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;

@RequiresPresenter(AddChatCommentActivityPresenter.class)
public class AddChatCommentActivity extends BaseActivity<AddChatCommentActivityPresenter>
        implements TextWatcher {

    /**
     * Extra key under which onPostSuccess returns the posted ChatComment in the result intent.
     */
    public static final String ADD_CHAT_COMMENT = "ADD_CHAT_COMMENT";

    private static final String SOURCE_ARG = "SOURCE_ARG";
    private static final String SOURCE_OBJECT_ID = "SOURCE_OBJECT_ID";

    AddChatCommentActivityBinding binding;

    /**
     * Always launch through this method, because postComment, onPostSuccess and discardAndFinish
     * all read the source and id back from these two extras.
     */
    public static Intent getStartActivityIntent(Context context, ChatService.Source source, long sourceObjectId) {
        Intent intent = new Intent(context, AddChatCommentActivity.class);
        intent.putExtra(SOURCE_ARG, source);
        intent.putExtra(SOURCE_OBJECT_ID, sourceObjectId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddChatCommentActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        binding.commentText.addTextChangedListener(this);

        // Cancel goes through onBackPressed, so it gets the same discard confirmation as the
        // system Back key.
        binding.cancel.setOnClickListener(view -> onBackPressed());
        binding.postComment.setOnClickListener(view -> postComment());
    }

    @Override
    public void onBackPressed() {
        // The raw length counts whitespace, so text made only of spaces still asks for
        // confirmation, even though afterTextChanged keeps the post button disabled for it.
        if (binding.commentText.getText().length() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle(String.format(getString(R.string.discard_dialog_title), getString(R.string.chat_comment)))
                    .setMessage(String.format(getString(R.string.discard_dialog_message), getString(R.string.chat_comment).toLowerCase()))
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                    .setPositiveButton(R.string.discard, (dialog, whichButton) -> discardAndFinish())
                    .show();
        } else {
            discardAndFinish();
        }
    }

    public void postComment() {
        // The early return blocks a second post while the presenter reports one in progress, and
        // also when the base class refuses user actions.
        if (!canPerformUserAction() || getPresenter().isPosting()) {
            return;
        }
        showPostProgressDialog();
        // The id falls back to -1 when the extra is missing, and the text is trimmed, so "  hi "
        // is posted as "hi".
        getPresenter().postComment(
                (ChatService.Source) getIntent().getSerializableExtra(SOURCE_ARG),
                getIntent().getLongExtra(SOURCE_OBJECT_ID, -1),
                binding.commentText.getText().toString().trim());
    }

    public void onPostSuccess(final ChatComment chatComment) {
        // Analytics gets the new comment's id here, while discardAndFinish logs the same event
        // with a null id.
        ChatAnalytics.logAddChat(this, chatComment.getId(),
                (ChatService.Source) getIntent().getSerializableExtra(SOURCE_ARG),
                getIntent().getLongExtra(SOURCE_OBJECT_ID, -1));

        hideDialog();

        // The comment travels back in the result intent, and callers see RESULT_OK only on this
        // path.
        Intent intent = new Intent();
        intent.putExtra(ADD_CHAT_COMMENT, chatComment);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void discardAndFinish() {
        // No result is set before finish, so the caller receives Activity's default
        // RESULT_CANCELED.
        ChatAnalytics.logAddChat(this, null,
                (ChatService.Source) getIntent().getSerializableExtra(SOURCE_ARG),
                getIntent().getLongExtra(SOURCE_OBJECT_ID, -1));

        finish();
    }

    private void showPostProgressDialog() {
        showProgressDialogFragment(getResources().getString(R.string.posting_your_comment));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means "   " becomes "" and disables the button, while "a " enables it.
        binding.postComment.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}

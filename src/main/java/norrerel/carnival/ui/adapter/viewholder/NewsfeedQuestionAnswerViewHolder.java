/*
 * Fills a newsfeed question-and-answer card from one of three sources: a QuestionAnswerEntity, a
 * ship Question, or a Question that may belong to a port. The two Question binds wire clicks on
 * the card, the author block and the ship or port label. They also show the time since posting and
 * switch between the top answer and the first-to-answer prompt. The Context passed at construction
 * is the one that starts each activity.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.R;
import norrerel.carnival.analytics.QuestionAnswerAnalytics;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.cruiselinesdk.model.data.QuestionAnswerEntity;
import norrerel.carnival.databinding.NewsfeedShipQaItemBinding;
import norrerel.carnival.model.Question;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.PortDetailActivity;
import norrerel.carnival.ui.view.ProfileActivity;
import norrerel.carnival.ui.view.ShipDetailActivity;
import norrerel.carnival.ui.view.qa.QuestionDetailActivity;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.TimeAgo;
import norrerel.carnival.utils.glide.GlideUtil;

public class NewsfeedQuestionAnswerViewHolder extends RecyclerView.ViewHolder
{
    public NewsfeedShipQaItemBinding binding;
    private final Context context;

    public NewsfeedQuestionAnswerViewHolder(View itemView, Context context)
    {
        super(itemView);
        this.context = context;
        binding = NewsfeedShipQaItemBinding.bind(itemView);
    }

    /**
     * An entity with a parentQuestion is an answer: the parent supplies the question text and
     * author, and the entity's own content fills the answer line, which is made visible again in
     * case a recycled row hid it. Without a parent, the entity is the question and the answer line
     * is hidden.
     */
    public void bind(QuestionAnswerEntity entity)
    {
        if (entity.parentQuestion != null)
        {
            binding.questionText.setText(entity.parentQuestion.content);
            GlideUtil.loadUserPhoto(entity.parentQuestion.userEntity.getUserPhotoURL(), binding.userLayout.userPhoto);
            binding.userLayout.username.setText(entity.parentQuestion.userEntity.getDisplayName());

            binding.answerText.setText(entity.content);
            binding.answerText.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.questionText.setText(entity.content);
            binding.answerText.setVisibility(View.GONE);

            GlideUtil.loadUserPhoto(entity.userEntity.getUserPhotoURL(), binding.userLayout.userPhoto);
            binding.userLayout.username.setText(entity.userEntity.getDisplayName());
        }
    }

    public void bind(Question question)
    {
        // Listeners are replaced on every bind, so a recycled row opens the question it currently
        // shows. The ship item is built when the card is clicked, and the analytics call records
        // whether a top answer existed.
        binding.getRoot().setOnClickListener(v -> {
            CruiseShip item = CruiseShip.newInstance(question.cruiseShipEntity);
            context.startActivity(QuestionDetailActivity.Companion.getActivityStartIntent(context, question, item));
            QuestionAnswerAnalytics.Companion.logQaNewsfeedView(binding.getRoot().getContext(), item, question.topAnswer != null);
        });
        binding.userLayout.getRoot().setOnClickListener(v -> {
            context.startActivity(ProfileActivity.getActivityStartIntent(context, User.newInstance(question.userEntity)));
        });

        // OR-ing in the underline flag keeps the other paint flags, and repeating it on rebind
        // changes nothing because the bit is already set.
        binding.questionText.setPaintFlags(binding.questionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.questionText.setText(question.content);

        // The format arguments are a color int followed by the ship name, and the result is parsed
        // as HTML.
        binding.shipText.setText(Html.fromHtml(binding.shipText.getContext().getString(R.string.question_answer_ship_text, ContextCompat.getColor(binding.shipText.getContext(), R.color.blue_button), question.cruiseShipEntity.getName())));

        ZonedDateTime questionPosted = ThreeTenUtils.getZonedDateTime(question.getCreatedDate());
        // The age is the current time minus the creation instant, in milliseconds, passed to
        // TimeAgo with level 1; a question posted 90 minutes ago passes 5,400,000.
        binding.userLayout.sinceSubmittedTime.setText(TimeAgo.toRelativeWithLevel(Calendar.getInstance().getTimeInMillis() - questionPosted.toInstant().toEpochMilli(), 1));

        // The name and photo are written only when a user entity exists; otherwise those views
        // keep their current content.
        if (question.userEntity != null)
        {
            binding.userLayout.username.setText(question.userEntity.getDisplayName());
            GlideUtil.loadUserPhoto(question.userEntity.getUserPhotoURL(), binding.userLayout.userPhoto);
        }

        // Each branch sets all five answer-related views. With a top answer, the row shows its "A:
        // "-prefixed text, its author and moreAnswersText; without one, it shows the
        // first-to-answer and answer prompts.
        if (question.topAnswer != null)
        {
            binding.answerText.setText("A: " + question.topAnswer.content);
            binding.answeredByText.setText(Html.fromHtml(context.getString(R.string.answered_by, question.topAnswer.userEntity.getDisplayName())));
            binding.answerText.setVisibility(View.VISIBLE);
            binding.answeredByText.setVisibility(View.VISIBLE);
            binding.moreAnswersText.setVisibility(View.VISIBLE);
            binding.firstToAnswerText.setVisibility(View.GONE);
            binding.answerQuestionText.setVisibility(View.GONE);
        }
        else
        {
            binding.moreAnswersText.setVisibility(View.GONE);
            binding.answerText.setVisibility(View.GONE);
            binding.answeredByText.setVisibility(View.GONE);
            binding.firstToAnswerText.setVisibility(View.VISIBLE);
            binding.answerQuestionText.setVisibility(View.VISIBLE);
        }

        binding.shipText.setOnClickListener(v -> {
            context.startActivity(ShipDetailActivity.getActivityStartIntent(context, question.cruiseShipEntity.getSlug(), question.cruiseShipEntity.getName(), Source.Newsfeed));
        });
    }

    /**
     * Works like bind(Question), but the card click always builds a Port item from portEntity. The
     * label text and the label's click target use the port when portEntity is set and fall back to
     * the cruise ship otherwise.
     */
    public void bindPortViews(Question question)
    {
        binding.getRoot().setOnClickListener(v -> {
            Port item = Port.newInstance(question.portEntity);
            context.startActivity(QuestionDetailActivity.Companion.getActivityStartIntent(context, question, item));
            QuestionAnswerAnalytics.Companion.logQaNewsfeedView(binding.getRoot().getContext(), item, question.topAnswer != null);

        });
        binding.userLayout.getRoot().setOnClickListener(v -> {
            context.startActivity(ProfileActivity.getActivityStartIntent(context, User.newInstance(question.userEntity)));
        });

        binding.questionText.setPaintFlags(binding.questionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.questionText.setText(question.content);

        binding.shipText.setText(Html.fromHtml(binding.shipText.getContext().getString(R.string.question_answer_ship_text, ContextCompat.getColor(binding.shipText.getContext(), R.color.blue_button), question.portEntity != null ? question.portEntity.getName() : question.cruiseShipEntity.getName())));

        ZonedDateTime questionPosted = ThreeTenUtils.getZonedDateTime(question.getCreatedDate());
        binding.userLayout.sinceSubmittedTime.setText(TimeAgo.toRelativeWithLevel(Calendar.getInstance().getTimeInMillis() - questionPosted.toInstant().toEpochMilli(), 1));

        if (question.userEntity != null)
        {
            binding.userLayout.username.setText(question.userEntity.getDisplayName());
            GlideUtil.loadUserPhoto(question.userEntity.getUserPhotoURL(), binding.userLayout.userPhoto);
        }

        if (question.topAnswer != null)
        {
            binding.answerText.setText("A: " + question.topAnswer.content);
            binding.answeredByText.setText(Html.fromHtml(context.getString(R.string.answered_by, question.topAnswer.userEntity.getDisplayName())));
            binding.answerText.setVisibility(View.VISIBLE);
            binding.answeredByText.setVisibility(View.VISIBLE);
            binding.moreAnswersText.setVisibility(View.VISIBLE);
            binding.firstToAnswerText.setVisibility(View.GONE);
            binding.answerQuestionText.setVisibility(View.GONE);
        }
        else
        {
            binding.moreAnswersText.setVisibility(View.GONE);
            binding.answerText.setVisibility(View.GONE);
            binding.answeredByText.setVisibility(View.GONE);
            binding.firstToAnswerText.setVisibility(View.VISIBLE);
            binding.answerQuestionText.setVisibility(View.VISIBLE);
        }

        // The label's destination follows the same port-or-ship choice as its text.
        if (question.portEntity != null)
        {
            binding.shipText.setOnClickListener(v -> {
                context.startActivity(PortDetailActivity.getActivityStartIntent(context, question.portEntity.getSlug(), question.portEntity.getName(), Source.Newsfeed));
            });
        }
        else
        {
            binding.shipText.setOnClickListener(v -> {
                context.startActivity(ShipDetailActivity.getActivityStartIntent(context, question.cruiseShipEntity.getSlug(), question.cruiseShipEntity.getName(), Source.Newsfeed));
            });
        }
    }
}

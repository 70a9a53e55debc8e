/*
 * Shows an information page whose title and icon come from resource ids in the start intent. Its
 * body is either a single text resource or a list of question and answer items built from two
 * string arrays. Each factory method builds one of these two forms, and onCreate picks between
 * them by whether the TEXT extra is present.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import norrerel.carnival.databinding.ExcursionGuaranteeActivityBinding;
import norrerel.carnival.databinding.FaqItemBinding;
import norrerel.carnival.ui.view.base.BaseActivity;

public class ExcursionGuaranteeActivity extends BaseActivity {

    private static final String TITLE = "TITLE";
    private static final String ICON = "ICON";
    private static final String TEXT = "TEXT";
    private static final String FAQ_QUESTIONS = "FAQ_QUESTIONS";
    private static final String FAQ_ANSWERS = "FAQ_ANSWERS";

    ExcursionGuaranteeActivityBinding binding;

    /**
     * Text form: the body is the single string resource given by text.
     */
    public static Intent getActivityStartIntent(Context context, int title,
                                                int icon, int text) {
        Intent intent = new Intent(context, ExcursionGuaranteeActivity.class);
        intent.putExtra(TEXT, text);
        intent.putExtra(ICON, icon);
        intent.putExtra(TITLE, title);
        return intent;
    }

    /**
     * FAQ form: TEXT is left out, and onCreate relies on that absence to build the question and
     * answer list.
     */
    public static Intent getActivityStartIntent(
        Context context, int title, int icon, int faqQuestions, int faqAnswers) {
        Intent intent = new Intent(context, ExcursionGuaranteeActivity.class);
        intent.putExtra(ICON, icon);
        intent.putExtra(TITLE, title);
        intent.putExtra(FAQ_QUESTIONS, faqQuestions);
        intent.putExtra(FAQ_ANSWERS, faqAnswers);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ExcursionGuaranteeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // -1 is only the default when the extra is missing. Both factory methods always supply
        // TITLE and ICON.
        setTitle(getIntent().getIntExtra(TITLE, -1));

        binding.icon.setImageResource(getIntent().getIntExtra(ICON, -1));

        if (getIntent().hasExtra(TEXT)) {
            binding.text.setText(getIntent().getIntExtra(TEXT, -1));
        } else {
            binding.text.setVisibility(View.GONE);
            addFAQItems(
                getIntent().getIntExtra(FAQ_QUESTIONS, -1),
                getIntent().getIntExtra(FAQ_ANSWERS, -1));
        }
    }

    private void addFAQItems(int faqQuestions, int faqAnswers) {
        String[] faqTitles = getResources().getStringArray(faqQuestions);
        String[] faqTexts = getResources().getStringArray(faqAnswers);
        // Questions and answers are paired by index, and the loop runs over the question count, so
        // the answers array must be at least as long as the questions array.
        for (int i = 0; i < faqTitles.length; i++) {
            FaqItemBinding faqItem =
                FaqItemBinding.inflate(getLayoutInflater(), binding.textContainer, false);
            TextView questionView = faqItem.question;
            TextView answerView = faqItem.answer;
            questionView.setText(faqTitles[i]);
            answerView.setText(faqTexts[i]);
            binding.textContainer.addView(faqItem.getRoot());
        }
    }
}

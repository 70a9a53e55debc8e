/*
 * Shows text cut either to a character count or to a number of laid-out lines, followed by a
 * tappable indicator that switches between the cut form and the full text. Each setText stores the
 * full text and buffer type, then rebuilds what is shown through getTrimmedText using the readMore
 * flag and the trim mode. In line mode the cut point is known only after layout, so a one-time
 * global layout listener computes lineEndIndex and rebuilds; until then the full text shows.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import norrerel.carnival.R;

public class ExpandableTextView extends AppCompatTextView {

  private TextView.BufferType bufferType;
  private CharSequence trimCollapsedText;
  private CharSequence trimExpandedText;
  /**
   * Full text as last passed to setText; the shown text is rebuilt from this, not from what is on
   * screen.
   */
  private CharSequence text;
  private int colorClickableText;
  private int trimLength;
  /**
   * Character offset where the last kept line ends; it stays 0 until the first layout and is -1
   * when there are too few lines, and line mode then shows the full text.
   */
  private int lineEndIndex;
  private int trimLines;
  private int trimMode;
  private boolean readMore = true;
  private final boolean showTrimExpandedText;
  private final ReadMoreClickableSpan viewMoreSpan;
  private static final int DEFAULT_TRIM_LENGTH = 240;
  private static final int DEFAULT_TRIM_LINES = 3;
  private static final boolean DEFAULT_SHOW_TRIM_EXPANDED_TEXT = true;
  private static final int TRIM_MODE_LINES = 0;
  private static final int TRIM_MODE_LENGTH = 1;
  private static final int INVALID_END_INDEX = -1;

  public ExpandableTextView(final Context context) {
    this(context, null);
  }

  public ExpandableTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
    trimLength = a.getInt(R.styleable.ExpandableTextView_trimLength, DEFAULT_TRIM_LENGTH);
    int trimCollapsedTextId = a.getResourceId(R.styleable.ExpandableTextView_trimCollapsedText, R.string.more);
    int trimExpandedTextId = a.getResourceId(R.styleable.ExpandableTextView_trimExpandedText, R.string.less);
    trimCollapsedText = getResources().getString(trimCollapsedTextId);
    trimExpandedText = getResources().getString(trimExpandedTextId);
    trimLines = a.getInt(R.styleable.ExpandableTextView_trimLines, DEFAULT_TRIM_LINES);
    colorClickableText = a.getColor(R.styleable.ExpandableTextView_colorClickableText, ContextCompat.getColor(context, R.color.app_blue));
    showTrimExpandedText = a.getBoolean(R.styleable.ExpandableTextView_showTrimExpandedText, DEFAULT_SHOW_TRIM_EXPANDED_TEXT);
    trimMode = a.getInt(R.styleable.ExpandableTextView_trimMode, TRIM_MODE_LINES);
    a.recycle();
    viewMoreSpan = new ReadMoreClickableSpan();
    onGlobalLayoutLineEndIndex();
    setText();
  }

  /**
   * Sets the text.
   */
  private void setText() {
    // Calls the superclass directly so the public override below is not reentered.
    super.setText(getDisplayableText(), bufferType);
    // LinkMovementMethod delivers taps to the ClickableSpan; the transparent highlight keeps the
    // tapped indicator from being painted with a highlight.
    setMovementMethod(LinkMovementMethod.getInstance());
    setHighlightColor(Color.TRANSPARENT);
  }

  private CharSequence getDisplayableText() {
    return getTrimmedText(text);
  }

  @Override
  public void setText(final CharSequence text, final TextView.BufferType type) {
    this.text = text;
    bufferType = type;
    setText();
  }

  /**
   * Sets the text based on trim mode.
   */
  private CharSequence getTrimmedText(final CharSequence text) {
    CharSequence displayText = text;
    // With the default trimLength of 240, a 241-character text is cut and a 240-character one
    // shows as is.
    if (trimMode == TRIM_MODE_LENGTH && text != null && text.length() > trimLength) {
      if (readMore) {
        displayText = updateCollapsedText();
      } else {
        displayText = updateExpandedText();
      }
      return displayText;
    }

    if (trimMode == TRIM_MODE_LINES && text != null && lineEndIndex > 0) {
      if (readMore) {
        // Collapses only when the current layout has more lines than trimLines.
        if (getLayout().getLineCount() > trimLines) {
          displayText = updateCollapsedText();
        }
      } else {
        displayText = updateExpandedText();
      }
    }
    return displayText;
  }

  /**
   * Updates collapsed view text.
   */
  private CharSequence updateCollapsedText() {
    int trimEndIndex = text.length();
    switch (trimMode) {
      case TRIM_MODE_LINES:
        // Keeps text up to the line end minus the indicator length and four more characters; a
        // line end of 120 with a four-character indicator keeps 112 characters.
        trimEndIndex = lineEndIndex - (trimCollapsedText.length() + 3 + 1);
        if (trimEndIndex < 0) {
          // When the line end is shorter than that reserve, such as 5 against 8, it keeps
          // trimLength + 1 characters, capped at the text length.
          trimEndIndex = Math.min(trimLength + 1, text.length());
        }
        break;

      case TRIM_MODE_LENGTH:
        // Reached only when the text is longer than trimLength, so trimLength + 1 never passes its
        // end.
        trimEndIndex = trimLength + 1;
        break;

      default:
        break;
    }

    final SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text, 0, trimEndIndex)
        .append(trimCollapsedText);
    return addClickableSpan(spanBuilder, trimCollapsedText);
  }

  /**
   * Updates expanded view text.
   */
  private CharSequence updateExpandedText() {
    if (showTrimExpandedText) {
      final SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text, 0, text.length())
          .append(trimExpandedText);
      return addClickableSpan(spanBuilder, trimExpandedText);
    }
    // With the expanded indicator turned off, the full text has no span, so nothing can collapse
    // it again.
    return text;
  }

  /**
   * Puts the clickable span over the trailing indicator text.
   */
  private CharSequence addClickableSpan(final SpannableStringBuilder spanBuilder,
                                        final CharSequence trimText) {
    // The span covers only the appended indicator, and the same span instance is reused on every
    // rebuild.
    spanBuilder.setSpan(viewMoreSpan, spanBuilder.length() - trimText.length(), spanBuilder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spanBuilder;
  }

  /**
   * Click event listener.
   */
  private class ReadMoreClickableSpan extends ClickableSpan {

    @Override
    public void onClick(final View widget) {
      readMore = !readMore;
      ExpandableTextView.this.setText();
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
      ds.setColor(colorClickableText);
    }
  }

  /**
   * Sets the trim length.
   */
  public void setTrimLength(final int trimLength) {
    // Only this setter rebuilds at once; the other setters take effect at the next setText or
    // indicator tap.
    this.trimLength = trimLength;
    setText();
  }

  /**
   * Sets the color for the clickable text.
   */
  public void setColorClickableText(final int colorClickableText) {
    this.colorClickableText = colorClickableText;
  }

  /**
   * Sets the text for the collapsed view indicator.
   */
  public void setTrimCollapsedText(final CharSequence trimCollapsedText) {
    this.trimCollapsedText = trimCollapsedText;
  }

  /**
   * Sets the text for the expanded view indicator.
   */
  public void setTrimExpandedText(final CharSequence trimExpandedText) {
    this.trimExpandedText = trimExpandedText;
  }

  /**
   * Sets the trim mode.
   */
  public void setTrimMode(final int trimMode) {
    this.trimMode = trimMode;
  }

  /**
   * Sets the number of lines before adding the click event.
   */
  public void setTrimLines(final int trimLines) {
    this.trimLines = trimLines;
  }

  private void onGlobalLayoutLineEndIndex() {
    if (trimMode == TRIM_MODE_LINES) {
      getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          ViewTreeObserver obs = getViewTreeObserver();
          // Removed on the first call so the line end is computed once, even though the rebuild
          // below triggers another layout.
          obs.removeOnGlobalLayoutListener(this);
          refreshLineEndIndex();
          setText();
        }
      });
    }
  }

  private void refreshLineEndIndex() {
    try {
      // With trimLines 3 and at least three lines, this uses the end of line index 2; with fewer
      // lines, -1 turns trimming off. An exception, such as no layout yet, leaves the old value.
      if (trimLines == 0) {
        lineEndIndex = getLayout().getLineEnd(0);
      } else if (trimLines > 0 && getLineCount() >= trimLines) {
        lineEndIndex = getLayout().getLineEnd(trimLines - 1);
      } else {
        lineEndIndex = INVALID_END_INDEX;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

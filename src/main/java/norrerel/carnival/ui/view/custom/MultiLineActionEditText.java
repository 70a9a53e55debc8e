/*
 * Edit text that, when a keyboard connects, copies the view's own IME options into the connection
 * info and clears the no-enter-action flag. A multi-line field can then show a keyboard action key
 * instead of only a newline key.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class MultiLineActionEditText extends AppCompatEditText {

  public MultiLineActionEditText(Context context) {
    super(context);
  }

  public MultiLineActionEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MultiLineActionEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
    InputConnection conn = super.onCreateInputConnection(editorInfo);
    int imeActions = getImeOptions();
    int actionCode = (editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION));

    // Acts only when the connection's action bits share a bit with the view's options; XOR clears
    // those action bits and OR then writes all of the view's options.
    if ((actionCode & imeActions) != 0) {
      editorInfo.imeOptions ^= actionCode;
      editorInfo.imeOptions |= imeActions;
    }

    // A multi-line TextView sets this flag so Enter inserts a newline; clearing it lets the
    // keyboard show the action.
    if ((editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
      editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
    }

    return conn;
  }

}

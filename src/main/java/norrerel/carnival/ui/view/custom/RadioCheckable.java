/*
 * Checkable view type that also lets callers register and remove listeners that receive the view
 * and its new checked state.
 */
package norrerel.carnival.ui.view.custom;

import android.view.View;
import android.widget.Checkable;

public interface RadioCheckable extends Checkable {

  interface OnCheckedChangeListener {

    void onCheckedChanged(View view, boolean isChecked);
  }

  void addOnCheckChangeListener(
      OnCheckedChangeListener onCheckedChangeListener);

  void removeOnCheckChangeListener(
      OnCheckedChangeListener onCheckedChangeListener);
}

/*
 * Fragment-state pager base that adds a builder for custom tab views; subclasses supply the pages
 * and their titles. Each getTabView call inflates a fresh single-text tab from the application
 * context. It labels the tab with getPageTitle for that position and colors it by the isSelected
 * flag, so restyling a tab after a selection change means building a new view.
 */
package norrerel.carnival.ui.adapter.base;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.BasicTextviewTabBinding;

public abstract class TabsPagerAdapter extends FragmentStatePagerAdapter {
  public TabsPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  public View getTabView(int position, boolean isSelected) {
    BasicTextviewTabBinding binding = BasicTextviewTabBinding.inflate(LayoutInflater.from(NorreRelApp.getAppContext()));
    TextView textView = binding.basicTextviewTabTitle;
    textView.setText(getPageTitle(position));
    // The font file is read from assets on every call; nothing here caches the Typeface.
    textView.setTypeface(Typeface.createFromAsset(NorreRelApp.getAppContext().getAssets(), "fonts/montserrat_extrabold.ttf"));
    if (isSelected) {
      textView.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_selected));
    } else {
      textView.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_unselected));
    }
    return binding.getRoot();
  }
}

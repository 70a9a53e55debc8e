/*
 * Lets a fragment supply its title as a string resource id.
 */
package norrerel.carnival.ui.view.base;

import androidx.annotation.StringRes;

public interface TitledFragment {

	@StringRes
	int getTitle();
}

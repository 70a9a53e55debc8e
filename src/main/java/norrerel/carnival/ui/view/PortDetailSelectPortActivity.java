/*
 * Port picker whose selection opens PortDetailActivity with the Source this screen was launched
 * with; that Source is only present when the screen was started through
 * getSelectDestinationIntent.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;

import norrerel.carnival.analytics.Source;
import norrerel.carnival.model.database.Port;

public class PortDetailSelectPortActivity extends SelectPortActivity {

    private static final String SOURCE_ARG = "SOURCE_ARG";

    public static Intent getSelectDestinationIntent(final Context context, final Source source) {
        final Intent intent = new Intent(context, PortDetailSelectPortActivity.class);
        intent.putExtra(SOURCE_ARG, source);
        return intent;
    }

    @Override
    public void onPortSelected(final Port port) {
        // If SOURCE_ARG is missing, the Source forwarded here is null.
        startActivity(PortDetailActivity.getActivityStartIntent(this, port, (Source)getIntent().getSerializableExtra(SOURCE_ARG)));
    }
}

/*
 * Writes BlockedUsersActivity's savedLayoutManager into the state Bundle and reads it back, after
 * super has handled the base activity's fields.
 */
package norrerel.carnival.ui.view

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper

import java.util.HashMap

import norrerel.carnival.ui.view.base.`BaseActivity$$StateSaver`

// The state library looks this class up by name
open class `BlockedUsersActivity$$StateSaver`<T : BlockedUsersActivity> : `BaseActivity$$StateSaver`<T>() {

    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        // This key must match the one read in restore, or the value is lost on recreation.
        HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager)
    }

    override fun restore(target: T, state: Bundle) {
        super.restore(target, state)
        target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager")
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        /**
         * The helper is keyed by this class's fully qualified name.
         */
        private val HELPER = InjectionHelper("norrerel.carnival.ui.view.BlockedUsersActivity\$\$StateSaver", BUNDLERS)
    }
}

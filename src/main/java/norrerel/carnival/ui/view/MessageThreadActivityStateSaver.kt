/*
 * Saves MessageThreadActivity's savedLayoutManager into the instance-state Bundle under
 * "savedLayoutManager" and reads it back on restore, after the base saver has handled the
 * inherited fields.
 */
package norrerel.carnival.ui.view

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper

import java.util.HashMap

import norrerel.carnival.ui.view.base.`BaseActivity$$StateSaver`

class `MessageThreadActivity$$StateSaver`<T : MessageThreadActivity> : `BaseActivity$$StateSaver`<T>() {
    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager)
    }
    
    override fun restore(target: T, state: Bundle) {
        super.restore(target, state)
        target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager")
    }
    
    companion object {
        private val BUNDLERS = HashMap<String?, Bundler<*>?>()
        /**
         * Keyed by the activity class name plus "$$StateSaver"; BUNDLERS is never filled here.
         */
        private val HELPER = InjectionHelper(MessageThreadActivity::class.java.name + "\$\$StateSaver", BUNDLERS)
    }
}

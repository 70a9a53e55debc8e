/*
 * Keeps AddPhotoActivity.rotateAngle across recreation: after the base saver runs, it is stored in
 * the Bundle under "rotateAngle".
 */
package norrerel.carnival.ui.view

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import java.util.HashMap
import norrerel.carnival.ui.view.base.`BaseActivity$$StateSaver`

open class `AddPhotoActivity$$StateSaver`<T : AddPhotoActivity> : `BaseActivity$$StateSaver`<T>() {

  override fun save(activity: T, bundle: Bundle) {
    super.save(activity, bundle)
    HELPER.putFloat(bundle, "rotateAngle", activity.rotateAngle)
  }

  override fun restore(activity: T, bundle: Bundle) {
    super.restore(activity, bundle)
    // On restore it is read back from that Bundle key.
    activity.rotateAngle = HELPER.getFloat(bundle, "rotateAngle")
  }

  companion object {

    private val BUNDLERS = HashMap<String, Bundler<*>>()

    private val HELPER = InjectionHelper("norrerel.carnival.ui.view.AddPhotoActivity\$\$StateSaver", BUNDLERS)
  }
}

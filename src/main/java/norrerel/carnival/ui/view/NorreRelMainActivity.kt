/*
 * Shows a splash layout and logs the splash view, then after 1.5 seconds on the main-thread
 * handler closes itself and opens MainActivity. The pending jump is cancelled in onStop and posted
 * again in onRestart, so leaving the screen early halts navigation until the user comes back.
 */
package norrerel.carnival.ui.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import norrerel.carnival.R
import norrerel.carnival.analytics.ShopAnalytics

class NorreRelMainActivity : AppCompatActivity() {

    private val splashTimeMillis = 1500L

    private val handler = Handler(Looper.getMainLooper())

    private val goToMainRunnable = Runnable { goToMainActivity() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_splash_activity)
        ShopAnalytics.logSplashScreen(this)
        runOnUiThread {
            // Posting through the handler lets onStop remove this same runnable instance.
            handler.postDelayed(goToMainRunnable, splashTimeMillis)
        }
    }

    override fun onStop() {
        handler.removeCallbacks(goToMainRunnable)
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        handler.postDelayed(goToMainRunnable, splashTimeMillis)
    }

    private fun goToMainActivity() {
        // Finishing the splash keeps it off the back stack, so Back from the main screen does not
        // return here.
        finish()
        startActivity(MainActivity.getActivityStartIntent(this))
    }
}

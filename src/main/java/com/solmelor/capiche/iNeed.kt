package com.solmelor.capiche

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions and answers through callbacks, where they are called, instead of
 * through the caller's onRequestPermissionsResult. Constructing it starts the request: each
 * permission already held is reported to onGranted at once; if any is missing, [CapicheActivity]
 * asks the user for the missing ones and reports each to onGranted or onDenied.
 */
@Suppress("ClassName")
class iNeed(
    context: Context,
    permissions: Array<String>,
    onGranted: Consumer<String, Unit>,
    onDenied: Consumer<String, Unit>
) {
    init {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            permissions.forEach { onGranted(it) }
        } else {
            permissions.filterNot { it in missing }.forEach { onGranted(it) }
            context.startActivity(
                Intent(context, CapicheActivity::class.java)
                    .putExtra(CapicheActivity.PARAMS_ARG, CapicheParams(missing.toTypedArray(), onGranted, onDenied))
            )
        }
    }
}

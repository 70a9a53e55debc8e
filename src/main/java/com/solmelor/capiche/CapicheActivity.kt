package com.solmelor.capiche

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * An empty activity that shows the platform's permission dialog for the [CapicheParams] it is
 * started with, reports each permission to the params' callbacks and finishes. The manifest gives
 * it a translucent theme, so the screen below stays visible.
 */
class CapicheActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asked once; a recreated activity still has its request pending.
        if (savedInstanceState == null) {
            requestPermissions(params().permissions, REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val params = params()
        // A cancelled request has empty arrays; every permission then counts as denied.
        params.permissions.forEach { permission ->
            val index = permissions.indexOf(permission)
            if (index >= 0 && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                params.onGranted(permission)
            } else {
                params.onDenied(permission)
            }
        }
        finish()
    }

    private fun params(): CapicheParams = intent.getSerializableExtra(PARAMS_ARG) as CapicheParams

    companion object {
        const val PARAMS_ARG = "CAPICHE_PARAMS"
        private const val REQUEST_CODE = 1
    }
}

/*
 * Holds the requested permission names with two Consumer callbacks, marked Serializable.
 */
package com.solmelor.capiche

import java.io.Serializable

class CapicheParams(
    val permissions: Array<String>,
    val onGranted: Consumer<String, Unit>,
    val onDenied: Consumer<String, Unit>
) : Serializable

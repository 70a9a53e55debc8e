/*
 * Holds the single shared listener that UgcDialogFragment sets and calls.
 */
@file:JvmName("UgcDialogFragmentKt")

package norrerel.carnival.ui.view.dialog

internal var listener: UgcDialogFragment.Listener? = null

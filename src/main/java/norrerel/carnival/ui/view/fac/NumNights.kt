/*
 * Night-range choices, each paired with the label text shown for it.
 */
package norrerel.carnival.ui.view.fac

enum class NumNights(
    val text: String
) {
    Nights1to3("1 - 3 Nights"),
    Nights4to6("4 - 6 Nights"),
    Nights7("7 Nights"),
    Nights8to11("8 - 11 Nights"),
    Nights12plus("12+ Nights")
}

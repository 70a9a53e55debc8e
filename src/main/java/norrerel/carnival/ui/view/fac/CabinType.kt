/*
 * Enumerates four cabin categories: Inside, Oceanview, Balcony and Suite.
 */
package norrerel.carnival.ui.view.fac

enum class CabinType {
    Inside,
    Oceanview,
    Balcony,
    Suite
}

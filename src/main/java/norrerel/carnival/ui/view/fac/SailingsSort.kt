/*
 * Sort options, each pairing a display label with a sort key and an asc or desc direction; only
 * min_price is offered in both directions.
 */
package norrerel.carnival.ui.view.fac

enum class SailingsSort(
    val text: String,
    val sortKey: String,
    val sortDirection: String
) {
    PriceLowToHigh("Price (low to high)","min_price","asc"),
    PriceHighToLow("Price (high to low)","min_price","desc"),
    PricePerNightLowToHigh("Price Per Night","min_price_per_night","asc"),
    CruiseLengthLtoH("Cruise Length","length","asc"),
    DateLtoH("Sail Date","saildate","asc")
}

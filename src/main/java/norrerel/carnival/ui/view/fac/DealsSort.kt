/*
 * Ties each deals sort option's display label to a sort key string and an asc or desc direction
 * string.
 */
package norrerel.carnival.ui.view.fac

enum class DealsSort (val text: String, val sortKey: String, val sortDirection: String) {
    DiscountPer("Discount %", "discount", "desc"),
    DiscountPerLowestPrice("Lowest Price", "price", "asc"),
    DiscountPerLowestNight("Lowest Price Per Night", "price_per_day", "asc")
}

/*
 * Orders itinerary days by ascending dayNumber; the type parameter T is unused by compare.
 */
package norrerel.carnival.ui.view

import norrerel.carnival.cruiselinesdk.model.data.UserItineraryDay

class EditItineraryActivityGenerateUserItinerarySortBy2<T> : Comparator<UserItineraryDay> {
    override fun compare(o1: UserItineraryDay, o2: UserItineraryDay): Int = compareValues(o1.dayNumber, o2.dayNumber)

}

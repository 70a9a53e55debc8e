/*
 * Holds one deal record that Gson decodes from JSON, with each property bound to a snake_case key
 * through its SerializedName, and lets the record travel between Android components as a
 * Parcelable. Gson builds an instance through the no-argument primary constructor. The Parcel
 * constructor and writeToParcel move the same properties in one fixed sequence, which differs from
 * the declaration order. Nullable boxed numbers and booleans go through writeValue and readValue
 * so that null survives, while strings and string lists use Parcel's null-aware calls and the
 * prices list travels as a JSON string. The CREATOR companion is the entry point the framework
 * uses to rebuild instances from a parcel.
 */
package norrerel.carnival.cruiselinesdk.model.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * The empty primary constructor gives Gson a real constructor to call, so the property
 * initializers run. Any key missing from the JSON therefore leaves its property at null, or at 0
 * for cruiseId.
 */
class FacDealsResponse() : Parcelable {

    /**
     * Expose changes nothing unless the Gson instance is built to exclude fields without it. Even
     * then, every property here except cruiseShipEntity is still included.
     */
    @SerializedName("cruiseline_icon2x")
    @Expose
    var cruiselineIcon2x: String? = null

    @SerializedName("port_departure_location_name")
    @Expose
    var portDepartureLocationName: String? = null

    /**
     * Rating values are Float, so a JSON number with a fraction such as 4.5 decodes unchanged,
     * whereas the Int properties would reject it.
     */
    @SerializedName("rating")
    @Expose
    var rating: Float? = null

    @SerializedName("parent_location_rank")
    @Expose
    var parentLocationRank: Int? = null

    @SerializedName("ship")
    @Expose
    var ship: String? = null

    @SerializedName("port_departure_rank")
    @Expose
    var portDepartureRank: Int? = null

    @SerializedName("ship_size")
    @Expose
    var shipSize: String? = null

    @SerializedName("port_departure")
    @Expose
    var portDeparture: String? = null

    @SerializedName("ship_numcabins_oceanview")
    @Expose
    var shipNumcabinsOceanview: Int? = null

    @SerializedName("cruise_location")
    @Expose
    var cruiseLocation: String? = null

    @SerializedName("cruise_location_id")
    @Expose
    var cruiseLocationId: Int? = null

    @SerializedName("rank")
    @Expose
    var rank: Int? = null

    @SerializedName("ship_name")
    @Expose
    var shipName: String? = null

    @SerializedName("parent_location")
    @Expose
    var parentLocation: String? = null

    @SerializedName("location_rank")
    @Expose
    var locationRank: Int? = null

    @SerializedName("ship_id")
    @Expose
    var shipId: Int? = null

    @SerializedName("ship_numcabins_interior")
    @Expose
    var shipNumcabinsInterior: Int? = null

    @SerializedName("ship_numcabins_suite")
    @Expose
    var shipNumcabinsSuite: Int? = null

    @SerializedName("parent_location_name")
    @Expose
    var parentLocationName: String? = null

    @SerializedName("departure_dow")
    @Expose
    var departureDow: Int? = null

    @SerializedName("ship_rating")
    @Expose
    var shipRating: Float? = null

    @SerializedName("saildate")
    @Expose
    var saildate: String? = null

    @SerializedName("ship_status")
    @Expose
    var shipStatus: Int? = null

    @SerializedName("ship_pic")
    @Expose
    var shipPic: String? = null

    @SerializedName("port_departure_location")
    @Expose
    var portDepartureLocation: String? = null

    @SerializedName("cruise")
    @Expose
    var cruise: String? = null

    @SerializedName("cruiseline_name")
    @Expose
    var cruiselineName: String? = null

    @SerializedName("ship_rating_round")
    @Expose
    var shipRatingRound: Int? = null

    @SerializedName("ship_numcabins_balcony")
    @Expose
    var shipNumcabinsBalcony: Int? = null

    @SerializedName("cruise_name")
    @Expose
    var cruiseName: String? = null

    @SerializedName("cruiseline_icon")
    @Expose
    var cruiselineIcon: String? = null

    @SerializedName("sailmonth")
    @Expose
    var sailmonth: String? = null

    @SerializedName("cruiseline_logo_sprite")
    @Expose
    var cruiselineLogoSprite: String? = null

    /**
     * Int properties such as this price accept only whole JSON numbers. A value of 1299 decodes,
     * but 1299.5 makes Gson throw a JsonSyntaxException for the whole response rather than
     * rounding it.
     */
    @SerializedName("ship_price")
    @Expose
    var shipPrice: Int? = null

    @SerializedName("cruiseline_id")
    @Expose
    var cruiselineId: Int? = null

    @SerializedName("cruiseline_logo")
    @Expose
    var cruiselineLogo: String? = null

    /**
     * This is the only primitive, non-null property here. A JSON null or a missing key leaves it
     * at 0, because Gson does not assign null to a primitive field. The parcel carries it through
     * writeLong and readLong with no null tag.
     */
    @SerializedName("cruise_id")
    @Expose
    var cruiseId: Long = 0

    @SerializedName("length")
    @Expose
    var length: Int? = null

    @SerializedName("port_departure_name")
    @Expose
    var portDepartureName: String? = null

    @SerializedName("cruise_location_name")
    @Expose
    var cruiseLocationName: String? = null

    @SerializedName("roundtrip")
    @Expose
    var roundtrip: Boolean? = null

    @SerializedName("cruiseline_type")
    @Expose
    var cruiselineType: String? = null

    @SerializedName("cruise_sailing_id")
    @Expose
    var cruiseSailingId: Int? = null

    @SerializedName("partner_sailing_id")
    @Expose
    var partnerSailingId: String? = null

    @SerializedName("cruiseline")
    @Expose
    var cruiseline: String? = null

    @SerializedName("reviews")
    @Expose
    var reviews: Int? = null

    @SerializedName("rating_first_timers")
    @Expose
    var ratingFirstTimers: Float? = null

    @SerializedName("rating_family_young_children")
    @Expose
    var ratingFamilyYoungChildren: Float? = null

    @SerializedName("rating_family_wyoung_children")
    @Expose
    var ratingFamilyWyoungChildren: Float? = null

    @SerializedName("rating_family_older_children")
    @Expose
    var ratingFamilyOlderChildren: Float? = null

    @SerializedName("rating_couple")
    @Expose
    var ratingCouple: Float? = null

    @SerializedName("check_prices_url")
    @Expose
    var checkPricesUrl: String? = null

    @SerializedName("price_inside")
    @Expose
    var priceInside: Int? = null

    @SerializedName("price_oceanview")
    @Expose
    var priceOceanview: Int? = null

    @SerializedName("price_balcony")
    @Expose
    var priceBalcony: Int? = null

    @SerializedName("price_suite")
    @Expose
    var priceSuite: Int? = null

    @SerializedName("price_inside_per_night")
    @Expose
    var priceInsidePerNight: Float? = null

    @SerializedName("price_oceanview_per_night")
    @Expose
    var priceOceanviewPerNight: Float? = null

    @SerializedName("price_balcony_per_night")
    @Expose
    var priceBalconyPerNight: Float? = null

    @SerializedName("price_suite_per_night")
    @Expose
    var priceSuitePerNight: Float? = null

    @SerializedName("min_price_per_night")
    @Expose
    var minPricePerNight: Float? = null

    @SerializedName("min_price")
    @Expose
    var minPrice: Float? = null

    @SerializedName("min_price_saildate")
    @Expose
    var minPriceSaildate: String? = null

    @SerializedName("min_price_cabin")
    @Expose
    var minPriceCabin: String? = null

    @SerializedName("min_price_store")
    @Expose
    var minPriceStore: String? = null

    @SerializedName("min_price_inside")
    @Expose
    var minPriceInside: Int? = null

    @SerializedName("min_price_oceanview")
    @Expose
    var minPriceOceanview: Int? = null

    @SerializedName("min_price_balcony")
    @Expose
    var minPriceBalcony: Int? = null

    @SerializedName("min_price_suite")
    @Expose
    var minPriceSuite: Int? = null

    /**
     * Each element is decoded as a nested JSON object using Price's own field mapping. A missing
     * key or a JSON null leaves the list null rather than empty.
     */
    @SerializedName("prices")
    @Expose
    var prices: List<Price>? = null

    @SerializedName("rating_large_group")
    @Expose
    var ratingLargeGroup: Float? = null

    @SerializedName("rating_singlesfriends")
    @Expose
    var ratingSinglesfriends: Float? = null

    @SerializedName("rating_onboard_activities")
    @Expose
    var ratingOnboardActivities: Float? = null

    @SerializedName("rating_food_and_dining")
    @Expose
    var ratingFoodAndDining: Float? = null

    @SerializedName("rating_entertainment")
    @Expose
    var ratingEntertainment: Float? = null

    @SerializedName("rating_service_and_staff")
    @Expose
    var ratingServiceAndStaff: Float? = null

    @SerializedName("rating_family_wolder_children")
    @Expose
    var ratingFamilyWolderChildren: Float? = null

    @SerializedName("rating_childrens_programs")
    @Expose
    var ratingChildrensPrograms: Float? = null

    @SerializedName("region_departure_rank")
    @Expose
    var regionDepartureRank: Int? = null

    @SerializedName("ship_reviews")
    @Expose
    var shipReviews: Int? = null

    @SerializedName("market_uk")
    @Expose
    var marketUk: Boolean? = null

    /**
     * The string lists take a JSON array. Gson's string adapter also turns numeric or boolean
     * elements into their text, so [3, 7] arrives as "3" and "7". An empty array gives an empty
     * list, which stays distinct from null.
     */
    @SerializedName("port_name")
    @Expose
    var portName: List<String>? = null

    @SerializedName("location_name")
    @Expose
    var locationName: List<String>? = null

    @SerializedName("port_call")
    @Expose
    var portCall: List<String>? = null

    @SerializedName("best_for_activity")
    @Expose
    var bestForActivity: List<String>? = null

    @SerializedName("port_itin")
    @Expose
    var portItin: List<String>? = null

    @SerializedName("market_us")
    @Expose
    var marketUs: Boolean? = null

    @SerializedName("saildays")
    @Expose
    var saildays: List<String>? = null

    @SerializedName("location")
    @Expose
    var location: List<String>? = null

    @SerializedName("itinerary")
    @Expose
    var itinerary: List<String>? = null

    @SerializedName("port_itin_name")
    @Expose
    var portItinName: List<String>? = null

    @SerializedName("cabins")
    @Expose
    var cabins: List<String>? = null

    @SerializedName("score")
    @Expose
    var score: Float? = null

    /**
     * This property has no SerializedName or Expose, and it is neither written to nor read from
     * the parcel. Other code must therefore assign it after unparcelling, because reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var cruiseShipEntity : CruiseShipEntity

    /**
     * Rebuilds an instance by reading values in exactly the sequence writeToParcel wrote them. A
     * parcel carries no field names, so moving, adding or dropping a read without the matching
     * write shifts every later value onto the wrong property. For example, swapping the reads for
     * ship and shipSize would silently give each one the other's string.
     */
    constructor(parcel: Parcel) : this() {
        cruiselineIcon2x = parcel.readString()
        portDepartureLocationName = parcel.readString()
        // readValue reads the type tag that writeValue stored and returns null for a null tag. The
        // class loader argument is not needed for boxed Float, Int or Boolean. The as? cast turns
        // a value of any unexpected type into null instead of throwing.
        rating = parcel.readValue(Float::class.java.classLoader) as? Float
        parentLocationRank = parcel.readValue(Int::class.java.classLoader) as? Int
        ship = parcel.readString()
        portDepartureRank = parcel.readValue(Int::class.java.classLoader) as? Int
        shipSize = parcel.readString()
        portDeparture = parcel.readString()
        shipNumcabinsOceanview = parcel.readValue(Int::class.java.classLoader) as? Int
        cruiseLocation = parcel.readString()
        cruiseLocationId = parcel.readValue(Int::class.java.classLoader) as? Int
        rank = parcel.readValue(Int::class.java.classLoader) as? Int
        shipName = parcel.readString()
        parentLocation = parcel.readString()
        locationRank = parcel.readValue(Int::class.java.classLoader) as? Int
        shipId = parcel.readValue(Int::class.java.classLoader) as? Int
        shipNumcabinsInterior = parcel.readValue(Int::class.java.classLoader) as? Int
        shipNumcabinsSuite = parcel.readValue(Int::class.java.classLoader) as? Int
        parentLocationName = parcel.readString()
        departureDow = parcel.readValue(Int::class.java.classLoader) as? Int
        shipRating = parcel.readValue(Float::class.java.classLoader) as? Float
        saildate = parcel.readString()
        shipStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        shipPic = parcel.readString()
        portDepartureLocation = parcel.readString()
        cruise = parcel.readString()
        cruiselineName = parcel.readString()
        shipRatingRound = parcel.readValue(Int::class.java.classLoader) as? Int
        shipNumcabinsBalcony = parcel.readValue(Int::class.java.classLoader) as? Int
        cruiseName = parcel.readString()
        cruiselineIcon = parcel.readString()
        sailmonth = parcel.readString()
        cruiselineLogoSprite = parcel.readString()
        shipPrice = parcel.readValue(Int::class.java.classLoader) as? Int
        cruiselineId = parcel.readValue(Int::class.java.classLoader) as? Int
        cruiselineLogo = parcel.readString()
        // This read uses readLong to mirror the untagged writeLong. Reading it with readValue
        // instead would treat the raw long as a type tag and misalign every value after it.
        cruiseId = parcel.readLong()
        length = parcel.readValue(Int::class.java.classLoader) as? Int
        portDepartureName = parcel.readString()
        cruiseLocationName = parcel.readString()
        roundtrip = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        cruiselineType = parcel.readString()
        cruiseSailingId = parcel.readValue(Int::class.java.classLoader) as? Int
        partnerSailingId = parcel.readString()
        cruiseline = parcel.readString()
        reviews = parcel.readValue(Int::class.java.classLoader) as? Int
        ratingFirstTimers = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingFamilyYoungChildren = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingFamilyWyoungChildren = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingFamilyOlderChildren = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingCouple = parcel.readValue(Float::class.java.classLoader) as? Float
        checkPricesUrl = parcel.readString()
        priceInside = parcel.readValue(Int::class.java.classLoader) as? Int
        priceOceanview = parcel.readValue(Int::class.java.classLoader) as? Int
        priceBalcony = parcel.readValue(Int::class.java.classLoader) as? Int
        priceSuite = parcel.readValue(Int::class.java.classLoader) as? Int
        priceInsidePerNight = parcel.readValue(Float::class.java.classLoader) as? Float
        priceOceanviewPerNight = parcel.readValue(Float::class.java.classLoader) as? Float
        priceBalconyPerNight = parcel.readValue(Float::class.java.classLoader) as? Float
        priceSuitePerNight = parcel.readValue(Float::class.java.classLoader) as? Float
        minPricePerNight = parcel.readValue(Float::class.java.classLoader) as? Float
        minPrice = parcel.readValue(Float::class.java.classLoader) as? Float
        minPriceSaildate = parcel.readString()
        minPriceCabin = parcel.readString()
        minPriceStore = parcel.readString()
        minPriceInside = parcel.readValue(Int::class.java.classLoader) as? Int
        minPriceOceanview = parcel.readValue(Int::class.java.classLoader) as? Int
        minPriceBalcony = parcel.readValue(Int::class.java.classLoader) as? Int
        minPriceSuite = parcel.readValue(Int::class.java.classLoader) as? Int
        ratingLargeGroup = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingSinglesfriends = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingOnboardActivities = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingFoodAndDining = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingEntertainment = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingServiceAndStaff = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingFamilyWolderChildren = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingChildrensPrograms = parcel.readValue(Float::class.java.classLoader) as? Float
        regionDepartureRank = parcel.readValue(Int::class.java.classLoader) as? Int
        shipReviews = parcel.readValue(Int::class.java.classLoader) as? Int
        // marketUk and marketUs are read as an adjacent pair here, even though their declarations
        // are far apart. What must match writeToParcel is the parcel order, not the declaration
        // order.
        marketUk = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        marketUs = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // Price is not Parcelable, so the list travels as JSON; "null" reads back as null.
        prices = Gson().fromJson(parcel.readString(), object : TypeToken<List<Price>>() {}.type)
        // createStringArrayList reads the length that writeStringList stored. It returns null for
        // the null marker and otherwise an ArrayList, so a list that was empty comes back empty,
        // not null.
        portName = parcel.createStringArrayList()
        locationName = parcel.createStringArrayList()
        portCall = parcel.createStringArrayList()
        bestForActivity = parcel.createStringArrayList()
        portItin = parcel.createStringArrayList()
        saildays = parcel.createStringArrayList()
        location = parcel.createStringArrayList()
        itinerary = parcel.createStringArrayList()
        portItinName = parcel.createStringArrayList()
        cabins = parcel.createStringArrayList()
        // score is the final value in the sequence. Anything added to the parcel format must go
        // after it in both this constructor and writeToParcel, or the existing reads shift.
        score = parcel.readValue(Float::class.java.classLoader) as? Float
    }

    /**
     * Writes every parcelled property in the same fixed sequence the Parcel constructor reads. The
     * flags argument is never consulted. cruiseShipEntity is left out, so the receiving side sees
     * it uninitialised until it is assigned again.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cruiselineIcon2x)
        parcel.writeString(portDepartureLocationName)
        // writeValue stores a type tag before each boxed value, or only a null tag when the value
        // is null. That tag is what lets readValue hand back null for a property that was never
        // set.
        parcel.writeValue(rating)
        parcel.writeValue(parentLocationRank)
        parcel.writeString(ship)
        parcel.writeValue(portDepartureRank)
        parcel.writeString(shipSize)
        parcel.writeString(portDeparture)
        parcel.writeValue(shipNumcabinsOceanview)
        parcel.writeString(cruiseLocation)
        parcel.writeValue(cruiseLocationId)
        parcel.writeValue(rank)
        parcel.writeString(shipName)
        parcel.writeString(parentLocation)
        parcel.writeValue(locationRank)
        parcel.writeValue(shipId)
        parcel.writeValue(shipNumcabinsInterior)
        parcel.writeValue(shipNumcabinsSuite)
        parcel.writeString(parentLocationName)
        parcel.writeValue(departureDow)
        parcel.writeValue(shipRating)
        parcel.writeString(saildate)
        parcel.writeValue(shipStatus)
        parcel.writeString(shipPic)
        parcel.writeString(portDepartureLocation)
        parcel.writeString(cruise)
        parcel.writeString(cruiselineName)
        parcel.writeValue(shipRatingRound)
        parcel.writeValue(shipNumcabinsBalcony)
        parcel.writeString(cruiseName)
        parcel.writeString(cruiselineIcon)
        parcel.writeString(sailmonth)
        parcel.writeString(cruiselineLogoSprite)
        parcel.writeValue(shipPrice)
        parcel.writeValue(cruiselineId)
        parcel.writeString(cruiselineLogo)
        // writeLong has no null form, so this call works only because cruiseId is non-null.
        // Turning cruiseId into a nullable property would need writeValue here and readValue in
        // the constructor.
        parcel.writeLong(cruiseId)
        parcel.writeValue(length)
        parcel.writeString(portDepartureName)
        parcel.writeString(cruiseLocationName)
        parcel.writeValue(roundtrip)
        parcel.writeString(cruiselineType)
        parcel.writeValue(cruiseSailingId)
        parcel.writeString(partnerSailingId)
        parcel.writeString(cruiseline)
        parcel.writeValue(reviews)
        parcel.writeValue(ratingFirstTimers)
        parcel.writeValue(ratingFamilyYoungChildren)
        parcel.writeValue(ratingFamilyWyoungChildren)
        parcel.writeValue(ratingFamilyOlderChildren)
        parcel.writeValue(ratingCouple)
        parcel.writeString(checkPricesUrl)
        parcel.writeValue(priceInside)
        parcel.writeValue(priceOceanview)
        parcel.writeValue(priceBalcony)
        parcel.writeValue(priceSuite)
        parcel.writeValue(priceInsidePerNight)
        parcel.writeValue(priceOceanviewPerNight)
        parcel.writeValue(priceBalconyPerNight)
        parcel.writeValue(priceSuitePerNight)
        parcel.writeValue(minPricePerNight)
        parcel.writeValue(minPrice)
        parcel.writeString(minPriceSaildate)
        parcel.writeString(minPriceCabin)
        parcel.writeString(minPriceStore)
        parcel.writeValue(minPriceInside)
        parcel.writeValue(minPriceOceanview)
        parcel.writeValue(minPriceBalcony)
        parcel.writeValue(minPriceSuite)
        parcel.writeValue(ratingLargeGroup)
        parcel.writeValue(ratingSinglesfriends)
        parcel.writeValue(ratingOnboardActivities)
        parcel.writeValue(ratingFoodAndDining)
        parcel.writeValue(ratingEntertainment)
        parcel.writeValue(ratingServiceAndStaff)
        parcel.writeValue(ratingFamilyWolderChildren)
        parcel.writeValue(ratingChildrensPrograms)
        parcel.writeValue(regionDepartureRank)
        parcel.writeValue(shipReviews)
        parcel.writeValue(marketUk)
        parcel.writeValue(marketUs)
        // Gson.toJson writes the text null for a null list and [] for an empty list, so the
        // receiving side can still tell the two apart. The Price elements are re-encoded with the
        // same SerializedName mapping that Gson uses to decode them.
        parcel.writeString(Gson().toJson(prices))
        // writeStringList writes a length first, using a negative marker for null, and then each
        // string in turn. createStringArrayList depends on this layout to rebuild the list.
        parcel.writeStringList(portName)
        parcel.writeStringList(locationName)
        parcel.writeStringList(portCall)
        parcel.writeStringList(bestForActivity)
        parcel.writeStringList(portItin)
        parcel.writeStringList(saildays)
        parcel.writeStringList(location)
        parcel.writeStringList(itinerary)
        parcel.writeStringList(portItinName)
        parcel.writeStringList(cabins)
        parcel.writeValue(score)
    }

    /**
     * Returns 0 because none of the written values are file descriptors, which is the only content
     * flag Parcelable defines.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit it as a static field called CREATOR on
     * FacDealsResponse. Android looks up that field by reflection to unparcel instances, so
     * renaming the companion would break unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<FacDealsResponse> {
        /**
         * Delegates to the Parcel constructor, so the same ordering rules apply to every instance
         * restored from any parcel.
         */
        override fun createFromParcel(parcel: Parcel): FacDealsResponse {
            return FacDealsResponse(parcel)
        }

        /**
         * Gives the framework a correctly typed array, filled with nulls, for it to fill when
         * unparcelling an array of these objects. A size of 0 yields an empty array.
         */
        override fun newArray(size: Int): Array<FacDealsResponse?> {
            return arrayOfNulls(size)
        }
    }
}

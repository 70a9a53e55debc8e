/*
 * Holds one sailing record that Gson decodes from a JSON response, and lets it pass between
 * Android components as a Parcelable. Gson fills the annotated properties by their serialized
 * keys. The Parcel constructor and writeToParcel copy every stored property from and to a Parcel
 * in one fixed sequence. The CREATOR companion is the entry point Android uses to rebuild an
 * instance through that constructor. All state lives in the mutable properties, and checkPriceUrl
 * is recomputed from checkPricesUrl on every read, so a property added later must be written and
 * read at the same position in both parcel methods.
 */
package norrerel.carnival.cruiselinesdk.model.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor lets Gson create the object directly, so the property initializers
 * run and keys missing from the JSON keep their defaults: null, or 0 for cruiseId. The Parcel
 * constructor calls it first and then overwrites each property.
 */
class FacSailingResponse() : Parcelable {
    // Not part of the JSON payload; carried along only when parcelled
    var cruiseShipEntity: CruiseShipEntity? = null

    @Expose
    @SerializedName("cruiseline_icon2x")
    var cruiselineIcon2x: String? = null

    @Expose
    @SerializedName("port_departure_location_name")
    var portDepartureLocationName: String? = null

    /**
     * Ratings are boxed Float? so that a missing or JSON-null key stays null. The parcel code uses
     * writeValue and readValue for them because those calls accept null.
     */
    @Expose
    @SerializedName("rating")
    var rating: Float? = null

    @Expose
    @SerializedName("parent_location_rank")
    var parentLocationRank: Int? = null

    @Expose
    @SerializedName("ship")
    var ship: String? = null

    @Expose
    @SerializedName("port_departure_rank")
    var portDepartureRank: Int? = null

    @Expose
    @SerializedName("ship_size")
    var shipSize: String? = null

    @Expose
    @SerializedName("port_departure")
    var portDeparture: String? = null

    /**
     * Cabin counts are Int? rather than Int, so an absent count stays distinct from a real 0
     * through parsing and parcelling.
     */
    @Expose
    @SerializedName("ship_numcabins_oceanview")
    var shipNumcabinsOceanview: Int? = null

    @Expose
    @SerializedName("cruise_location")
    var cruiseLocation: String? = null

    @Expose
    @SerializedName("cruise_location_id")
    var cruiseLocationId: Int? = null

    @Expose
    @SerializedName("rank")
    var rank: Int? = null

    @Expose
    @SerializedName("ship_name")
    var shipName: String? = null

    @Expose
    @SerializedName("parent_location")
    var parentLocation: String? = null

    @Expose
    @SerializedName("location_rank")
    var locationRank: Int? = null

    @Expose
    @SerializedName("ship_id")
    var shipId: Int? = null

    @Expose
    @SerializedName("ship_numcabins_interior")
    var shipNumcabinsInterior: Int? = null

    @Expose
    @SerializedName("ship_numcabins_suite")
    var shipNumcabinsSuite: Int? = null

    @Expose
    @SerializedName("parent_location_name")
    var parentLocationName: String? = null

    @Expose
    @SerializedName("departure_dow")
    var departureDow: Int? = null

    @Expose
    @SerializedName("ship_rating")
    var shipRating: Float? = null

    /**
     * saildate is kept as the raw JSON string, and this class does no date parsing on it.
     */
    @Expose
    @SerializedName("saildate")
    var saildate: String? = null

    @Expose
    @SerializedName("ship_status")
    var shipStatus: Int? = null

    @Expose
    @SerializedName("ship_pic")
    var shipPic: String? = null

    @Expose
    @SerializedName("port_departure_location")
    var portDepartureLocation: String? = null

    @Expose
    @SerializedName("cruise")
    var cruise: String? = null

    @Expose
    @SerializedName("cruiseline_name")
    var cruiselineName: String? = null

    @Expose
    @SerializedName("ship_rating_round")
    var shipRatingRound: Int? = null

    @Expose
    @SerializedName("ship_numcabins_balcony")
    var shipNumcabinsBalcony: Int? = null

    @Expose
    @SerializedName("cruise_name")
    var cruiseName: String? = null

    @Expose
    @SerializedName("cruiseline_icon")
    var cruiselineIcon: String? = null

    @Expose
    @SerializedName("sailmonth")
    var sailmonth: String? = null

    @Expose
    @SerializedName("cruiseline_logo_sprite")
    var cruiselineLogoSprite: String? = null

    @Expose
    @SerializedName("ship_price")
    var shipPrice: Int? = null

    @Expose
    @SerializedName("cruiseline_id")
    var cruiselineId: Int? = null

    @Expose
    @SerializedName("cruiseline_logo")
    var cruiselineLogo: String? = null

    /**
     * Unlike the other scalars, cruiseId is a non-null primitive Long that defaults to 0, so a
     * missing key gives 0 rather than null. It goes through the parcel with writeLong and readLong
     * instead of the null-aware value calls.
     */
    @Expose
    @SerializedName("cruise_id")
    var cruiseId: Long = 0

    @Expose
    @SerializedName("length")
    var length: Int? = null

    @Expose
    @SerializedName("port_departure_name")
    var portDepartureName: String? = null

    @Expose
    @SerializedName("cruise_location_name")
    var cruiseLocationName: String? = null

    /**
     * roundtrip, marketUs and marketUk are nullable Booleans, so three states survive parsing and
     * parcelling: true, false and absent.
     */
    @Expose
    @SerializedName("roundtrip")
    var roundtrip: Boolean? = null

    @Expose
    @SerializedName("cruiseline_type")
    var cruiselineType: String? = null

    @Expose
    @SerializedName("cruise_sailing_id")
    var cruiseSailingId: Int? = null

    @Expose
    @SerializedName("partner_sailing_id")
    var partnerSailingId: String? = null

    @Expose
    @SerializedName("region_departure_rank")
    var regionDepartureRank: Int? = null

    @Expose
    @SerializedName("ship_reviews")
    var shipReviews: Int? = null

    @Expose
    @SerializedName("cruiseline")
    var cruiseline: String? = null

    @Expose
    @SerializedName("rating_childrens_programs")
    var ratingChildrensPrograms: Float? = null

    @Expose
    @SerializedName("rating_service_and_staff")
    var ratingServiceAndStaff: Float? = null

    @Expose
    @SerializedName("rating_singlesfriends")
    var ratingSinglesfriends: Float? = null

    @Expose
    @SerializedName("rating_family_wolder_children")
    var ratingFamilyWolderChildren: Float? = null

    @Expose
    @SerializedName("rating_large_group")
    var ratingLargeGroup: Float? = null

    @Expose
    @SerializedName("rating_food_and_dining")
    var ratingFoodAndDining: Float? = null

    @Expose
    @SerializedName("rating_onboard_activities")
    var ratingOnboardActivities: Float? = null

    @Expose
    @SerializedName("rating_entertainment")
    var ratingEntertainment: Float? = null

    @Expose
    @SerializedName("reviews")
    var reviews: Int? = null

    @Expose
    @SerializedName("market_us")
    var marketUs: Boolean? = null

    @Expose
    @SerializedName("rating_first_timers")
    var ratingFirstTimers: Float? = null

    @Expose
    @SerializedName("rating_family_young_children")
    var ratingFamilyYoungChildren: Float? = null

    @Expose
    @SerializedName("rating_family_wyoung_children")
    var ratingFamilyWyoungChildren: Float? = null

    @Expose
    @SerializedName("market_uk")
    var marketUk: Boolean? = null

    @Expose
    @SerializedName("rating_family_older_children")
    var ratingFamilyOlderChildren: Float? = null

    @Expose
    @SerializedName("rating_couple")
    var ratingCouple: Float? = null

    @Expose
    @SerializedName("check_prices_url")
    var checkPricesUrl: String? = null

    /**
     * Has no backing field, so neither Gson nor the parcel code stores it. Each read appends a
     * fixed query with key and s parameters to checkPricesUrl, so "/sail/7" becomes
     * "/sail/7?key=YOUR_API_KEY&s=norrerel_android_cruise_search". A null checkPricesUrl appears
     * in the result as the text null followed by the query.
     */
    val checkPriceUrl: String
        get() = "$checkPricesUrl?key=YOUR_API_KEY&s=norrerel_android_cruise_search"

    @Expose
    @SerializedName("price_inside")
    var priceInside: Int? = null

    @Expose
    @SerializedName("price_oceanview")
    var priceOceanview: Int? = null

    @Expose
    @SerializedName("price_balcony")
    var priceBalcony: Int? = null

    @Expose
    @SerializedName("price_suite")
    var priceSuite: Int? = null

    /**
     * Per-night prices are Float? while the whole-trip prices above are Int?. Each passes through
     * writeValue with its own boxed type, so readValue returns the same class and the matching
     * safe cast succeeds.
     */
    @Expose
    @SerializedName("price_inside_per_night")
    var priceInsidePerNight: Float? = null

    @Expose
    @SerializedName("price_oceanview_per_night")
    var priceOceanviewPerNight: Float? = null

    @Expose
    @SerializedName("price_balcony_per_night")
    var priceBalconyPerNight: Float? = null

    @Expose
    @SerializedName("price_suite_per_night")
    var priceSuitePerNight: Float? = null

    @Expose
    @SerializedName("min_price_per_night")
    var minPricePerNight: Float? = null

    @Expose
    @SerializedName("min_price")
    var minPrice: Float? = null

    @Expose
    @SerializedName("min_price_saildate")
    var minPriceSaildate: String? = null

    @Expose
    @SerializedName("min_price_cabin")
    var minPriceCabin: String? = null

    @Expose
    @SerializedName("min_price_store")
    var minPriceStore: String? = null

    @Expose
    @SerializedName("min_price_inside")
    var minPriceInside: Int? = null

    @Expose
    @SerializedName("min_price_oceanview")
    var minPriceOceanview: Int? = null

    @Expose
    @SerializedName("min_price_balcony")
    var minPriceBalcony: Int? = null

    @Expose
    @SerializedName("min_price_suite")
    var minPriceSuite: Int? = null

    /**
     * Gson builds these lists from JSON arrays. The string lists pass through the parcel with
     * writeStringList and createStringArrayList, which return a null list as null and an empty
     * list as empty.
     */
    @Expose
    @SerializedName("port_name")
    var portName: List<String>? = null

    @Expose
    @SerializedName("location_name")
    var locationName: List<String>? = null

    @Expose
    @SerializedName("port_call")
    var portCall: List<String>? = null

    @Expose
    @SerializedName("best_for_activity")
    var bestForActivity: List<String>? = null

    @Expose
    @SerializedName("port_itin")
    var portItin: List<String>? = null

    @Expose
    @SerializedName("saildays")
    var saildays: List<String>? = null

    @Expose
    @SerializedName("location")
    var location: List<String>? = null

    /**
     * prices is the only list that does not hold strings, so it is parcelled with the generic
     * writeValue and rebuilt element by element in the Parcel constructor.
     */
    @Expose
    @SerializedName("prices")
    var prices: List<Int>? = null

    @Expose
    @SerializedName("itinerary")
    var itinerary: List<String>? = null

    @Expose
    @SerializedName("port_itin_name")
    var portItinName: List<String>? = null

    @Expose
    @SerializedName("cabins")
    var cabins: List<String>? = null

    /**
     * score is the last value in both parcel sequences, so a property appended at the end must
     * come after it in both methods.
     */
    @Expose
    @SerializedName("score")
    var score: Float? = null


    /**
     * Rebuilds an instance from a Parcel made by writeToParcel. Each read here mirrors one write
     * there in the same position. A Parcel carries no field names, so one missing or swapped call
     * shifts every later value onto the wrong property.
     */
    constructor(parcel: android.os.Parcel) : this() {
        // The class loader lets readParcelable find the CruiseShipEntity class named in the
        // parcel. A null written by writeParcelable comes back as null.
        cruiseShipEntity = parcel.readParcelable(CruiseShipEntity::class.java.classLoader)

        // readString returns null when writeString was given null, so nullable strings round-trip
        // without extra presence flags.
        cruiselineIcon2x = parcel.readString()
        portDepartureLocationName = parcel.readString()
        // readValue reads the type tag that writeValue wrote, so a stored 4.5f comes back as a
        // boxed Float and a stored null as null. The safe cast leaves the property null if the tag
        // held some other type. The loader argument matters only for parcelable values.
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
        // Must stay readLong to match writeLong. Using readValue here would treat the raw eight
        // bytes as a type tag and misalign every read after it.
        cruiseId = parcel.readLong()
        length = parcel.readValue(Int::class.java.classLoader) as? Int
        portDepartureName = parcel.readString()
        cruiseLocationName = parcel.readString()
        roundtrip = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        cruiselineType = parcel.readString()
        cruiseSailingId = parcel.readValue(Int::class.java.classLoader) as? Int
        partnerSailingId = parcel.readString()
        regionDepartureRank = parcel.readValue(Int::class.java.classLoader) as? Int
        shipReviews = parcel.readValue(Int::class.java.classLoader) as? Int
        cruiseline = parcel.readString()
        ratingChildrensPrograms = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingServiceAndStaff = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingSinglesfriends = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingFamilyWolderChildren = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingLargeGroup = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingFoodAndDining = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingOnboardActivities = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingEntertainment = parcel.readValue(Float::class.java.classLoader) as? Float
        reviews = parcel.readValue(Int::class.java.classLoader) as? Int
        marketUs = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        ratingFirstTimers = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingFamilyYoungChildren = parcel.readValue(Float::class.java.classLoader) as? Float
        ratingFamilyWyoungChildren = parcel.readValue(Float::class.java.classLoader) as? Float
        marketUk = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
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
        // Pairs with writeStringList: a list written as null returns null, otherwise the result is
        // a new ArrayList.
        portName = parcel.createStringArrayList()
        locationName = parcel.createStringArrayList()
        portCall = parcel.createStringArrayList()
        bestForActivity = parcel.createStringArrayList()
        portItin = parcel.createStringArrayList()
        saildays = parcel.createStringArrayList()
        location = parcel.createStringArrayList()
        // writeValue stored the list with its own type tag, so readValue returns a generic List.
        // Each element is then cast to Int, and that cast throws ClassCastException if an element
        // is not an Int. A null list stays null.
        prices = (parcel.readValue(Int::class.java.classLoader) as? List<*>)?.map { it as Int }
        itinerary = parcel.createStringArrayList()
        portItinName = parcel.createStringArrayList()
        cabins = parcel.createStringArrayList()
        score = parcel.readValue(Float::class.java.classLoader) as? Float
    }

    /**
     * Writes every stored property in declaration order, skipping checkPriceUrl because it has no
     * backing field. The Parcel constructor reads them back in exactly this sequence. Boxed
     * numbers and Booleans use writeValue so that null is encoded, strings use writeString, and
     * lists use the string-list or generic value calls.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        // writeParcelable records the concrete class name before the contents, or a null marker
        // when cruiseShipEntity is null. It also passes flags on to the nested object's
        // writeToParcel.
        parcel.writeParcelable(cruiseShipEntity, flags)
        parcel.writeString(cruiselineIcon2x)
        parcel.writeString(portDepartureLocationName)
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
        // Written raw with writeLong to match readLong in the Parcel constructor, so an unset
        // cruiseId travels as 0.
        parcel.writeLong(cruiseId)
        parcel.writeValue(length)
        parcel.writeString(portDepartureName)
        parcel.writeString(cruiseLocationName)
        parcel.writeValue(roundtrip)
        parcel.writeString(cruiselineType)
        parcel.writeValue(cruiseSailingId)
        parcel.writeString(partnerSailingId)
        parcel.writeValue(regionDepartureRank)
        parcel.writeValue(shipReviews)
        parcel.writeString(cruiseline)
        parcel.writeValue(ratingChildrensPrograms)
        parcel.writeValue(ratingServiceAndStaff)
        parcel.writeValue(ratingSinglesfriends)
        parcel.writeValue(ratingFamilyWolderChildren)
        parcel.writeValue(ratingLargeGroup)
        parcel.writeValue(ratingFoodAndDining)
        parcel.writeValue(ratingOnboardActivities)
        parcel.writeValue(ratingEntertainment)
        parcel.writeValue(reviews)
        parcel.writeValue(marketUs)
        parcel.writeValue(ratingFirstTimers)
        parcel.writeValue(ratingFamilyYoungChildren)
        parcel.writeValue(ratingFamilyWyoungChildren)
        parcel.writeValue(marketUk)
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
        // These list writes must keep the same order as the reads in the constructor, with prices
        // between location and itinerary.
        parcel.writeStringList(portName)
        parcel.writeStringList(locationName)
        parcel.writeStringList(portCall)
        parcel.writeStringList(bestForActivity)
        parcel.writeStringList(portItin)
        parcel.writeStringList(saildays)
        parcel.writeStringList(location)
        // writeValue tags the List and then writes each element with its own tag, which the
        // constructor's readValue and per-element Int cast undo.
        parcel.writeValue(prices)
        parcel.writeStringList(itinerary)
        parcel.writeStringList(portItinName)
        parcel.writeStringList(cabins)
        parcel.writeValue(score)
    }

    /**
     * Reports no special content flags for the parcelled data.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which is
     * where the Android framework looks for the factory when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<FacSailingResponse> {
        /**
         * Delegates to the Parcel constructor, which expects the parcel to be positioned at the
         * start of this object's data.
         */
        override fun createFromParcel(parcel: android.os.Parcel): FacSailingResponse {
            return FacSailingResponse(parcel)
        }

        /**
         * Returns an array of the requested size filled with null, which the framework fills in
         * when reading arrays of this type.
         */
        override fun newArray(size: Int): Array<FacSailingResponse?> {
            return arrayOfNulls(size)
        }
    }
}

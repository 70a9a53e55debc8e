/*
 * Gson model for detailed port data, mapping snake_case keys to private fields through
 * SerializedName. Scalars use wrapper types, so absent keys leave null. Four keys are typed Object
 * and take whatever JSON type arrives, and "geography" is read as a nested LocationEntity. Of all
 * the fields only the id has a getter here.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.LocationEntity;

public class PortObject {

    /**
     * Integer id; the string keys norrerel_portid and norrerel_id further down fill separate
     * fields.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("rfad_id")
    @Expose
    private String rfadId;
    @SerializedName("locode")
    @Expose
    private String locode;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("cruise_departure_description")
    @Expose
    private String cruiseDepartureDescription;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("featured")
    @Expose
    private Boolean featured;
    @SerializedName("timezone_name")
    @Expose
    private String timezoneName;
    /**
     * Integer, so a fractional offset in the JSON would fail to parse here.
     */
    @SerializedName("gmt_offset")
    @Expose
    private Integer gmtOffset;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * A separate key from "icon"; nothing here chooses between the two.
     */
    @SerializedName("icon2x")
    @Expose
    private String icon2x;
    @SerializedName("best_user_pic")
    @Expose
    private String bestUserPic;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("shops")
    @Expose
    private Integer shops;
    @SerializedName("tips")
    @Expose
    private Integer tips;
    @SerializedName("excursions")
    @Expose
    private Integer excursions;
    @SerializedName("percent_recommends")
    @Expose
    private Integer percentRecommends;
    @SerializedName("photos")
    @Expose
    private Integer photos;
    /**
     * The negative, neutral and positive counts and "reviews" are read independently; nothing here
     * checks that they add up.
     */
    @SerializedName("negative_reviews")
    @Expose
    private Integer negativeReviews;
    @SerializedName("neutral_reviews")
    @Expose
    private Integer neutralReviews;
    @SerializedName("positive_reviews")
    @Expose
    private Integer positiveReviews;
    @SerializedName("rating")
    @Expose
    private Double rating;
    @SerializedName("reviews")
    @Expose
    private Integer reviews;
    @SerializedName("ships")
    @Expose
    private Integer ships;
    @SerializedName("cruises")
    @Expose
    private Integer cruises;
    @SerializedName("cruise_deals")
    @Expose
    private Integer cruiseDeals;
    @SerializedName("cruise_departures")
    @Expose
    private Integer cruiseDepartures;
    @SerializedName("cruiselines")
    @Expose
    private Integer cruiselines;
    @SerializedName("highlights")
    @Expose
    private Integer highlights;
    @SerializedName("cams")
    @Expose
    private Integer cams;
    @SerializedName("triptelligent_id")
    @Expose
    private Integer triptelligentId;
    /**
     * Typed Object, so Gson picks the value type from the JSON: a string gives String, a number
     * gives Double, an object gives a map, null gives null.
     */
    @SerializedName("shoreex_id")
    @Expose
    private Object shoreexId;
    @SerializedName("bv_award")
    @Expose
    private Object bvAward;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("alias_for")
    @Expose
    private Object aliasFor;
    /**
     * The name has no effect on Gson; this is an ordinary Boolean mapped from the "ignore" key.
     */
    @SerializedName("ignore")
    @Expose
    private Boolean ignore;
    @SerializedName("bv_award_year")
    @Expose
    private Object bvAwardYear;
    @SerializedName("top_parent_name")
    @Expose
    private String topParentName;
    /**
     * Separate from the "cams" count above; the two are not reconciled here.
     */
    @SerializedName("has_cams")
    @Expose
    private Boolean hasCams;
    @SerializedName("wthuk_id")
    @Expose
    private Integer wthukId;
    @SerializedName("norrerel_portid")
    @Expose
    private String norrerelPortid;
    @SerializedName("norrerel_id")
    @Expose
    private String norrerelId;
    /**
     * Nested JSON object read as LocationEntity; null when absent.
     */
    @SerializedName("geography")
    @Expose
    private LocationEntity geography;


    /**
     * The Id
    */
    public Integer getId() {
        return id;
    }
}

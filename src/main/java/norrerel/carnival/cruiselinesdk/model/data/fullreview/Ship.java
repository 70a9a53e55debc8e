/*
 * Describes one ship as returned in JSON, with Gson binding each field to its key; ShipFeature
 * embeds it as a nested object. Field types follow the JSON shapes: boxed numbers and Booleans
 * that stay null when a key is missing, Strings for text, and Object for keys whose shape can
 * vary. The getters return the parsed values without conversion, and getImageUrl picks one of the
 * picture URLs.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Ship {

    @SerializedName("cams")
    @Expose
    private Integer cams;
    @SerializedName("beam")
    @Expose
    private String beam;
    @SerializedName("builder")
    @Expose
    private String builder;
    @SerializedName("stabilized")
    @Expose
    private String stabilized;
    @SerializedName("class")
    @Expose
    private String _class;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives: a map for an object, a list for
     * an array, a Double for any number, a String, a Boolean or null. The other Object fields
     * below behave the same way.
     */
    @SerializedName("editorial")
    @Expose
    private Object editorial;
    /**
     * Held as String: Gson keeps a JSON string as is and also turns a JSON number into its text,
     * so no numeric parsing happens for this or the other String fields.
     */
    @SerializedName("length")
    @Expose
    private String length;
    /**
     * Integer fields reject fractions: 12 or 12.0 parse to 12, but 12.5 makes Gson throw a
     * JsonSyntaxException that aborts the parse.
     */
    @SerializedName("tips")
    @Expose
    private Integer tips;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("imo")
    @Expose
    private String imo;
    @SerializedName("cruiseline_id")
    @Expose
    private Integer cruiselineId;
    @SerializedName("mmsi")
    @Expose
    private String mmsi;
    /**
     * Double, so a rating such as 4.5 keeps its fraction.
     */
    @SerializedName("rating")
    @Expose
    private Double rating;
    @SerializedName("regions")
    @Expose
    private String regions;
    @SerializedName("avgspeed")
    @Expose
    private String avgspeed;
    @SerializedName("slideshow")
    @Expose
    private String slideshow;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("height")
    @Expose
    private Object height;
    @SerializedName("capacity")
    @Expose
    private Integer capacity;
    @SerializedName("maxspeed")
    @Expose
    private String maxspeed;
    @SerializedName("expedia_id")
    @Expose
    private String expediaId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("registry")
    @Expose
    private String registry;
    @SerializedName("pro_photos")
    @Expose
    private Integer proPhotos;
    @SerializedName("reviews")
    @Expose
    private Integer reviews;
    @SerializedName("rcl_id")
    @Expose
    private Object rclId;
    @SerializedName("deckspace")
    @Expose
    private Object deckspace;
    @SerializedName("primary_pic_url_75")
    @Expose
    private String primaryPicUrl75;
    @SerializedName("positive_reviews")
    @Expose
    private Integer positiveReviews;
    @SerializedName("grosstonnage")
    @Expose
    private String grosstonnage;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("primary_pic_url_320")
    @Expose
    private String primaryPicUrl320;
    @SerializedName("review_highlights")
    @Expose
    private String reviewHighlights;
    @SerializedName("departure_ports")
    @Expose
    private String departurePorts;
    @SerializedName("favorites")
    @Expose
    private Integer favorites;
    @SerializedName("primary_pic_url_150")
    @Expose
    private String primaryPicUrl150;
    @SerializedName("pic_cabins")
    @Expose
    private String picCabins;
    @SerializedName("pic_dining")
    @Expose
    private String picDining;
    @SerializedName("norrerel_id")
    @Expose
    private String norrerelId;
    @SerializedName("shoreex_id")
    @Expose
    private Integer shoreexId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("cost")
    @Expose
    private Object cost;
    @SerializedName("pic_206x137")
    @Expose
    private String pic206x137;
    @SerializedName("pic_172x114")
    @Expose
    private String pic172x114;
    @SerializedName("pic_216x144")
    @Expose
    private String pic216x144;
    @SerializedName("destinations")
    @Expose
    private Integer destinations;
    @SerializedName("rating_attribute")
    @Expose
    private String ratingAttribute;
    @SerializedName("numentertainment")
    @Expose
    private Integer numentertainment;
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("pic_side")
    @Expose
    private String picSide;
    @SerializedName("meta_title")
    @Expose
    private Object metaTitle;
    @SerializedName("callsign")
    @Expose
    private String callsign;
    @SerializedName("countrybuilt")
    @Expose
    private String countrybuilt;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("requested")
    @Expose
    private Boolean requested;
    @SerializedName("pic_aerial")
    @Expose
    private String picAerial;
    @SerializedName("pic_entertainment")
    @Expose
    private String picEntertainment;
    @SerializedName("photos")
    @Expose
    private Integer photos;
    @SerializedName("cruise_deals")
    @Expose
    private Integer cruiseDeals;
    @SerializedName("numofficers")
    @Expose
    private Object numofficers;
    @SerializedName("ports")
    @Expose
    private Integer ports;
    /**
     * Boolean rather than boolean, so an absent key means null, not false.
     */
    @SerializedName("has_cams")
    @Expose
    private Boolean hasCams;
    @SerializedName("cruises")
    @Expose
    private Integer cruises;
    @SerializedName("numbars")
    @Expose
    private Integer numbars;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("draft")
    @Expose
    private Object draft;
    @SerializedName("numdining")
    @Expose
    private Integer numdining;
    @SerializedName("excursions")
    @Expose
    private Integer excursions;
    @SerializedName("numcrew")
    @Expose
    private Integer numcrew;
    @SerializedName("percent_recommends")
    @Expose
    private Integer percentRecommends;
    @SerializedName("meta_description")
    @Expose
    private Object metaDescription;

    /**
     * Returns only the value from primary_pic_url_320; the _75 and _150 URLs are not consulted,
     * and the result is null when that key was absent.
     */
    public String getImageUrl() {
        return primaryPicUrl320;
    }

    /**
     * Returns the boxed value, so a missing id yields null and unboxing it into an int throws
     * NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * A String identifier from norrerel_id, distinct from the numeric id returned by getId.
     */
    public String getNorrerelId() {
        return norrerelId;
    }
}

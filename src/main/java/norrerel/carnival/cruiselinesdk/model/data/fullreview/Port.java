/*
 * Gson model for a port summary with public fields and no accessors, so callers read and write the
 * fields directly. Counts use Integer and the rating uses Double, each null when its key is
 * absent.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Port {
    @SerializedName("slug")
    @Expose

    public String slug;
    @SerializedName("description")
    @Expose

    public String description;
    @SerializedName("shops")
    @Expose

    public Integer shops;
    @SerializedName("icon")
    @Expose
    public String icon;
    @SerializedName("code")
    @Expose

    public String code;
    @SerializedName("ships")
    @Expose

    public Integer ships;
    @SerializedName("cruiselines")
    @Expose

    public Integer cruiselines;
    @SerializedName("id")
    @Expose

    public Integer id;
    @SerializedName("photos")
    @Expose

    public Integer photos;
    @SerializedName("image")
    @Expose

    public String image;
    @SerializedName("tips")
    @Expose
    public Integer tips;
    @SerializedName("rating")
    @Expose
    public Double rating;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("cruises")
    @Expose
    public Integer cruises;
    @SerializedName("reviews")
    @Expose
    public Integer reviews;
}

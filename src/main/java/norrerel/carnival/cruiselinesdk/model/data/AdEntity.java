/*
 * Holds one advertisement as Gson fills it from JSON, using the SerializedName keys for the
 * renamed fields and nested ExcursionEntity and PortEntity objects for the "tour" and "port" keys.
 * Callers only read it through getters. The one derived value is getContentUrl, which joins the
 * stored url suffix to an ApiClient prefix chosen by the ad type.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.api.ApiClient;

public class AdEntity {

    /**
     * Compared with type in getContentUrl; only this exact value selects the general URL prefix,
     * and every other type, "tour" included, gets the API prefix.
     */
    public static final String STANDARD_AD_TYPE = "standard";
    public static final String EXCURSION_AD_TYPE = "tour";

    private long id;
    private String title;
    @SerializedName("content")
    private String description;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("company_logo")
    private String companyLogo;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("url")
    private String urlSuffix;
    @SerializedName("tour")
    private ExcursionEntity excursionEntity;
    @SerializedName("port")
    private PortEntity portEntity;
    private String type;

    public AdEntity() {
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * The match is exact and case-sensitive: type "standard" gives getUrlPrefix() plus the suffix,
     * while "tour" or any other value gives getApiPrefix() plus the suffix.
     */
    public String getContentUrl() {
        if (getType().equals(STANDARD_AD_TYPE)) {
            return ApiClient.getUrlPrefix() + urlSuffix;
        } else {
            return ApiClient.getApiPrefix() + urlSuffix;
        }
    }

    public ExcursionEntity getExcursionEntity() {
        return excursionEntity;
    }

    public PortEntity getPortEntity() {
        return portEntity;
    }

    public String getType() {
        return type;
    }

}

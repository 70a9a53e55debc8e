/*
 * Holds one user review of a ship, port or venue, built either from JSON by the nested
 * Deserializer or in code through the Builder. The Deserializer lets a plain Gson instance fill
 * the annotated fields. It then reads the "type" value and copies the matching source slug, name
 * and id keys into the three mutable source fields through their setters. Builder values are
 * copied once into the private constructor, so apart from the id and those source fields the
 * instance does not change after creation. getContentUrl joins the stored URL suffix onto the
 * prefix ApiClient supplies.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;

/**
 * Review entity
 */
public class ReviewEntity
{
    private long id;
    @SerializedName("created")
    private final String createdDate;
    private final int rating;
    @SerializedName("comment_plain")
    private final String text;
    @SerializedName("login")
    private final UserEntity userEntity;
    @SerializedName("likes")
    private final int likeCount;
    @SerializedName("comments")
    private final int replyCount;
    @SerializedName("url")
    private final String urlSuffix;
    /**
     * The Deserializer compares this value with the object types of ReviewService.Source to choose
     * which source keys to read.
     */
    @SerializedName("type")
    private final String sourceObjectType;
    /**
     * These three source fields are not final because the Deserializer sets them after Gson has
     * built the object. For any type other than ship, port or venue they keep what Gson read under
     * their own field names, or null and 0.
     */
    private String sourceName;
    private String sourceSlug;
    private long sourceId;
    /**
     * Boxed so that an absent value stays null rather than false; hasLiked and hasSubscribed
     * return that null unchanged.
     */
    private final Boolean liked;
    private final Boolean subscribed;
    private final String cabinNumber;
    private final String sailDate;
    private final String travelerType;
    private final String shipImageUrl;
    private final String floatRating;
    private final boolean verifiedReview;
    private final String reviewTitle;
    private final String userRank;

    /**
     * Copies each Builder field without checks, so any value left unset on the Builder stays null,
     * 0 or false here.
     */
    private ReviewEntity(Builder builder)
    {
        setId(builder.id);
        this.createdDate = builder.createdDate;
        this.rating = builder.rating;
        this.text = builder.text;
        this.userEntity = builder.userEntity;
        this.likeCount = builder.likeCount;
        this.replyCount = builder.replyCount;
        this.urlSuffix = builder.urlSuffix;
        this.sourceObjectType = builder.sourceObjectType;
        this.sourceName = builder.sourceName;
        this.sourceSlug = builder.sourceSlug;
        this.sourceId = builder.sourceId;
        this.liked = builder.liked;
        this.subscribed = builder.subscribed;
        this.cabinNumber = builder.cabinNumber;
        this.sailDate = builder.sailDate;
        this.travelerType = builder.travelerType;
        this.shipImageUrl = builder.shipImageUrl;
        this.floatRating = builder.floatRating;
        this.verifiedReview = builder.verifiedReview;
        this.reviewTitle = builder.reviewTitle;
        this.userRank = builder.userRank;
    }

    public int getRating()
    {
        return rating;
    }

    public String getText()
    {
        return text;
    }

    public UserEntity getUserEntity()
    {
        return userEntity;
    }

    public String getCreatedDate()
    {
        return createdDate;
    }

    public long getId()
    {
        return id;
    }

    /**
     * Private, so the id is given only through the Builder or by Gson writing the field directly.
     */
    private void setId(long id)
    {
        this.id = id;
    }

    /**
     * Turns one JSON object into a ReviewEntity in two passes: Gson fills the fields, then the
     * source fields are filled by hand from keys chosen by the review type.
     */
    public static class Deserializer implements JsonDeserializer<ReviewEntity>
    {
        @Override
        public ReviewEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
        {
            try
            {
                // A new Gson has no custom adapters, so this call does not recurse into this
                // Deserializer, and it maps fields by their Java names unless @SerializedName says
                // otherwise.
                Gson gson = new Gson();
                JsonObject jsonObject = json.getAsJsonObject();
                ReviewEntity reviewEntity = gson.fromJson(jsonObject, ReviewEntity.class);
                // A missing "type" leaves the field null, so equals throws a NullPointerException
                // here, which the catch turns into a JsonParseException.
                if (reviewEntity.getSourceObjectType().equals(ReviewService.Source.SHIP.objectType))
                {
                    // Each branch needs all three of its keys; JsonObject.get returns null for a
                    // missing key and the following getAs call then throws, failing the whole
                    // review. A ship review, for example, must carry "ship", "ship_name" and
                    // "ship_id".
                    reviewEntity.setSourceSlug(jsonObject.get("ship").getAsString());
                    reviewEntity.setSourceName(jsonObject.get("ship_name").getAsString());
                    reviewEntity.setSourceId(jsonObject.get("ship_id").getAsLong());
                }
                else if (reviewEntity.getSourceObjectType().equals(ReviewService.Source.PORT.objectType))
                {
                    reviewEntity.setSourceSlug(jsonObject.get("port").getAsString());
                    reviewEntity.setSourceName(jsonObject.get("port_name").getAsString());
                    reviewEntity.setSourceId(jsonObject.get("port_id").getAsLong());
                }
                else if (reviewEntity.getSourceObjectType().equals(ReviewService.Source.VENUE.objectType))
                {
                    reviewEntity.setSourceSlug(jsonObject.get("venue").getAsString());
                    reviewEntity.setSourceName(jsonObject.get("venue_name").getAsString());
                    // Venue reviews take their source id from the "ship_feature_id" key.
                    reviewEntity.setSourceId(jsonObject.get("ship_feature_id").getAsLong());
                }
                return reviewEntity;
            }
            catch (Exception e)
            {
                // The message holds the raw JSON, two newlines and the cause's text, and the cause
                // itself is kept for its stack trace.
                throw new JsonParseException(json.toString() + "\n\n" + e, e);
            }
        }
    }

    /**
     * Returns null when the suffix is null or empty; otherwise the suffix is appended unchanged,
     * so a suffix "abc" yields the prefix directly followed by "abc", with no separator added.
     */
    public String getContentUrl()
    {
        if (urlSuffix != null && !urlSuffix.isEmpty())
        {
            return ApiClient.getUrlPrefix() + urlSuffix;
        }
        else
        {
            return null;
        }
    }

    public String getSourceName()
    {
        return sourceName;
    }

    /**
     * These public setters for the source fields are what the Deserializer calls after Gson has
     * filled the rest.
     */
    public void setSourceName(String sourceName)
    {
        this.sourceName = sourceName;
    }

    public String getSourceSlug()
    {
        return sourceSlug;
    }

    public void setSourceSlug(String sourceSlug)
    {
        this.sourceSlug = sourceSlug;
    }

    public long getSourceId()
    {
        return sourceId;
    }

    public void setSourceId(long sourceId)
    {
        this.sourceId = sourceId;
    }

    public String getSourceObjectType()
    {
        return sourceObjectType;
    }

    public int getLikeCount()
    {
        return likeCount;
    }

    public int getReplyCount()
    {
        return replyCount;
    }

    public String getSailDate()
    {
        return sailDate;
    }

    public String getCabinNumber()
    {
        return cabinNumber;
    }

    public String getShipImageUrl()
    {
        return shipImageUrl;
    }

    public String getTravelerType()
    {
        return travelerType;
    }

    public String getUserRank()
    {
        return userRank;
    }

    public boolean isVerifiedReview()
    {
        return verifiedReview;
    }

    /**
     * Kept as the string received, not parsed into a number.
     */
    public String getFloatRating()
    {
        return floatRating;
    }

    public String getReviewTitle()
    {
        return reviewTitle;
    }


    /**
     * Returns null when the value was never supplied, so unboxing the result into a boolean would
     * throw.
     */
    public Boolean hasLiked()
    {
        return liked;
    }

    public Boolean hasSubscribed()
    {
        return subscribed;
    }

    /**
     * Each method stores one value and returns this, so calls chain in any order; no field is
     * required and build performs no validation. Each build call creates a new ReviewEntity from
     * the current values, so one Builder can produce several instances.
     */
    public static final class Builder
    {
        private long id;
        private String createdDate;
        private int rating;
        private String text;
        private UserEntity userEntity;
        private int likeCount;
        private int replyCount;
        private String urlSuffix;
        private String sourceObjectType;
        private String sourceName;
        private String sourceSlug;
        private long sourceId;
        private Boolean liked;
        private Boolean subscribed;
        private String travelerType;
        private String cabinNumber;
        private String sailDate;
        private String shipImageUrl;
        private boolean verifiedReview;
        private String floatRating;
        private String reviewTitle;
        private String userRank;

        public Builder() {}

        public Builder id(long val)
        {
            id = val;
            return this;
        }
        public Builder createdDate(String val)
        {
            createdDate = val;
            return this;
        }
        public Builder floatRating(String val)
        {
            floatRating = val;
            return this;
        }
        public Builder reviewTitle(String val)
        {
            reviewTitle = val;
            return this;
        }
        public Builder rating(int val)
        {
            rating = val;
            return this;
        }
        public Builder text(String val)
        {
            text = val;
            return this;
        }
        public Builder userEntity(UserEntity val)
        {
            userEntity = val;
            return this;
        }
        public Builder likeCount(int val)
        {
            likeCount = val;
            return this;
        }
        public Builder verifiedReview(boolean val)
        {
            verifiedReview = val;
            return this;
        }
        public Builder replyCount(int val)
        {
            replyCount = val;
            return this;
        }
        public Builder urlSuffix(String val)
        {
            urlSuffix = val;
            return this;
        }
        public Builder sourceObjectType(String val)
        {
            sourceObjectType = val;
            return this;
        }
        public Builder sourceName(String val)
        {
            sourceName = val;
            return this;
        }
        public Builder sourceSlug(String val)
        {
            sourceSlug = val;
            return this;
        }
        public Builder sourceId(long val)
        {
            sourceId = val;
            return this;
        }
        public Builder travelerType(String val)
        {
            travelerType = val;
            return this;
        }
        public Builder cabinNumber(String val)
        {
            cabinNumber = val;
            return this;
        }
        public Builder sailDate(String val)
        {
            sailDate = val;
            return this;
        }
        public Builder userRank(String val)
        {
            userRank = val;
            return this;
        }
        public Builder shipImageUrl(String val)
        {
            shipImageUrl = val;
            return this;
        }

        public Builder liked(Boolean val)
        {
            liked = val;
            return this;
        }

        public Builder subscribed(Boolean val)
        {
            subscribed = val;
            return this;
        }

        public ReviewEntity build()
        {
            return new ReviewEntity(this);
        }
    }
}

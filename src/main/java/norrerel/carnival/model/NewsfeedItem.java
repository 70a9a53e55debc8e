/*
 * Turns the server's generic feed entities into NewsfeedItem values for display. newNewsfeedItems
 * walks a list and hands each entity to newInstance. newInstance switches on the entity's type
 * string, casts the loosely typed payloads to the entity class that type implies, converts them
 * with the model factories and assembles the result through Builder. A separate factory builds the
 * local cruise countdown entry. Every payload implements NewsfeedTypeObject, so it can be
 * parcelled and reports a creation time.
 */
package norrerel.carnival.model;

import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.AdEntity;
import norrerel.carnival.cruiselinesdk.model.data.ChatCommentEntity;
import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.NewsfeedObjectEntity;
import norrerel.carnival.cruiselinesdk.model.data.PortEntity;
import norrerel.carnival.cruiselinesdk.model.data.QuestionAnswerEntity;
import norrerel.carnival.cruiselinesdk.model.data.ReviewEntity;
import norrerel.carnival.cruiselinesdk.model.data.RollcallEntity;
import norrerel.carnival.cruiselinesdk.model.data.VenueEntity;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.utils.IdGenerator;

/**
 * One entry of the newsfeed. In the factories below, the type string decides which slots are
 * filled. Most types set typeObject, some with a sourceObject, while photos set typeObjects
 * instead. Only venue reviews (the ship) and excursion ads (the port) set secondarySourceObject.
 */
public class NewsfeedItem
{
    /**
     * Server id of the entry, or -1 for the locally made countdown entry.
     */
    private final long id;
    private final String type;
    /**
     * Unlike the other fields these two are not final, because public setters can replace the
     * payloads after construction.
     */
    private NewsfeedTypeObject typeObject;
    private ArrayList<? extends NewsfeedTypeObject> typeObjects;
    /**
     * Typed only as Parcelable, so callers must cast according to type. For tour ads this holds
     * the raw excursion entity, not a converted model.
     */
    private final Parcelable sourceObject;
    private final Parcelable secondarySourceObject;

    /**
     * These strings must equal the type values carried by NewsfeedObjectEntity, because
     * newInstance switches on them directly.
     */
    public static final String CRUISE_COUNTDOWN = "cruise_countdown";

    public static final String VENUE_REVIEW = "review_venue";
    public static final String SHIP_REVIEW = "review_ship";
    public static final String PORT_REVIEW = "review_port";

    public static final String PHOTOS = "pic";

    public static final String SHIP_COMMENT = "ship_comment";
    public static final String PORT_COMMENT = "port_comment";
    public static final String ROLL_CALL_COMMENT = "rollcall_comment";

    public static final String SHIP_QA = "ship_qa";
    public static final String PORT_QA = "port_qa";

    public static final String AD = "ad";


    /**
     * With source retention the compiler discards this annotation, so it has no effect at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface NewsfeedItemType
    {
    }

    /**
     * Chained setters; any field left unset stays null, and id stays 0.
     */
    public static final class Builder
    {
        private long id;
        private String type;
        private NewsfeedTypeObject typeObject;
        private ArrayList<? extends NewsfeedTypeObject> typeObjects;
        private Parcelable sourceObject;
        private Parcelable secondarySourceObject;

        public Builder id(long id)
        {
            this.id = id;
            return this;
        }

        public Builder type(String type)
        {
            this.type = type;
            return this;
        }

        public Builder typeObject(NewsfeedTypeObject typeObject)
        {
            this.typeObject = typeObject;
            return this;
        }

        public Builder typeObjects(ArrayList<? extends NewsfeedTypeObject> typeObjects)
        {
            this.typeObjects = typeObjects;
            return this;
        }

        public Builder sourceObject(Parcelable sourceObject)
        {
            this.sourceObject = sourceObject;
            return this;
        }

        public Builder secondarySourceObject(Parcelable secondarySourceObject)
        {
            this.secondarySourceObject = secondarySourceObject;
            return this;
        }

        public NewsfeedItem build()
        {
            return new NewsfeedItem(this);
        }
    }

    /**
     * The countdown entry gets the fixed id -1 and no source object; its payload records the
     * current second when this runs.
     */
    public static NewsfeedItem newInstance(Cruise cruise)
    {
        return new Builder().id(-1)
                .type(CRUISE_COUNTDOWN)
                .typeObject(new NewsfeedCruiseCountdownItem(cruise))
                .build();
    }

    /**
     * Converts the NewsfeedObjectEntity object into a NewsfeedItem object, or returns null
     * for an unknown type.
     */
    public static NewsfeedItem newInstance(NewsfeedObjectEntity<?, ?> newsfeedItemEntity)
    {
        // A null type string makes this switch throw NullPointerException. Each cast below throws
        // ClassCastException if the payload is not the entity class that the type implies.
        switch(newsfeedItemEntity.getType())
        {
            // Only venue reviews among the reviews set a secondary source: the venue is the source
            // and the ship is the secondary source.
            case VENUE_REVIEW:
                return new Builder().id(newsfeedItemEntity.getId())
                        .type(VENUE_REVIEW)
                        .typeObject(Review.newInstance((ReviewEntity) newsfeedItemEntity.getTypeObject(), false, false))
                        .sourceObject(Venue.newInstance((VenueEntity) newsfeedItemEntity.getSourceObject()))
                        .secondarySourceObject(CruiseShip.newInstance((CruiseShipEntity) newsfeedItemEntity.getSecondarySourceObject()))
                        .build();

            case SHIP_REVIEW:
                return new Builder().id(newsfeedItemEntity.getId())
                        .type(SHIP_REVIEW)
                        .typeObject(Review.newInstance((ReviewEntity) newsfeedItemEntity.getTypeObject(), false, false))
                        .sourceObject(CruiseShip.newInstance((CruiseShipEntity) newsfeedItemEntity.getSourceObject()))
                        .build();
            case PORT_REVIEW:
                return new Builder().id(newsfeedItemEntity.getId())
                        .type(PORT_REVIEW)
                        .typeObject(Review.newInstance((ReviewEntity) newsfeedItemEntity.getTypeObject(), false, false))
                        .sourceObject(Port.newInstance((PortEntity) newsfeedItemEntity.getSourceObject()))
                        .build();

            case ROLL_CALL_COMMENT:
                return new Builder().id(newsfeedItemEntity.getId())
                        .type(ROLL_CALL_COMMENT)
                        .sourceObject(Cruise.newInstance((RollcallEntity) newsfeedItemEntity.getSourceObject(), false))
                        .typeObject(ChatComment.newInstance((ChatCommentEntity) newsfeedItemEntity.getTypeObject(), false, false))
                        .build();

            case SHIP_COMMENT:
                return new Builder().id(newsfeedItemEntity.getId())
                        .type(SHIP_COMMENT)
                        .sourceObject(CruiseShip.newInstance((CruiseShipEntity) newsfeedItemEntity.getSourceObject()))
                        .typeObject(ChatComment.newInstance((ChatCommentEntity) newsfeedItemEntity.getTypeObject(), false, false))
                        .build();

            case PORT_COMMENT:
                return new Builder().id(newsfeedItemEntity.getId())
                        .type(PORT_COMMENT)
                        .typeObject(ChatComment.newInstance((ChatCommentEntity) newsfeedItemEntity.getTypeObject(), false, false))
                        .sourceObject(Port.newInstance((PortEntity) newsfeedItemEntity.getSourceObject()))
                        .build();

            // Photos fill typeObjects instead of typeObject. The raw List cast bypasses generic
            // checks, so element types are checked only when PhotoListItem reads them. The last
            // argument joins this class's simple name, " - " and a generated id.
            case PHOTOS:
                return new Builder().id(newsfeedItemEntity.getId())
                        .type(PHOTOS)
                        .typeObjects(PhotoListItem.newPhotoListItemList((List) newsfeedItemEntity.getTypeObject(),
                                                    null,
                                                    null,
                                                    NewsfeedItem.class.getSimpleName() + " - " + IdGenerator.getRandomId()))
                        .build();

            case SHIP_QA:
                // The entity is either a question or an answer to one, and parentQuestion tells
                // which.
                QuestionAnswerEntity shipQuestionAnswerEntity = (QuestionAnswerEntity) newsfeedItemEntity.getTypeObject();
                // When a parent is present, the entity is an answer: the parent becomes the
                // question and the entity becomes its topAnswer, so the feed shows the question
                // together with that answer. Otherwise the entity is the question itself and no
                // top answer is set.
                if(shipQuestionAnswerEntity.parentQuestion != null)
                {
                    Question question = Question.newInstance(shipQuestionAnswerEntity.parentQuestion);
                    question.topAnswer = Answer.newInstance(shipQuestionAnswerEntity);
                    // The ship entity is attached as it is, with no conversion to a model object.
                    question.cruiseShipEntity = shipQuestionAnswerEntity.ship;

                    return new Builder().id(newsfeedItemEntity.getId())
                            .type(SHIP_QA)
                            .typeObject(question)
                            .build();
                }
                else
                {
                    Question question = Question.newInstance(shipQuestionAnswerEntity);
                    question.cruiseShipEntity = shipQuestionAnswerEntity.ship;

                    return new Builder().id(newsfeedItemEntity.getId())
                            .type(SHIP_QA)
                            .typeObject(question)
                            .build();
                }

            // Mirrors SHIP_QA, attaching the port entity instead of the ship.
            case PORT_QA:
                QuestionAnswerEntity portQuestionAnswerEntity = (QuestionAnswerEntity) newsfeedItemEntity.getTypeObject();
                if(portQuestionAnswerEntity.parentQuestion != null)
                {
                    Question question = Question.newInstance(portQuestionAnswerEntity.parentQuestion);
                    question.topAnswer = Answer.newInstance(portQuestionAnswerEntity);
                    question.portEntity = portQuestionAnswerEntity.port;


                    return new Builder().id(newsfeedItemEntity.getId())
                            .type(PORT_QA)
                            .typeObject(question)
                            .build();
                }
                else
                {
                    Question question = Question.newInstance(portQuestionAnswerEntity);
                    question.portEntity = portQuestionAnswerEntity.port;

                    return new Builder().id(newsfeedItemEntity.getId())
                            .type(PORT_QA)
                            .typeObject(question)
                            .build();
                }

            case AD:
                // The ad's own type picks the variant; as in the outer switch, a null value throws
                // NullPointerException.
                AdEntity adEntity = (AdEntity) newsfeedItemEntity.getTypeObject();

                switch(adEntity.getType())
                {
                    case "standard":
                        return new NewsfeedItem.Builder().id(newsfeedItemEntity.getId())
                                .type(AD)
                                .typeObject(NewsfeedAdItem.newInstance(adEntity))
                                .build();

                    // Tour ads also carry the excursion entity, unconverted, as source and the
                    // converted port as secondary source; NewsfeedAdItem labels them "Excursion".
                    case "tour":
                        return new NewsfeedItem.Builder().id(newsfeedItemEntity.getId())
                                .type(AD)
                                .typeObject(NewsfeedAdItem.newInstance(adEntity))
                                .sourceObject(adEntity.getExcursionEntity())
                                .secondarySourceObject(Port.newInstance(adEntity.getPortEntity()))
                                .build();
                }
                // Unknown ad types fall through to default and are skipped

            default:
                return null;
        }
    }

    /**
     * Keeps input order and drops null entries as well as entries that newInstance maps to null.
     * For example, a ship review, a null and an entry of unknown type together yield a one-item
     * list. An empty input yields an empty list, never null.
     */
    public static ArrayList<NewsfeedItem> newNewsfeedItems(List<NewsfeedObjectEntity<?, ?>> newsfeedItemsEntity)
    {
        ArrayList<NewsfeedItem> newsfeedItems = new ArrayList<>();

        for(NewsfeedObjectEntity<?, ?> newsfeedItem : newsfeedItemsEntity)
        {
            if(newsfeedItem != null)
            {
                NewsfeedItem returnedItem = newInstance(newsfeedItem);
                if(returnedItem != null)
                {
                    newsfeedItems.add(returnedItem);
                }
            }
        }

        return newsfeedItems;
    }

    /**
     * The payloads are assigned through their setters, while the remaining fields are set
     * directly.
     */
    private NewsfeedItem(Builder builder)
    {
        this.id = builder.id;
        this.type = builder.type;
        setTypeObject(builder.typeObject);
        setTypeObjects(builder.typeObjects);
        this.sourceObject = builder.sourceObject;
        this.secondarySourceObject = builder.secondarySourceObject;
    }

    public long getId()
    {
        return id;
    }

    public String getType()
    {
        return type;
    }

    public NewsfeedTypeObject getTypeObject()
    {
        return typeObject;
    }

    public void setTypeObject(NewsfeedTypeObject typeObject)
    {
        this.typeObject = typeObject;
    }

    public ArrayList<? extends NewsfeedTypeObject> getTypeObjects()
    {
        return typeObjects;
    }

    public void setTypeObjects(ArrayList<? extends NewsfeedTypeObject> typeObjects)
    {
        this.typeObjects = typeObjects;
    }

    public Parcelable getSourceObject()
    {
        return sourceObject;
    }

    public Parcelable getSecondarySourceObject()
    {
        return secondarySourceObject;
    }

    /**
     * Every feed payload must be Parcelable and report its creation time in epoch seconds: ads
     * report 0, and countdown items report the second they were made.
     */
    public interface NewsfeedTypeObject extends Parcelable
    {
        long getCreatedDateEpochSeconds();
    }

    /**
     * All six fields count. typeObjects uses list equality, so two photo lists must hold equal
     * elements in the same order.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewsfeedItem that = (NewsfeedItem) o;
        if (id != that.id) return false;
        if (!Objects.equals(type, that.type)) return false;
        if (!Objects.equals(typeObject, that.typeObject))
            return false;
        if (!Objects.equals(typeObjects, that.typeObjects))
            return false;
        if (!Objects.equals(sourceObject, that.sourceObject))
            return false;
        return Objects.equals(secondarySourceObject, that.secondarySourceObject);
    }

    @Override
    public int hashCode()
    {
        // Folds the id's high half onto its low half as the other newsfeed models do, then mixes
        // in the five object fields with multiplier 31, each null counting as 0.
        int result = (int) (id ^ id >>> 32);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (typeObject != null ? typeObject.hashCode() : 0);
        result = 31 * result + (typeObjects != null ? typeObjects.hashCode() : 0);
        result = 31 * result + (sourceObject != null ? sourceObject.hashCode() : 0);
        result = 31 * result + (secondarySourceObject != null ? secondarySourceObject.hashCode() : 0);
        return result;
    }
}

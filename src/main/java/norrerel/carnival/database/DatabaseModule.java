/*
 * Builds and hands out one shared StorIOSQLite instance that the rest of the app uses to read,
 * write and delete its model objects in SQLite. The single public method creates that instance on
 * its first call, wiring it to the database opened by DatabaseOpenHelper.getInstance(), and
 * registers one type mapping per model class. Some classes get a ready-made mapping object, such
 * as CamSQLiteTypeMapping or VenueTypeSQLiteTypeMapping. The rest get a mapping assembled from
 * three separate put, get and delete resolvers. Later calls skip the construction and return the
 * stored instance, so every caller shares one connection setup and one set of mappings.
 */
package norrerel.carnival.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.impl.DefaultStorIOSQLite;

import norrerel.carnival.database.resolver.BrandBannerGetResolver;
import norrerel.carnival.database.resolver.BrandBannerPutResolver;
import norrerel.carnival.database.resolver.BrandGetResolver;
import norrerel.carnival.database.resolver.BrandImageGetResolver;
import norrerel.carnival.database.resolver.BrandImagePutResolver;
import norrerel.carnival.database.resolver.BrandLocationGetResolver;
import norrerel.carnival.database.resolver.BrandLocationPutResolver;
import norrerel.carnival.database.resolver.BrandProductGetResolver;
import norrerel.carnival.database.resolver.BrandProductPutResolver;
import norrerel.carnival.database.resolver.BrandPutResolver;
import norrerel.carnival.database.resolver.BrandVideoGetResolver;
import norrerel.carnival.database.resolver.BrandVideoPutResolver;
import norrerel.carnival.database.resolver.CabinGetResolver;
import norrerel.carnival.database.resolver.CabinPutResolver;
import norrerel.carnival.database.resolver.CruiseCreditGetResolver;
import norrerel.carnival.database.resolver.CruiseCreditPutResolver;
import norrerel.carnival.database.resolver.CruiseDeleteResolver;
import norrerel.carnival.database.resolver.CruiseGetResolver;
import norrerel.carnival.database.resolver.CruisePutResolver;
import norrerel.carnival.database.resolver.CruiseReviewMapGetResolver;
import norrerel.carnival.database.resolver.CruiseReviewMapPutResolver;
import norrerel.carnival.database.resolver.CruiseUserSailingGetResolver;
import norrerel.carnival.database.resolver.CruiseUserSailingPutResolver;
import norrerel.carnival.database.resolver.DeckPutResolver;
import norrerel.carnival.database.resolver.ExcursionBookingGetResolver;
import norrerel.carnival.database.resolver.ItineraryItemGetResolver;
import norrerel.carnival.database.resolver.ItineraryItemPutResolver;
import norrerel.carnival.database.resolver.MessageGetResolver;
import norrerel.carnival.database.resolver.MessagePutResolver;
import norrerel.carnival.database.resolver.PackingChecklistGetResolver;
import norrerel.carnival.database.resolver.PhotoDeleteResolver;
import norrerel.carnival.database.resolver.PhotoListItemDeleteResolver;
import norrerel.carnival.database.resolver.PhotoListItemGetResolver;
import norrerel.carnival.database.resolver.PhotoListItemPutResolver;
import norrerel.carnival.database.resolver.PortGetResolver;
import norrerel.carnival.database.resolver.PortPutResolver;
import norrerel.carnival.database.resolver.PortReviewGetResolver;
import norrerel.carnival.database.resolver.PortReviewPutResolver;
import norrerel.carnival.database.resolver.ReviewWeightsGetResolver;
import norrerel.carnival.database.resolver.ReviewWeightsPutResolver;
import norrerel.carnival.database.resolver.RollcallMemberGetResolver;
import norrerel.carnival.database.resolver.RollcallMemberPutResolver;
import norrerel.carnival.database.resolver.ShipAttributeReviewGetResolver;
import norrerel.carnival.database.resolver.ShipAttributeReviewPutResolver;
import norrerel.carnival.database.resolver.ShipReviewGetResolver;
import norrerel.carnival.database.resolver.ShipReviewPutResolver;
import norrerel.carnival.database.resolver.ShopGetResolver;
import norrerel.carnival.database.resolver.ShopPutResolver;
import norrerel.carnival.database.resolver.TipGetResolver;
import norrerel.carnival.database.resolver.TipPutResolver;
import norrerel.carnival.database.resolver.UserCabinDeleteResolver;
import norrerel.carnival.database.resolver.UserCabinGetResolver;
import norrerel.carnival.database.resolver.UserCabinPutResolver;
import norrerel.carnival.database.resolver.UserGetResolver;
import norrerel.carnival.database.resolver.UserPutResolver;
import norrerel.carnival.database.resolver.VenueGetResolver;
import norrerel.carnival.database.resolver.VenuePutResolver;
import norrerel.carnival.database.resolver.VenueReviewGetResolver;
import norrerel.carnival.database.resolver.VenueReviewPutResolver;
import norrerel.carnival.database.resolver.WritePortReviewGetResolver;
import norrerel.carnival.database.resolver.WritePortReviewPutResolver;
import norrerel.carnival.database.resolver.WriteReviewGetResolver;
import norrerel.carnival.database.resolver.WriteReviewPutResolver;
import norrerel.carnival.database.resolver.WriteVenueReviewGetResolver;
import norrerel.carnival.database.resolver.WriteVenueReviewPutResolver;
import norrerel.carnival.model.BrandBanner;
import norrerel.carnival.model.BrandBannerStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.BrandImage;
import norrerel.carnival.model.BrandImageStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.BrandProduct;
import norrerel.carnival.model.BrandProductStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.BrandVideo;
import norrerel.carnival.model.BrandVideoStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.CruiseReviewMap;
import norrerel.carnival.model.CruiseReviewMapStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.CruiseUserSailing;
import norrerel.carnival.model.CruiseUserSailingStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.ReviewWeights;
import norrerel.carnival.model.ReviewWeightsStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.WriteCruiseReviewStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.WritePortReview;
import norrerel.carnival.model.WritePortReviewStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.WriteVenueReview;
import norrerel.carnival.model.WriteVenueReviewStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.Brand;
import norrerel.carnival.model.database.BrandLocation;
import norrerel.carnival.model.database.BrandLocationStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.BrandStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.Cabin;
import norrerel.carnival.model.database.CabinStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.Cam;
import norrerel.carnival.model.database.CamSQLiteTypeMapping;
import norrerel.carnival.model.database.Country;
import norrerel.carnival.model.database.CountrySQLiteTypeMapping;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseCredit;
import norrerel.carnival.model.database.CruiseCreditStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.model.database.CruiseLineSQLiteTypeMapping;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.CruiseShipSQLiteTypeMapping;
import norrerel.carnival.model.database.CruiseShipsLocation;
import norrerel.carnival.model.database.CruiseShipsLocationSQLiteTypeMapping;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.model.database.DeckStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.DeckStorIOSQLiteGetResolver;
import norrerel.carnival.model.database.Destination;
import norrerel.carnival.model.database.DestinationSQLiteTypeMapping;
import norrerel.carnival.model.database.ExcursionBooking;
import norrerel.carnival.model.database.ExcursionBookingStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.ExcursionBookingStorIOSQLitePutResolver;
import norrerel.carnival.model.database.ItineraryItem;
import norrerel.carnival.model.database.ItineraryItemStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.LoyaltyBadge;
import norrerel.carnival.model.database.LoyaltyBadgeSQLiteTypeMapping;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.model.database.MessageStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.PackingChecklist;
import norrerel.carnival.model.database.PackingChecklistStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.PackingChecklistStorIOSQLitePutResolver;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.PhotoStorIOSQLiteGetResolver;
import norrerel.carnival.model.database.PhotoStorIOSQLitePutResolver;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.PortReview;
import norrerel.carnival.model.database.PortReviewStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.PortStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.RollcallMember;
import norrerel.carnival.model.database.RollcallMemberStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.ShipAttribute;
import norrerel.carnival.model.database.ShipAttributeReview;
import norrerel.carnival.model.database.ShipAttributeReviewStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.ShipAttributeSQLiteTypeMapping;
import norrerel.carnival.model.database.ShipReview;
import norrerel.carnival.model.database.ShipReviewStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.model.database.ShopDeal;
import norrerel.carnival.model.database.ShopDealSQLiteTypeMapping;
import norrerel.carnival.model.database.ShopStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.Tip;
import norrerel.carnival.model.database.TipStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.UserCabin;
import norrerel.carnival.model.database.UserStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.model.database.VenueDeck;
import norrerel.carnival.model.database.VenueDeckSQLiteTypeMapping;
import norrerel.carnival.model.database.VenueReview;
import norrerel.carnival.model.database.VenueReviewStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.VenueStorIOSQLiteDeleteResolver;
import norrerel.carnival.model.database.VenueType;
import norrerel.carnival.model.database.VenueTypeSQLiteTypeMapping;

/**
 * Only static members, so there is no per-object state; callers reach the database through the
 * static accessor and never need an instance of this class. Adding a new persisted model type
 * means adding an addTypeMapping entry inside the builder chain below, since this is the only
 * place mappings are registered for the shared instance.
 */
public class DatabaseModule {

    /**
     * Holds the lazily built StorIOSQLite; it stays null until the first successful call to
     * getStorIOSQLite and is assigned nowhere else. It is read and written only inside the
     * synchronized accessor, so the class lock guards every access to it.
     */
    private static StorIOSQLite storIOSQLite;

    /**
     * Synchronized on the class so that the null check and the assignment happen as one step. If
     * two threads make the first call at the same moment, one builds the instance and the other
     * waits, then sees the field already set and returns the same object. Without the lock both
     * could build a StorIOSQLite and end up holding different instances. After the first call
     * every call still takes the lock, but does only the check and the return.
     */
    public static synchronized StorIOSQLite getStorIOSQLite() {
        // Construction happens only on this branch. The field is assigned only after build() at
        // the end of the chain returns, so if any resolver constructor or the builder throws, the
        // field stays null. The exception reaches the caller, and the next call tries the whole
        // construction again rather than returning a half-built object.
        if (storIOSQLite == null) {
            storIOSQLite = DefaultStorIOSQLite.builder()
                    .sqliteOpenHelper(DatabaseOpenHelper.getInstance())
                    .addTypeMapping(Cam.class, new CamSQLiteTypeMapping())
                    .addTypeMapping(Country.class, new CountrySQLiteTypeMapping())
                    .addTypeMapping(Cruise.class, SQLiteTypeMapping.<Cruise>builder()
                            .putResolver(new CruisePutResolver())
                            .getResolver(new CruiseGetResolver())
                            .deleteResolver(new CruiseDeleteResolver())
                            .build())
                    .addTypeMapping(CruiseLine.class, new CruiseLineSQLiteTypeMapping())
                    .addTypeMapping(CruiseShip.class, new CruiseShipSQLiteTypeMapping())
                    .addTypeMapping(CruiseShipsLocation.class, new CruiseShipsLocationSQLiteTypeMapping())
                    .addTypeMapping(Deck.class, SQLiteTypeMapping.<Deck>builder()
                            .putResolver(new DeckPutResolver())
                            .getResolver(new DeckStorIOSQLiteGetResolver())
                            .deleteResolver(new DeckStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(Destination.class, new DestinationSQLiteTypeMapping())
                    .addTypeMapping(ExcursionBooking.class, SQLiteTypeMapping.<ExcursionBooking>builder()
                            .putResolver(new ExcursionBookingStorIOSQLitePutResolver())
                            .getResolver(new ExcursionBookingGetResolver())
                            .deleteResolver(new ExcursionBookingStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(ItineraryItem.class, SQLiteTypeMapping.<ItineraryItem>builder()
                            .putResolver(new ItineraryItemPutResolver())
                            .getResolver(new ItineraryItemGetResolver())
                            .deleteResolver(new ItineraryItemStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(LoyaltyBadge.class, new LoyaltyBadgeSQLiteTypeMapping())
                    .addTypeMapping(Message.class, SQLiteTypeMapping.<Message>builder()
                            .putResolver(new MessagePutResolver())
                            .getResolver(new MessageGetResolver())
                            .deleteResolver(new MessageStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(PackingChecklist.class, SQLiteTypeMapping.<PackingChecklist>builder()
                            .putResolver(new PackingChecklistStorIOSQLitePutResolver())
                            .getResolver(new PackingChecklistGetResolver())
                            .deleteResolver(new PackingChecklistStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(Photo.class, SQLiteTypeMapping.<Photo>builder()
                            .putResolver(new PhotoStorIOSQLitePutResolver())
                            .getResolver(new PhotoStorIOSQLiteGetResolver())
                            .deleteResolver(new PhotoDeleteResolver())
                            .build())
                    .addTypeMapping(PhotoListItem.class, SQLiteTypeMapping.<PhotoListItem>builder()
                            .putResolver(new PhotoListItemPutResolver())
                            .getResolver(new PhotoListItemGetResolver())
                            .deleteResolver(new PhotoListItemDeleteResolver())
                            .build())
                    .addTypeMapping(Port.class, SQLiteTypeMapping.<Port>builder()
                            .putResolver(new PortPutResolver())
                            .getResolver(new PortGetResolver())
                            .deleteResolver(new PortStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(PortReview.class, SQLiteTypeMapping.<PortReview>builder()
                            .putResolver(new PortReviewPutResolver())
                            .getResolver(new PortReviewGetResolver())
                            .deleteResolver(new PortReviewStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(WriteVenueReview.class, SQLiteTypeMapping.<WriteVenueReview>builder()
                            .putResolver(new WriteVenueReviewPutResolver())
                            .getResolver(new WriteVenueReviewGetResolver())
                            .deleteResolver(new WriteVenueReviewStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(WritePortReview.class, SQLiteTypeMapping.<WritePortReview>builder()
                            .putResolver(new WritePortReviewPutResolver())
                            .getResolver(new WritePortReviewGetResolver())
                            .deleteResolver(new WritePortReviewStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(WriteCruiseReview.class, SQLiteTypeMapping.<WriteCruiseReview>builder()
                            .putResolver(new WriteReviewPutResolver())
                            .getResolver(new WriteReviewGetResolver())
                            .deleteResolver(new WriteCruiseReviewStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(ReviewWeights.class, SQLiteTypeMapping.<ReviewWeights>builder()
                            .putResolver(new ReviewWeightsPutResolver())
                            .getResolver(new ReviewWeightsGetResolver())
                            .deleteResolver(new ReviewWeightsStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(CruiseReviewMap.class, SQLiteTypeMapping.<CruiseReviewMap>builder()
                            .putResolver(new CruiseReviewMapPutResolver())
                            .getResolver(new CruiseReviewMapGetResolver())
                            .deleteResolver(new CruiseReviewMapStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(CruiseUserSailing.class, SQLiteTypeMapping.<CruiseUserSailing>builder()
                            .putResolver(new CruiseUserSailingPutResolver())
                            .getResolver(new CruiseUserSailingGetResolver())
                            .deleteResolver(new CruiseUserSailingStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(RollcallMember.class, SQLiteTypeMapping.<RollcallMember>builder()
                            .putResolver(new RollcallMemberPutResolver())
                            .getResolver(new RollcallMemberGetResolver())
                            .deleteResolver(new RollcallMemberStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(ShipAttributeReview.class, SQLiteTypeMapping.<ShipAttributeReview>builder()
                            .putResolver(new ShipAttributeReviewPutResolver())
                            .getResolver(new ShipAttributeReviewGetResolver())
                            .deleteResolver(new ShipAttributeReviewStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(ShipAttribute.class, new ShipAttributeSQLiteTypeMapping())
                    .addTypeMapping(ShipReview.class, SQLiteTypeMapping.<ShipReview>builder()
                            .putResolver(new ShipReviewPutResolver())
                            .getResolver(new ShipReviewGetResolver())
                            .deleteResolver(new ShipReviewStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(Shop.class, SQLiteTypeMapping.<Shop>builder()
                            .putResolver(new ShopPutResolver())
                            .getResolver(new ShopGetResolver())
                            .deleteResolver(new ShopStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(ShopDeal.class, new ShopDealSQLiteTypeMapping())
                    .addTypeMapping(Tip.class, SQLiteTypeMapping.<Tip>builder()
                            .putResolver(new TipPutResolver())
                            .getResolver(new TipGetResolver())
                            .deleteResolver(new TipStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(User.class, SQLiteTypeMapping.<User>builder()
                            .putResolver(new UserPutResolver())
                            .getResolver(new UserGetResolver())
                            .deleteResolver(new UserStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(Venue.class, SQLiteTypeMapping.<Venue>builder()
                            .putResolver(new VenuePutResolver())
                            .getResolver(new VenueGetResolver())
                            .deleteResolver(new VenueStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(Brand.class, SQLiteTypeMapping.<Brand>builder()
                            .putResolver(new BrandPutResolver())
                            .getResolver(new BrandGetResolver())
                            .deleteResolver(new BrandStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(BrandProduct.class, SQLiteTypeMapping.<BrandProduct>builder()
                            .putResolver(new BrandProductPutResolver())
                            .getResolver(new BrandProductGetResolver())
                            .deleteResolver(new BrandProductStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(BrandBanner.class, SQLiteTypeMapping.<BrandBanner>builder()
                            .putResolver(new BrandBannerPutResolver())
                            .getResolver(new BrandBannerGetResolver())
                            .deleteResolver(new BrandBannerStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(BrandLocation.class, SQLiteTypeMapping.<BrandLocation>builder()
                            .putResolver(new BrandLocationPutResolver())
                            .getResolver(new BrandLocationGetResolver())
                            .deleteResolver(new BrandLocationStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(BrandImage.class, SQLiteTypeMapping.<BrandImage>builder()
                            .putResolver(new BrandImagePutResolver())
                            .getResolver(new BrandImageGetResolver())
                            .deleteResolver(new BrandImageStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(BrandVideo.class, SQLiteTypeMapping.<BrandVideo>builder()
                            .putResolver(new BrandVideoPutResolver())
                            .getResolver(new BrandVideoGetResolver())
                            .deleteResolver(new BrandVideoStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(UserCabin.class, SQLiteTypeMapping.<UserCabin>builder()
                            .putResolver(new UserCabinPutResolver())
                            .getResolver(new UserCabinGetResolver())
                            .deleteResolver(new UserCabinDeleteResolver())
                            .build())
                    .addTypeMapping(Cabin.class, SQLiteTypeMapping.<Cabin>builder()
                            .putResolver(new CabinPutResolver())
                            .getResolver(new CabinGetResolver())
                            .deleteResolver(new CabinStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(VenueDeck.class, new VenueDeckSQLiteTypeMapping())
                    .addTypeMapping(VenueReview.class, SQLiteTypeMapping.<VenueReview>builder()
                            .putResolver(new VenueReviewPutResolver())
                            .getResolver(new VenueReviewGetResolver())
                            .deleteResolver(new VenueReviewStorIOSQLiteDeleteResolver())
                            .build())
                    .addTypeMapping(VenueType.class, new VenueTypeSQLiteTypeMapping())
                    .addTypeMapping(CruiseCredit.class, SQLiteTypeMapping.<CruiseCredit>builder()
                            .putResolver(new CruiseCreditPutResolver())
                            .getResolver(new CruiseCreditGetResolver())
                            .deleteResolver(new CruiseCreditStorIOSQLiteDeleteResolver())
                            .build())
                    .build();
        }
        // Returns the same object on every call after the first successful build, so type mappings
        // registered above cannot be changed or added for the life of the process through this
        // accessor.
        return storIOSQLite;
    }

}

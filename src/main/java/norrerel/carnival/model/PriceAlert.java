/*
 * Turns a price-alert entity into a model for one cruise and one cabin type. The model holds the
 * current price and, when the user is watching, a watch id, a start price and a start time in
 * epoch seconds. getPriceAlerts builds one model per map entry, skips entries whose cabin type
 * cannot be resolved, and sorts the result by cabin type id. A non-zero watchId is the only sign
 * of watching. setWatchingInfo and removeWatchingInfo switch the watch fields on and off together.
 */
package norrerel.carnival.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.PriceAlertEntity;
import norrerel.carnival.utils.ThreeTenUtils;

import timber.log.Timber;

public class PriceAlert {

    private final PriceAlertEntity.PriceAlertCabinType cabinType;
    private final double currentPrice;
    private final long cruiseId;
    /**
     * Zero means not watching; isUserWatching tests exactly this value.
     */
    private long watchId;
    /**
     * Boxed so it can be null while the user is not watching.
     */
    private Double startPrice;
    private Long startDateSeconds;


    public PriceAlert(PriceAlertEntity entity) throws PriceAlertEntity.PriceAlertCabinType.CabinTypeNotFoundException {

        // Throws CabinTypeNotFoundException when the entity's cabin type is not recognized, so no
        // model is built for that entity.
        this.cabinType = PriceAlertEntity.PriceAlertCabinType.getCabinType(entity.getCabinType());
        this.currentPrice = entity.getCurrentPrice();
        this.cruiseId = entity.getCruiseId();
        // When the entity is not watched, watchId stays 0 and the two boxed fields stay null.
        if(entity.isUserWatching()) {
            this.watchId = entity.getWatchId();
            this.startPrice = entity.getStartPrice();
            this.startDateSeconds = ThreeTenUtils.getZonedDateTime(entity.getStartDate()).toEpochSecond();
        }
    }

    public static ArrayList<PriceAlert> getPriceAlerts(HashMap<String, PriceAlertEntity> entityHashMap){
        ArrayList<PriceAlert> models = new ArrayList<>(entityHashMap.size());

        // Each failing entry is logged and dropped, so the list can be shorter than the map.
        for(Map.Entry<String, PriceAlertEntity> entityEntry : entityHashMap.entrySet()){

            try {
                models.add(new PriceAlert(entityEntry.getValue()));
            } catch (PriceAlertEntity.PriceAlertCabinType.CabinTypeNotFoundException e) {
                Timber.e(e);
            }
        }

        // HashMap iteration order is arbitrary, so this sort by cabin type id sets the order
        // callers see. Alerts that share an id keep that arbitrary relative order.
        Collections.sort(models, (priceAlert, t1) -> priceAlert.getCabinType().id.compareTo(t1.getCabinType().id));

        return models;
    }

    public PriceAlertEntity.PriceAlertCabinType getCabinType() {
        return cabinType;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public long getWatchId() {
        return watchId;
    }

    /**
     * Unboxes startPrice, so call it only while isUserWatching() is true; otherwise the null field
     * throws NullPointerException.
     */
    public double getStartPrice() {
        return startPrice;
    }

    /**
     * Same precondition as getStartPrice: the boxed field is null when not watching.
     */
    public long getStartDateSeconds() {
        return startDateSeconds;
    }

    public long getCruiseId() {
        return cruiseId;
    }

    public boolean isUserWatching(){ return this.watchId != 0L;}

    public void setWatchingInfo(long id, double startPrice, long startDateSeconds) {
        this.watchId = id;
        this.startPrice = startPrice;
        this.startDateSeconds = startDateSeconds;
    }

    /**
     * Starts a watch at today's price and time. For example, with currentPrice 899.0, startPrice
     * becomes 899.0 and startDateSeconds becomes the current epoch second.
     */
    public void setWatchingInfo(long id){
        setWatchingInfo(id, getCurrentPrice(), ZonedDateTime.now().toEpochSecond());
    }

    /**
     * Resets all three watch fields together so isUserWatching() turns false.
     */
    public void removeWatchingInfo() {
        this.watchId = 0L;
        this.startPrice = null;
        this.startDateSeconds = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PriceAlert that = (PriceAlert) o;

        // watchId is left out of equality. Two alerts that differ only by watch id are equal, but
        // alerts with different start price or start date are not.
        if (Double.compare(that.currentPrice, currentPrice) != 0) return false;
        if (cruiseId != that.cruiseId) return false;
        if (cabinType != that.cabinType) return false;
        if (!Objects.equals(startPrice, that.startPrice)) return false;
        return Objects.equals(startDateSeconds, that.startDateSeconds);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = cabinType != null ? cabinType.hashCode() : 0;
        temp = Double.doubleToLongBits(currentPrice);
        // Folds the 64-bit pattern of the double into an int by XOR of its high and low halves,
        // matching Double.hashCode.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (cruiseId ^ (cruiseId >>> 32));
        result = 31 * result + (startPrice != null ? startPrice.hashCode() : 0);
        result = 31 * result + (startDateSeconds != null ? startDateSeconds.hashCode() : 0);
        return result;
    }
}

/*
 * Holds a cruise's price for one cabin type and, once setWatchingInfo is called, the id, start
 * price and start date of a price watch; isUserWatching reports whether that watch id is nonzero.
 * The nested enum maps display names to ids and rejects unknown names with a checked exception.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class PriceAlertEntity {

    private String cabinType;
    private double currentPrice;
    private final long cruiseId;
    /**
     * Stays 0 until setWatchingInfo is called, so isUserWatching is false for a new instance and
     * also for a watch id of 0.
     */
    private long watchId;
    /**
     * Stays null until setWatchingInfo boxes the double passed to it.
     */
    private Double startPrice;
    private DateObject startDate;

    public PriceAlertEntity(String cabinType, double currentPrice, long cruiseId) {
        this.cabinType = cabinType;
        this.currentPrice = currentPrice;
        this.cruiseId = cruiseId;
    }

    public String getCabinType() {
        return cabinType;
    }

    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public long getWatchId() {
        return watchId;
    }

    public boolean isUserWatching() {
        return watchId != 0;
    }

    public Double getStartPrice() {
        return startPrice;
    }

    public DateObject getStartDate() {
        return startDate;
    }

    public long getCruiseId() {
        return cruiseId;
    }

    public void setWatchingInfo(final long watchId, final double startPrice, final DateObject startDate) {
        this.watchId = watchId;
        this.startPrice = startPrice;
        this.startDate = startDate;
    }

    public enum PriceAlertCabinType {
        Inside     ( "Inside", "1"     ),
        Oceanview  ( "Oceanview", "2"  ),
        Balcony    ( "Balcony", "3"    ),
        Suite      ( "Suite", "4"      );

        public final String name;
        public final String id;

        PriceAlertCabinType(String name, String id) {
            this.name = name;
            this.id = id;
        }

        /**
         * Matches by exact, case-sensitive equality: "Balcony" returns Balcony, while "balcony"
         * throws with the message "balcony is an invalid cabin type"; a null argument throws
         * NullPointerException from equals.
         */
        public static PriceAlertCabinType getCabinType(String cabinType) throws CabinTypeNotFoundException {
            if (cabinType.equals(Inside.name)) {
                return Inside;
            } else if (cabinType.equals(Oceanview.name)) {
                return Oceanview;
            } else if (cabinType.equals(Balcony.name)) {
                return Balcony;
            } else if (cabinType.equals(Suite.name)) {
                return Suite;
            } else {
                throw new CabinTypeNotFoundException(cabinType + " is an invalid cabin type");
            }
        }

        /**
         * Checked, so callers of getCabinType must catch or declare it; the package-private
         * constructor means only code in this package can create it.
         */
        public static class CabinTypeNotFoundException extends Exception {
            CabinTypeNotFoundException(String message) {
                super(message);
            }
        }
    }

}

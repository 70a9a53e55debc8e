/*
 * Gson model for a packing checklist reply: the "packing_list" object is read into the nested
 * PackingChecklistEntity, which holds the list id, the login id, the rollcall id, the item list
 * and the DateObject from "updated".
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.PackingItemEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class PackingChecklistResponse {

    @SerializedName("packing_list")
    private PackingChecklistEntity packingChecklistEntity;

    public PackingChecklistEntity getPackingChecklistEntity() {
        return packingChecklistEntity;
    }

    /**
     * The class is static, so Gson can create it without an enclosing PackingChecklistResponse
     * instance.
     */
    public static class PackingChecklistEntity {

        private long id;
        /**
         * The JSON "login_id" is stored and returned under the name userId.
         */
        @SerializedName("login_id")
        private long userId;
        @SerializedName("rollcall_id")
        private long rollcallId;
        /**
         * Items are parsed in array order into PackingItemEntity objects; the list is null when
         * "items" is absent.
         */
        @SerializedName("items")
        private ArrayList<PackingItemEntity> packingItemEntities;
        @SerializedName("updated")
        private DateObject updatedDateObject;

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public long getRollcallId() {
            return rollcallId;
        }

        public ArrayList<PackingItemEntity> getPackingItemEntities() {
            return packingItemEntities;
        }

        public DateObject getUpdatedDateObject() {
            return updatedDateObject;
        }
    }
}

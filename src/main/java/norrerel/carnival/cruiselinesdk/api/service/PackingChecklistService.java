/*
 * Declares the Retrofit endpoints that load and save one rollcall's packing checklist; both return
 * the checklist response.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PackingChecklistResponse;

public interface PackingChecklistService {

    @GET("/rollcall/{rollcall_id}/packing_list")
    Observable<APIResponse<PackingChecklistResponse>> getPackingChecklist(@Path("rollcall_id") long rollcallId);

    /**
     * The whole list goes as one items form field string, in whatever format the caller builds.
     */
    @FormUrlEncoded
    @POST("/rollcall/{rollcall_id}/packing_list")
    Observable<APIResponse<PackingChecklistResponse>> savePackingChecklist(@Path("rollcall_id") long rollcallId, @Field("items") String items);

}

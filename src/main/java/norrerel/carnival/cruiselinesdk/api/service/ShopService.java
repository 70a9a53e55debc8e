/*
 * Declares the Retrofit endpoints for shops at a port, each returning an RxJava 1 Observable: the
 * shop list, one shop's detail, its deals, its categories and the shops within one category. Most
 * calls address the port by numeric id, and all except getShopsOfCategory wrap a typed response
 * model in APIResponse.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.ShopCategoryResponse;
import norrerel.carnival.cruiselinesdk.model.response.ShopDealsResponse;
import norrerel.carnival.cruiselinesdk.model.response.ShopDetailResponse;
import norrerel.carnival.cruiselinesdk.model.response.ShopsResponse;

/**
 * Service for retrieving on-shore activity specific API calls
 */
public interface ShopService {

    /**
     * The trailing slash in the template is kept in the request path.
     */
    @GET("/port/{port_id}/shops/")
    Observable<APIResponse<ShopsResponse>> getShops(@Path("port_id") long portId);

    /**
     * Both ids are substituted into the path, and a null is impossible because both are
     * primitives.
     */
    @GET("/port/{port_id}/shops/{shop_id}")
    Observable<APIResponse<ShopDetailResponse>> getShopsDetail(@Path("port_id") long portId, @Path("shop_id") long shopId);

    @GET("/port/{port_id}/shops/deals")
    Observable<APIResponse<ShopDealsResponse>> getDeals(@Path("port_id") long portId);

    /**
     * Unlike the other calls, this one addresses the port by its slug string rather than a numeric
     * id.
     */
    @GET("/port/{port_slug}/shops/categories")
    Observable<APIResponse<ShopCategoryResponse>> getShopCategories(@Path("port_slug") String itemSlug);

    /**
     * Note: this endpoint returns a raw APIResponse and isn't tied to a
     * typed response model.
     */
    @GET("/port/{port_id}/shops/categories/{category_name}")
    Observable<APIResponse> getShopsOfCategory(@Path("port_id") long port_id,
                                               @Path("category_name") String category_name);
}

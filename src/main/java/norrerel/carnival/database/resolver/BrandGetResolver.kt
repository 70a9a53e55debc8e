/*
 * Builds a full Brand from a brand row. BrandStorIOSQLiteGetResolver maps the row's own columns,
 * then five blocking queries keyed on the brand's id fill products, banners, images, videos and
 * locations. Each product then gets one more query for its images, looked up by product id. Every
 * child loader returns an empty list when nothing matches. All of this runs inside mapFromCursor,
 * on the caller's thread, for every row the outer query returns.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.BrandBanner
import norrerel.carnival.model.BrandImage
import norrerel.carnival.model.BrandProduct
import norrerel.carnival.model.BrandVideo
import norrerel.carnival.model.database.Brand
import norrerel.carnival.model.database.BrandLocation
import norrerel.carnival.model.database.BrandStorIOSQLiteGetResolver

class BrandGetResolver : GetResolver<Brand>() {

    override fun mapFromCursor(
        storIOSQLite: StorIOSQLite,
        cursor: Cursor): Brand {

        // The base mapping must come first, because every child query below is keyed on the
        // brand.id it sets.
        val brand = BrandStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        // Example: a brand with three products costs one products query plus three product-image
        // queries, then one each for banners, images, videos and locations, eight queries in
        // total.
        brand.products = getProducts(storIOSQLite, brand.id)
        brand.banners = getBanners(storIOSQLite, brand.id)
        brand.images = getImages(storIOSQLite, brand.id)
        brand.videos = getVideos(storIOSQLite, brand.id)
        brand.locations = getLocations(storIOSQLite, brand.id)

        return brand
    }

    /**
     * The cursor returned here holds only brand rows; the child lookups happen later, in
     * mapFromCursor.
     */
    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {

        return  storIOSQLite
                    .lowLevel()
                    .rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return  storIOSQLite
                    .lowLevel()
                    .query( query)
    }

    /**
     * Loads rows from brand_video whose brand_id equals the given id and copies them into a new
     * ArrayList, so a null result gives an empty list rather than null.
     */
    private fun getVideos(storIOSQLite: StorIOSQLite, brandId: Long): ArrayList<BrandVideo> {
        val videos = ArrayList<BrandVideo>()

        val c = storIOSQLite.get()
                .listOfObjects(BrandVideo::class.java)
                .withQuery(Query.builder()
                        .table("brand_video")
                        .where("brand_id = ?")
                        .whereArgs(brandId)
                        .build()).prepare().executeAsBlocking()

        if (c != null)
            videos.addAll(c)
        return videos
    }

    /**
     * Unlike getImages, this filters brand_image on product_id, and getProducts passes the id in
     * as a string built with toString().
     */
    private fun getProductImages(storIOSQLite: StorIOSQLite, productId: String): ArrayList<BrandImage> {
        val images = ArrayList<BrandImage>()

        val c = storIOSQLite.get()
                .listOfObjects(BrandImage::class.java)
                .withQuery(Query.builder()
                        .table("brand_image")
                        .where("product_id = ?")
                        .whereArgs(productId)
                        .build()).prepare().executeAsBlocking()
        if (c != null)
            images.addAll(c)
        return images
    }

    private fun getImages(storIOSQLite: StorIOSQLite, brandId: Long): ArrayList<BrandImage> {
        val images = ArrayList<BrandImage>()

        val c = storIOSQLite.get()
                .listOfObjects(BrandImage::class.java)
                .withQuery(Query.builder()
                        .table("brand_image")
                        .where("brand_id = ?")
                        .whereArgs(brandId)
                        .build()).prepare().executeAsBlocking()
        if (c != null)
            images.addAll(c)
        return images
    }

    /**
     * Loads the brand's rows from brand_products, then fills each product's images with one more
     * query per product.
     */
    private fun getProducts(storIOSQLite: StorIOSQLite, brandId: Long): ArrayList<BrandProduct> {
        val products = ArrayList<BrandProduct>()
        val c: List<BrandProduct>? = storIOSQLite.get()
                .listOfObjects(BrandProduct::class.java)
                .withQuery(Query.builder()
                        .table("brand_products")
                        .where("brand_id = ?")
                        .whereArgs(brandId)
                        .build()).prepare().executeAsBlocking()
        if (c != null)
            products.addAll(c)

        // addAll copies references, so setting images on the elements of c also changes the
        // objects already held in products.
        for (product in c!!) {
            product.images = getProductImages(storIOSQLite, product.id.toString())
        }
        return products
    }
    private fun getBanners(storIOSQLite: StorIOSQLite, brandId: Long): ArrayList<BrandBanner> {
        val banners = ArrayList<BrandBanner>()

        val c = storIOSQLite.get()
                .listOfObjects(BrandBanner::class.java)
                .withQuery(Query.builder()
                        .table("brand_banner")
                        .where("brand_id = ?")
                        .whereArgs(brandId)
                        .build()).prepare().executeAsBlocking()
        if (c != null)
            banners.addAll(c)
        return banners
    }
    /**
     * Reads the brand's brand_locations rows; like the other loaders, it returns an empty list,
     * not null, when there are none.
     */
    private fun getLocations(storIOSQLite: StorIOSQLite, brandId: Long): ArrayList<BrandLocation> {
        val locations = ArrayList<BrandLocation>()

        val c = storIOSQLite.get()
                .listOfObjects(BrandLocation::class.java)
                .withQuery(Query.builder()
                        .table("brand_locations")
                        .where("brand_id = ?")
                        .whereArgs(brandId)
                        .build()).prepare().executeAsBlocking()
        if (c != null)
            locations.addAll(c)
        return locations
    }

}

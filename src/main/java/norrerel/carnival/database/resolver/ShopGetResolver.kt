/*
 * Loads shops and attaches each shop's deals. After the generated resolver maps the columns, a
 * blocking query pulls every shop_deals row whose shop_id equals the shop's id. That list is then
 * set on the shop. The performGet overloads forward queries unchanged to the low-level StorIO
 * layer.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.Shop
import norrerel.carnival.model.database.ShopDeal
import norrerel.carnival.model.database.ShopStorIOSQLiteGetResolver

class ShopGetResolver : GetResolver<Shop>() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): Shop {
        val shop: Shop = ShopStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        // A shop with no deals receives an empty list, and the list is set as returned, without
        // the ArrayList copy the ship review resolver makes.
        shop.setShopDeals(getShopDeals(storIOSQLite, shop.id))
        return shop
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    private fun getShopDeals(storIOSQLite: StorIOSQLite, shopId: Long): List<ShopDeal>? {
        return storIOSQLite.get()
                .listOfObjects(ShopDeal::class.java)
                .withQuery(Query.builder()
                        .table("shop_deals")
                        .where("shop_id = ?")
                        .whereArgs(shopId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }
}

/*
 * Turns a ShopDeal into a delete of the shop_deals row whose id equals the deal's id. The table
 * name is a literal and must match ShopDeal.TABLE_NAME.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class ShopDealStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ShopDeal> {
    @Override
    public DeleteQuery mapToDeleteQuery(ShopDeal object) {
        return DeleteQuery.builder()
                .table("shop_deals")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}

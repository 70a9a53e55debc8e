package norrerel.carnival.cruiselinesdk.model.data.brandshopping;

/**
 * An entry of a brand's "locations" list. Nothing reads its members yet.
 */
public class BrandLocationEntity {
}

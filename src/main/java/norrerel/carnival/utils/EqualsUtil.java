/*
 * Equality helpers overloaded for primitives and objects, so callers can compare fields of any
 * type the same way.
 */
package norrerel.carnival.utils;

import java.util.Objects;

public final class EqualsUtil
{
    /**
     * Comparing the raw bits treats NaN as equal to NaN, and 0.0f as different from -0.0f, which
     * is the opposite of what == does.
     */
    public static boolean areEqual(float thisFloat, float thatFloat) {
        return Float.floatToIntBits(thisFloat) == Float.floatToIntBits(thatFloat);
    }

    public static boolean areEqual(double thisDouble, double thatDouble) {
        return Double.doubleToLongBits(thisDouble) == Double.doubleToLongBits(thatDouble);
    }

    public static boolean areEqual(Object thisObject, Object thatObject) {
        // Two nulls are equal; otherwise the first object's equals decides.
        return Objects.equals(thisObject, thatObject);
    }

    public static boolean areEqual(char thisChar, char thatChar) {
        return thisChar == thatChar;
    }

    public static boolean areEqual(long thisLong, long thatLong) {
        return thisLong == thatLong;
    }

    public static boolean areEqual(boolean thisBoolean, boolean thatBoolean) {
        return thisBoolean == thatBoolean;
    }
}

package norrerel.carnival.utils;

import java.util.Date;
import java.util.UUID;

public class IdGenerator {
    /**
     * Generate a random ID.
     * Random UUID string. For uniqueness within the app.
     *
     * @return randomID
     */
    public static String getRandomId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Generate a unique ID.
     * ID only unique up to 2147483647L (Int MAX)
     *
     * @return unique ID
     */
    public static int getUniqueId() {
        // Epoch seconds, so two calls within the same second return the same ID; the modulo keeps
        // it in 0..2147483646.
        return (int) ( new Date().getTime() / 1000L % Integer.MAX_VALUE);
    }
}

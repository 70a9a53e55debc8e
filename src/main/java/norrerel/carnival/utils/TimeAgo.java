package norrerel.carnival.utils;

import java.util.concurrent.TimeUnit;

/**
 * Turns an elapsed time into English text such as "3 hours ago". The level is how many units are
 * named, largest first: 90,000 ms gives "1 minute ago" at level 1 and "1 minute, 30 seconds ago"
 * at level 2. Under a second, or a negative time, gives "just now".
 */
public class TimeAgo {
    private static final long[] UNIT_MILLIS = {
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(7),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1)
    };
    private static final String[] UNIT_NAMES = {"year", "month", "week", "day", "hour", "minute", "second"};

    private TimeAgo() {
    }

    public static String toRelativeWithLevel(long elapsedMillis, int level) {
        StringBuilder text = new StringBuilder();
        long rest = elapsedMillis;
        int named = 0;
        for (int i = 0; i < UNIT_MILLIS.length && named < level; i++) {
            long count = rest / UNIT_MILLIS[i];
            if (count > 0) {
                if (named > 0) {
                    text.append(", ");
                }
                text.append(count).append(' ').append(UNIT_NAMES[i]);
                if (count > 1) {
                    text.append('s');
                }
                rest -= count * UNIT_MILLIS[i];
                named++;
            } else if (named > 0) {
                // Units after the largest one are consecutive: 1 day and 5 minutes at level 2
                // reads "1 day ago", not "1 day, 5 minutes ago".
                named++;
            }
        }
        return named == 0 ? "just now" : text.append(" ago").toString();
    }
}

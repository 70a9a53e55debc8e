/*
 * Puts popular cruise lines before the rest. Within each group, lines are ordered by name in
 * natural String order, which is case-sensitive.
 */
package norrerel.carnival.utils;

import java.util.Comparator;

import norrerel.carnival.model.database.CruiseLine;

public class CruiseLinePopularComparator implements Comparator<CruiseLine> {

    @Override
    public int compare(CruiseLine o1, CruiseLine o2) {
        if (o1.isPopular() && !o2.isPopular())
            return -1;
        else if (o2.isPopular() && !o1.isPopular())
            return 1;
        else
            //Both are popular OR unpopular, sort by name.
            return o1.getName().compareTo(o2.getName());
    }

}

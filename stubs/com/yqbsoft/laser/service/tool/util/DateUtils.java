// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.yqbsoft.laser.service.tool.util;

import java.util.Date;

public class DateUtils {
    /** 1 when b is later than a, -1 when it is earlier, 0 when they are equal. */
    public static int compareDate(Date a, Date b) {
        return b.compareTo(a);
    }
}

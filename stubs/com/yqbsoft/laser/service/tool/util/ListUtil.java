// Stand-in for the maker's library, which cannot be had: hands on to Spring's CollectionUtils.
package com.yqbsoft.laser.service.tool.util;

import java.util.List;

import org.springframework.util.CollectionUtils;

public class ListUtil {
    public static boolean isEmpty(List<?> list) {
        return CollectionUtils.isEmpty(list);
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }
}

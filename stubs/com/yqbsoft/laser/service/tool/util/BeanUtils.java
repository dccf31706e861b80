// Stand-in for the maker's library, which cannot be had: hands on to Spring's BeanUtils.
package com.yqbsoft.laser.service.tool.util;

public class BeanUtils {
    public static void copyAllPropertys(Object dest, Object src) {
        org.springframework.beans.BeanUtils.copyProperties(src, dest);
    }
}

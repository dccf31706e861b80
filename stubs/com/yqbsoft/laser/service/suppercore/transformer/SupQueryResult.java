// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.yqbsoft.laser.service.suppercore.transformer;

import java.util.List;

import lombok.Data;

@Data
public class SupQueryResult<T> {
    private List<T> list;
    private long total;
}

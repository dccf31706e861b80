/*
 * Pages gt_gift rows, keyed by gift_id, through BaseService.query with no in-memory filter, so
 * total equals the SQL match count.
 */
package cn.com.qj.bff.service.gt;

import cn.com.qj.bff.domain.gt.GtGiftReDomain;
import cn.com.qj.bff.service.BaseService;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/** Reads the gifts, which the gift service owns. */
@Service
public class GtGiftService extends BaseService<GtGiftReDomain> {
    public GtGiftService() {
        super("gt_gift", "gift_id", GtGiftReDomain.class);
    }

    public SupQueryResult<GtGiftReDomain> queryGiftPage(Map<String, Object> param) {
        // Keys such as giftNo or tenantCode become equality or fuzzy filters.
        return query(param, null);
    }
}

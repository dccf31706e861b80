/*
 * Pages gt_gift_rel rows, keyed by gift_rel_id, through BaseService.query with no extra filter;
 * only reading is exposed.
 */
package cn.com.qj.bff.service.gt;

import cn.com.qj.bff.domain.gt.GtGiftRelReDomain;
import cn.com.qj.bff.service.BaseService;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/** Reads the gift relations, which the gift service owns. */
@Service
public class GtGiftRelService extends BaseService<GtGiftRelReDomain> {
    public GtGiftRelService() {
        super("gt_gift_rel", "gift_rel_id", GtGiftRelReDomain.class);
    }

    public SupQueryResult<GtGiftRelReDomain> queryGiftRelPage(Map<String, Object> param) {
        // Keys named for columns, such as giftCode or tenantCode, become filters.
        return query(param, null);
    }
}

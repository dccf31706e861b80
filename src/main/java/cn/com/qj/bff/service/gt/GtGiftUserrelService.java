/*
 * Batch writer for gt_gift_userrel rows, keyed by gift_userrel_id.
 */
package cn.com.qj.bff.service.gt;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.gt.GtGiftUserrelDomain;
import cn.com.qj.bff.service.BaseService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class GtGiftUserrelService extends BaseService<GtGiftUserrelDomain> {
    public GtGiftUserrelService() {
        super("gt_gift_userrel", "gift_userrel_id", GtGiftUserrelDomain.class);
    }

    public HtmlJsonReBean saveGiftUserrelBatch(List<GtGiftUserrelDomain> gtGiftUserrelDomainList) {
        // One INSERT per element in list order; an empty list inserts nothing and still reports
        // success, and an exception from one insert stops the rest.
        gtGiftUserrelDomainList.forEach(this::insert);
        return new HtmlJsonReBean();
    }
}

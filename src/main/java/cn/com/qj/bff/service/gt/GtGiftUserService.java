/*
 * Inserts gt_gift_user rows, keyed by gift_user_id, and returns each new row's code.
 */
package cn.com.qj.bff.service.gt;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.gt.GtGiftUserDomain;
import cn.com.qj.bff.domain.gt.GtGiftUserReDomain;
import cn.com.qj.bff.service.BaseService;

import org.springframework.stereotype.Service;

@Service
public class GtGiftUserService extends BaseService<GtGiftUserReDomain> {
    public GtGiftUserService() {
        super("gt_gift_user", "gift_user_id", GtGiftUserReDomain.class);
    }

    public HtmlJsonReBean saveGiftUser(GtGiftUserDomain gtGiftUserDomain) {
        // Any giftUserCode the caller set is overwritten, so each save gets a fresh 32-character
        // code.
        gtGiftUserDomain.setGiftUserCode(newCode());
        insert(gtGiftUserDomain);
        return saved(gtGiftUserDomain.getGiftUserCode());
    }
}

/*
 * Writes and pages the cd_cardp_user records, keyed by cardp_user_id; saving inserts the bean's
 * non-null column properties and reports success without a code.
 */
package cn.com.qj.bff.service.cd;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cd.CdCardpUserDomain;
import cn.com.qj.bff.domain.cd.CdCardpUserReDomain;
import cn.com.qj.bff.service.BaseService;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class CdCardpUserService extends BaseService<CdCardpUserReDomain> {
    public CdCardpUserService() {
        super("cd_cardp_user", "cardp_user_id", CdCardpUserReDomain.class);
    }

    public HtmlJsonReBean saveCardpUser(CdCardpUserDomain cdCardpUserDomain) {
        insert(cdCardpUserDomain);
        return new HtmlJsonReBean();
    }

    public SupQueryResult<CdCardpUserReDomain> queryCardpUserPage(Map<String, Object> param) {
        // No in-memory filter, so total is the SQL match count before paging.
        return query(param, null);
    }
}

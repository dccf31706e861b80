/*
 * Card store over cd_cardplist, keyed by cardplist_id, that keeps each card's password encrypted
 * with AESUtil under the card's cardpRtype. Saving fills a missing code and encrypts the password
 * before the insert. Updating re-encrypts the password under the current type, and paging can
 * match a plain password by decrypting each candidate row in memory. State changes go through
 * updateState, so they succeed only from the given old state.
 */
package cn.com.qj.bff.service.cd;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cd.CdCardplistDomain;
import cn.com.qj.bff.domain.cd.CdCardplistReDomain;
import cn.com.qj.bff.service.BaseService;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.AESUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class CdCardplistService extends BaseService<CdCardplistReDomain> {
    public CdCardplistService() {
        super("cd_cardplist", "cardplist_id", CdCardplistReDomain.class);
    }

    public HtmlJsonReBean saveCardplist(CdCardplistDomain cdCardplistDomain) {
        if (StringUtils.isBlank(cdCardplistDomain.getCardplistCode())) {
            // newCode gives 32 hex characters; a code the caller sent is kept.
            cdCardplistDomain.setCardplistCode(newCode());
        }
        // Encrypted before the insert, so cardp_pass holds only ciphertext; the code comes back in
        // dataObj.
        cdCardplistDomain.setCardpPass(AESUtil.encrypt(cdCardplistDomain.getCardpPass(), cdCardplistDomain.getCardpRtype()));
        insert(cdCardplistDomain);
        return saved(cdCardplistDomain.getCardplistCode());
    }

    public CdCardplistReDomain getCardplist(Integer cardplistId) {
        return get(cardplistId);
    }

    public CdCardplistReDomain getCardplistByCode(String tenantCode, String cardplistCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        param.put("cardplistCode", cardplistCode);
        return first(query(param, null));
    }

    public HtmlJsonReBean deleteCardplist(Integer cardplistId) {
        return delete(cardplistId);
    }

    /** A sent cardpPass other than the stored one is a new password; the password stays encrypted under the card's type. */
    public HtmlJsonReBean updateCardplist(CdCardplistDomain cdCardplistDomain) {
        CdCardplistReDomain stored = null == cdCardplistDomain.getCardplistId() ? null : get(cdCardplistDomain.getCardplistId());
        if (null != stored) {
            // A null password, or the stored ciphertext sent back, means no change, so the stored
            // password is decrypted under the old type; any other value is taken as a new plain
            // password.
            String cardpPass = null == cdCardplistDomain.getCardpPass() || cdCardplistDomain.getCardpPass().equals(stored.getCardpPass())
                    ? AESUtil.decrypt(stored.getCardpPass(), stored.getCardpRtype()) : cdCardplistDomain.getCardpPass();
            // Encrypted under the sent type, or under the stored type when none is sent; changing
            // k-N1 to k-X keeps the same password readable.
            cdCardplistDomain.setCardpPass(AESUtil.encrypt(cardpPass, null == cdCardplistDomain.getCardpRtype() ? stored.getCardpRtype() : cdCardplistDomain.getCardpRtype()));
        }
        // With no id, the bean goes out unchanged; WHERE key = NULL matches no row, so the error
        // result comes back.
        return update(cdCardplistDomain.getCardplistId(), cdCardplistDomain);
    }

    public HtmlJsonReBean updateCardplistState(Integer cardplistId, Integer dataState, Integer oldDataState) {
        return updateState("data_state", cardplistId, dataState, oldDataState);
    }

    public HtmlJsonReBean updateCardplistStateType(Integer cardplistId, Integer stateType, Integer oldStateType) {
        return updateState("state_type", cardplistId, stateType, oldStateType);
    }

    /** A cardpPass key matches the cards whose decrypted password equals it; with no value, none. */
    public SupQueryResult<CdCardplistReDomain> queryCardplistPage(Map<String, Object> param) {
        if (!param.containsKey("cardpPass")) {
            return query(param, null);
        }
        Map<String, Object> cardParam = new HashMap<>(param);
        // Removed from the copy so it is not compared as a column against the ciphertext; the
        // caller's map stays as it was.
        Object cardpPass = cardParam.remove("cardpPass");
        // Each row is decrypted under its own type, and total counts only the matches before
        // paging.
        return query(cardParam, card -> null != cardpPass && cardpPass.equals(AESUtil.decrypt(card.getCardpPass(), card.getCardpRtype())));
    }
}

/*
 * A relation row of gt_gift_rel that links a gift code to a tenant.
 */
package cn.com.qj.bff.domain.gt;

import lombok.Data;

@Data
public class GtGiftRelReDomain {
    private String giftCode;
    private String tenantCode;
}

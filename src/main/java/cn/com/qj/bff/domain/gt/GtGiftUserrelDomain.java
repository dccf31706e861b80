/*
 * Links a gift user record to a member; rows are written in batches to gt_gift_userrel.
 */
package cn.com.qj.bff.domain.gt;

import lombok.Data;

@Data
public class GtGiftUserrelDomain {
    private String giftUserCode;
    private String memberBcode;
    private String memberBname;
    private String giftCode;
    private String tenantCode;
}

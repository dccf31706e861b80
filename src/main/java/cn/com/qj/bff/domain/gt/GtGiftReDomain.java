/*
 * A gift row of gt_gift, read by the gift service; its properties map to snake_case columns such
 * as gift_no and tenant_code.
 */
package cn.com.qj.bff.domain.gt;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class GtGiftReDomain {
    private String giftCode;
    private String giftNo;
    private String giftName;
    private String giftCtype;
    private String giftChange;
    private Integer giftCnum;
    private String giftUrl;
    private String memberCode;
    private String memberName;
    private BigDecimal goodsOneweight;
    private BigDecimal goodsWeight;
    private String tenantCode;
}

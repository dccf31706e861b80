/*
 * A gift granted to a member, stored in gt_gift_user; when it is saved through the gift user
 * service, giftUserCode is always replaced by a fresh code, and only non-null properties become
 * columns.
 */
package cn.com.qj.bff.domain.gt;

import java.util.Date;
import java.math.BigDecimal;
import lombok.Data;

@Data
public class GtGiftUserDomain {
    private String giftUserCode;
    private String giftCode;
    private String giftName;
    private String giftUserType;
    private String giftCtype;
    private String giftChange;
    private Integer giftCnum;
    private String giftUrl;
    private String memberCode;
    private String memberName;
    private String memberCcode;
    private String memberCname;
    private BigDecimal goodsOneweight;
    private BigDecimal giftUserWeight;
    private BigDecimal giftUserNum;
    private Date giftUserStart;
    private Date giftUserEnd;
    private String memberBcode;
    private String memberBname;
    private String employeeCode;
    private String employeeName;
    private String giftUserPhone;
    /**
     * For a gift received by card, the tests find the card number in this column.
     */
    private String giftUserOcode1;
    private String giftUserOcode2;
    private Integer validState;
    private Integer dataState;
    private String tenantCode;
}

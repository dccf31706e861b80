/*
 * A card row of cd_cardplist; each property maps to a column by camelCase-to-snake_case naming,
 * and only non-null properties are written.
 */
package cn.com.qj.bff.domain.cd;

import java.util.Date;
import lombok.Data;

@Data
public class CdCardplistDomain {
    private Integer cardplistId;
    private String cardplistCode;
    private String cardpCode;
    private String cardpName;
    private String cardpNumber;
    /**
     * Holds ciphertext once saved; the card service encrypts it under cardpRtype.
     */
    private String cardpPass;
    private String cardpRtype;
    private String giftNo;
    private Date cardpStart;
    private Date cardpEnd;
    private Integer stateType;
    private Integer cancelState;
    private Integer validState;
    private Integer dataState;
    private String memo;
    private String userCode;
    private String userName;
    private Date verifyDate;
    private String tenantCode;
    private String cardplistIdStr;
}

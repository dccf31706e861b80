/*
 * A card taken by a member, stored in cd_cardp_user; cardplistCode ties it to the card's row in
 * cd_cardplist.
 */
package cn.com.qj.bff.domain.cd;

import java.util.Date;
import lombok.Data;

@Data
public class CdCardpUserDomain {
    private String cardplistCode;
    private String cardpCode;
    private String cardpName;
    private String memberCode;
    private String memberName;
    private Date cardpStart;
    private Date cardpEnd;
    private String userCode;
    private String userName;
    private String tenantCode;
}

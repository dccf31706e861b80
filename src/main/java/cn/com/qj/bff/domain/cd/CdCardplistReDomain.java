/*
 * A card plus the validity and indate text labels that card page results carry.
 */
package cn.com.qj.bff.domain.cd;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CdCardplistReDomain extends CdCardplistDomain {
    private String validity;
    private String indate;
}

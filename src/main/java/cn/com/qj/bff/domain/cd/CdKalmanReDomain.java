/*
 * A card number with its password in readable form, for listings.
 */
package cn.com.qj.bff.domain.cd;

import lombok.Data;

@Data
public class CdKalmanReDomain {
    private String cardpNumber;
    private String password;
}

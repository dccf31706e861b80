/*
 * The signed-in user's identity and tenant, held in the HTTP session.
 */
package cn.com.qj.bff.core.auth;

import lombok.Data;

@Data
public class UserSession {
    private String userPcode;
    private String userName;
    private String userPhone;
    private String tenantCode;
}

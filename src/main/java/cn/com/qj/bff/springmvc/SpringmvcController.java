/*
 * Base for web controllers: reads the signed-in UserSession from the HTTP session and turns
 * request parameters into the map that the services' query methods take, scoped to the user's
 * tenant. Its logger is named after the concrete subclass.
 */
package cn.com.qj.bff.springmvc;

import cn.com.qj.bff.core.auth.UserSession;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SpringmvcController {
    /** The HTTP session attribute that holds the signed-in {@link UserSession}. */
    public static final String USER_SESSION = "userSession";

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected abstract String getContext();

    protected UserSession getUserSession(HttpServletRequest request) {
        // false keeps a request without a session from creating one; null means not signed in.
        HttpSession session = request.getSession(false);
        return null == session ? null : (UserSession) session.getAttribute(USER_SESSION);
    }

    protected String getTenantCode(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        return null == userSession ? null : userSession.getTenantCode();
    }

    protected Map<String, Object> assemMapParam(HttpServletRequest request) {
        Map<String, Object> param = new HashMap<>();
        // Only the first value of a repeated parameter is kept.
        request.getParameterMap().forEach((key, values) -> param.put(key, values[0]));
        String tenantCode = getTenantCode(request);
        // The session's tenant overrides a tenantCode sent in the request; without a sign-in, a
        // sent tenantCode stays.
        if (null != tenantCode) {
            param.put("tenantCode", tenantCode);
        }
        return param;
    }

    protected Map<String, Object> getQueryMapParam(String keys, Object... values) {
        Map<String, Object> param = new HashMap<>();
        // Keys are split on commas without trimming, and the i-th key takes the i-th value, e.g.
        // ("a,b", 1, 2) gives {a=1, b=2}; fewer values than keys throws
        // ArrayIndexOutOfBoundsException.
        String[] keyArray = keys.split(",");
        for (int i = 0; i < keyArray.length; i++) {
            param.put(keyArray[i], values[i]);
        }
        return param;
    }
}

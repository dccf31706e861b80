/*
 * JSON result for the web layer; success starts true, and the two-argument constructor builds a
 * failure that carries an error code and a message.
 */
package cn.com.qj.bff.core.bean;

import lombok.Data;

@Data
public class HtmlJsonReBean {
    public static final String ERRORCODE = "error";

    private boolean success = true;
    private String errorCode;
    private String msg;
    private Object dataObj;

    public HtmlJsonReBean() {
    }

    public HtmlJsonReBean(String errorCode, String msg) {
        this.success = false;
        this.errorCode = errorCode;
        this.msg = msg;
    }
}

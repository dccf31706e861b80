// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.yqbsoft.laser.service.esb.core;

public class ApiException extends RuntimeException {
    public ApiException(String errCode, String msg) {
        super(errCode + ": " + msg);
    }
}

package com.elreno.common.exception;

/**
 * Stand-in for the business exception of the common library, which can't be had here.
 */
public class BusinessException extends Exception {

    private final String code;

    public BusinessException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

package com.elreno.notify.api.constant;

/**
 * Stand-in for the SMS encryption algorithms of the notify center, which can't be had here.
 */
public enum AlgorithmEnum {
    AES("AES");

    private final String value;

    AlgorithmEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

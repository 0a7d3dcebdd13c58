package com.elreno.notify.api.bo;

/**
 * Stand-in for the SMS template of the notify center, which can't be had here.
 */
public class SmsTemplate {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun IM cloud SDK's message (not served by any registry): only the
 * sender, which the app's message pre-processor reads.
 */
public class ECMessage {

    private String form;

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }
}

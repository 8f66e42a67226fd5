package com.jalnoren.bean;

/**
 * The answer of a parent check for a web page: the page's JS function to call and whether the
 * check was passed.
 */
public class WebViewParentCheckResultBean {

    private String callMethodName;
    private boolean result;

    public String getCallMethodName() {
        return callMethodName;
    }

    public void setCallMethodName(String callMethodName) {
        this.callMethodName = callMethodName;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}

package com.nordadex.purchases.net.data;

/**
 * Base of the results of the form requests sent through RequestManager. The envelope's code and
 * message are kept here; only the code "0" counts as success, as for ServerResult.
 */
public class BaseMTGResponseModel {

    private static final String SUCCESS = "0";

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

package com.alletia.sdatamanager.webservices.results;

/**
 * Raw outcome of one HTTP request: the server's response code (-1 when none was received), the
 * response body and, when the request failed on this side, an error message.
 */
public class SDataManagerResult {
    /**
     * -1 until a server response code is stored.
     */
    private int httpServerCode = -1;
    /**
     * Starts as "" rather than null, so a result with no body reads as empty.
     */
    private String jsonResult = "";
    private String strErrMsg = "";

    public int getHttpServerCode() {
        return httpServerCode;
    }

    public void setHttpServerCode(int httpServerCode) {
        this.httpServerCode = httpServerCode;
    }

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    public String getStrErrMsg() {
        return strErrMsg;
    }
}

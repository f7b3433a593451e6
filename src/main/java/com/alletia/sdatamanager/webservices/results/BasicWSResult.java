package com.alletia.sdatamanager.webservices.results;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.net.HttpURLConnection;

public class BasicWSResult {

    public static final String OK = "OK";
    public static final String KO = "KO";

    private transient static final String FATAL_ERROR = "1001";

    @SerializedName("result")
    private String result;

    @SerializedName("strMsg")
    private String strMsg;

    private transient int HTTPCODE;

    public String getResult() {
        return result;
    }

    public String getStrResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public String getMessage() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public int getHttpCode() {
        return HTTPCODE;
    }

    public void setHttpCode(int HTTPCODE) {
        this.HTTPCODE = HTTPCODE;
    }


    public BasicWSResult() {
        super();
        setResult(OK);
        setStrMsg("");
        HTTPCODE = -1;
    }

    public BasicWSResult(String result) {
        this();
        setResult(result);
    }

    public BasicWSResult(String strMsg, String result) {
        this(result);
        setStrMsg(strMsg);
    }

    public boolean isOK() {
        // OK only for the exact, case-sensitive text OK.
        return !TextUtils.isEmpty(result) && result.equals(OK);
    }

    public boolean isKO() {
        // Not the inverse of isOK: a null or empty result, the text KO or a 401 status each count,
        // so an OK result with code 401 is both OK and KO, while any other text such as ERROR with
        // a 200 code is neither.
        return TextUtils.isEmpty(result) || KO.equals(result) || HTTPCODE == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    @Override
    public String toString() {
        return "BasicWSResult{" +
                "result='" + result + '\'' +
                ", strMsg='" + strMsg + '\'' +
                ", httpCode=" + HTTPCODE +
                '}';
    }

    /**
     * Returns 0 for null, empty or non-digit text; isDigitsOnly rejects signs, so "-5" gives 0,
     * and digit strings too large for an int fail to parse, are logged and also give 0.
     */
    protected int toInt(String pStrValue) {
        int rInt = 0;

        if (!TextUtils.isEmpty(pStrValue)) {
            if (TextUtils.isDigitsOnly(pStrValue)) {
                try {
                    rInt = Integer.parseInt(pStrValue);
                } catch (Exception e) {
                    Log.e(getTag(), "Error: " + e.getLocalizedMessage(), e);
                }
            }
        }

        return rInt;
    }

    /**
     * Unlike toInt, this accepts signs and decimals such as "-1.5"; text that cannot be parsed is
     * logged and yields 0.
     */
    protected double toDouble(String pStrValue) {
        double rDouble = 0;

        if (!TextUtils.isEmpty(pStrValue)) {
            try {
                rDouble = Double.parseDouble(pStrValue);
            } catch (Exception e) {
                Log.e(getTag(), "Error: " + e.getLocalizedMessage(), e);
            }
        }

        return rDouble;
    }

    protected String getTag() {
        return "Result";
    }

    public void manualDeserialization() {

    }

    public boolean isFatalError() {
        // Fatal only when the result is not OK and either the status is 401 or the message equals
        // FATAL_ERROR.
        return !isOK() && (HTTPCODE == HttpURLConnection.HTTP_UNAUTHORIZED || FATAL_ERROR.equals(getStrMsg()));
    }
}

package com.zentavia.hospitalgranollers.datamanager.webservices.results;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.alletia.sdatamanager.datamanager.results.BasicWSResult;

/*
 *  Clase basica para generear resultados comunes entre todas las respuestas del WS
 */
public class HGBasicWSResult extends BasicWSResult {

    /**
     * Result Resultado de la ejecución de una llamada al WS. Puede ser OK o KO
     */
    @SerializedName("res")
    protected String res;
    /**
     * msg Mensaje explicativo del resultado devuelto. Indica el motivo del error si es KO.
     */
    @SerializedName("msg")
    protected String msg;

    /**
     * Both fields start empty, so a response without "res" or "msg" keeps "" here and the getters
     * fall back to the base-class values.
     */
    public HGBasicWSResult() {
        setRes("");
        setMsg("");
    }

    /**
     * Result Resultado de la ejecución de una llamada al WS. Puede ser OK o KO
     *
     * @return The res
     */
    @Override
    public String getRes() {
        // Reduces the result to OK or KO. Any non-empty value other than "OK" (any case) becomes
        // "KO", so "error" gives "KO" and "ok" stays "ok". An empty value falls back to
        // getStrResult(), and if that is also empty the result is "KO". The outcome is written
        // back into res.
        if (!TextUtils.isEmpty(res)) {
            if (!res.equalsIgnoreCase("OK")) {
                res = "KO";
            }
        } else {
            if (!TextUtils.isEmpty(getStrResult())) {
                if (!getStrResult().equalsIgnoreCase("OK")) {
                    res = "KO";
                } else {
                    res = getStrResult();
                }
            } else {
                res = "KO";
            }
        }
        return res;
    }

    /**
     * Result Resultado de la ejecución de una llamada al WS. Puede ser OK o KO
     *
     * @param res The res
     */
    public void setRes(String res) {
        this.res = res;
    }

    /**
     * msg Mensaje explicativo del resultado devuelto. Indica el motivo del error si es KO.
     *
     * @return The msg
     */
    public String getMsg() {
        // The base-class message is copied in only when msg is empty. A non-empty msg always takes
        // priority.
        if (TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(getStrMsg())){
                msg = getStrMsg();
            }
        }
        return msg;
    }

    /**
     * msg Mensaje explicativo del resultado devuelto. Indica el motivo del error si es KO.
     *
     * @param msg The msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The comparison ignores case because getRes() keeps an accepted "OK" in whatever case it
     * arrived.
     */
    @Override
    public boolean isOk() {
        return getRes().equalsIgnoreCase("OK");
    }

}

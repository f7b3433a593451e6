/*
 * Base class describing a web-service request: subclasses build their general fields through
 * encapsulateGeneralFields, while the fields here carry URL parts, HTTP method and scheme,
 * listeners, authorization, a Gson instance, a JSON flag and a timeout for a caller to read
 * through the getters. Every field is transient, so Gson serialization of a subclass skips them
 * and writes only the subclass's own non-transient fields. Multipart uploads are described by
 * overriding getMultiPartFiles and customMultiPartElements, whose defaults here return an empty
 * list and false.
 */
package com.alletia.sdatamanager.webservices.parameters;

import com.google.gson.Gson;
import com.alletia.sbaseobjects.objects.NameValuePair;
import com.alletia.sdatamanager.tools.MultipartUtility;
import com.alletia.sdatamanager.webservices.SDataManager;
import com.alletia.sdatamanager.webservices.listeners.SDataManagerListener;
import com.alletia.sdatamanager.webservices.listeners.SDataManagerLogOutListener;
import com.alletia.sdatamanager.webservices.security.Authorization;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("UnusedParameters")
public abstract class WSRequestParams {
    protected transient static final String debug_sufix = "";
    protected transient ArrayList<SNameValuePair> params = new ArrayList<>();
    protected transient String urlBase = "";
    protected transient String urlRequest = "";
    protected transient SDataManagerListener listener;
    protected transient SDataManagerLogOutListener listenerLogOut;
    protected transient String BasicWSResultClassName;
    /**
     * Defaults are POST over HTTP, with no authorization and no Gson until they are set.
     */
    protected transient SDataManager.HttpMethod httpMethod = SDataManager.HttpMethod.POST;
    protected transient SDataManager.HttpType uriType = SDataManager.HttpType.HTTP;
    protected transient Authorization authorization = null;
    protected transient Gson gson = null;
    protected transient boolean sendAsJSON;
    /**
     * The timeout is read as timeOutTime counted in timeOutUnits, so 60000 with MILLISECONDS means
     * 60 seconds; changing only one of the two changes the meaning.
     */
    protected transient int timeOutTime = 60000;
    protected transient TimeUnit timeOutUnits = TimeUnit.MILLISECONDS;

    /**
     * Both constructors leave the logout listener null, the result class name empty and JSON
     * sending off; this one also stores the given listener, which may be null.
     */
    public WSRequestParams(SDataManagerListener listener) {
        super();
        this.listener = listener;
        listenerLogOut = null;
        BasicWSResultClassName = "";
        sendAsJSON = false;
    }

    public WSRequestParams() {
        super();
        listener = null;
        listenerLogOut = null;
        BasicWSResultClassName = "";
        sendAsJSON = false;
    }

    public ArrayList<SNameValuePair> getParams() {
        return params;
    }

    /**
     * Stores the reference rather than a copy, so later changes to the passed list show up in this
     * request.
     */
    public void setParams(ArrayList<SNameValuePair> params) {
        this.params = params;
    }

    public String getUrlBase() {
        return urlBase;
    }

    public void setUrlBase(String urlBase) {
        this.urlBase = urlBase;
    }

    public String getRequestUrl() {
        return urlRequest;
    }

    public void setUrlRequest(String urlRequest) {
        this.urlRequest = urlRequest;
    }

    public SDataManagerListener getListener() {
        return listener;
    }

    public void setListener(SDataManagerListener listener) {
        this.listener = listener;
    }

    public SDataManager.HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(SDataManager.HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    /**
     * Subclasses build the general request fields as a string here; the declared exception allows
     * URL encoding with a named charset.
     */
    public abstract String encapsulateGeneralFields() throws UnsupportedEncodingException;

    /**
     * Joins pairs as name=value separated by &, URL-encoding only the name as UTF-8 and appending
     * the value as is; for example, the pairs (a b, 1) and (c, 2) give a+b=1&c=2, and an empty
     * list gives an empty string.
     */
    private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
            // The flag keeps a separator off the front, so & appears only between pairs.
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(pair.getValue());
        }
        return result.toString();
    }

    public Authorization getAuthorization() {
        return authorization;
    }

    public void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    public String getBasicWSResultClassName() {
        return BasicWSResultClassName;
    }

    public void setBasicWSResultClassName(String basicWSResultClassName) {
        this.BasicWSResultClassName = basicWSResultClassName;
    }

    public SDataManager.HttpType getUriType() {
        return uriType;
    }

    public void setUriType(SDataManager.HttpType uriType) {
        this.uriType = uriType;
    }

    public Gson getGson() {
        return gson;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public TimeUnit getTimeOutUnits() {
        return timeOutUnits;
    }

    public void setTimeOutUnits(TimeUnit timeOutUnits) {
        this.timeOutUnits = timeOutUnits;
    }

    public int getTimeOutTime() {
        return timeOutTime;
    }

    public void setTimeOutTime(int timeOutTime) {
        this.timeOutTime = timeOutTime;
    }

    public boolean getSendAsJSON() {
        return sendAsJSON;
    }

    public void setSendAsJSON(boolean sendAsJSON) {
        this.sendAsJSON = sendAsJSON;
    }

    public SDataManagerLogOutListener getListenerLogOut() {
        return listenerLogOut;
    }

    public void setListenerLogOut(SDataManagerLogOutListener listenerLogOut) {
        this.listenerLogOut = listenerLogOut;
    }

    /**
     * Builds a new empty list on every call; subclasses override it to name the files of a
     * multipart request.
     */
    public List<MultipartFile> getMultiPartFiles() {
        return new ArrayList<>();
    }

    /**
     * Returns false here without touching the utility; a subclass may override it to write its own
     * parts into the given MultipartUtility.
     */
    public boolean customMultiPartElements(MultipartUtility multipartUtility) {
        return false;
    }

    /**
     * Inner (non-static) class, so each instance needs an enclosing WSRequestParams, such as a
     * subclass creating it from inside its own methods; it only stores the form parameter name,
     * the file name and the file path.
     */
    public class MultipartFile {
        String paramName;
        String fileName;
        String filePath;

        public MultipartFile(String paramName, String fileName, String filePath) {
            this.paramName = paramName;
            this.fileName = fileName;
            this.filePath = filePath;
        }

        public String getParamName() {
            return paramName;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}

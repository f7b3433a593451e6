/*
 * Helpers that turn name/value pairs into delimited parameter strings, and that open and configure
 * HttpURLConnection and HttpsURLConnection objects for SDataManager. setCommonProperties holds the
 * settings both connection kinds share: timeouts, headers, authorization through SSecurityManager
 * and the request method. The HTTPS variant also fixes the body length before any output is
 * written. Failures to open a connection are thrown as unchecked exceptions.
 */
package com.alletia.sdatamanager.webservices;

import android.text.TextUtils;

import com.alletia.sdatamanager.webservices.parameters.SNameValuePair;
import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.security.SSecurityManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class SDataManagerFunctions {


    /**
     * Builds a string such as a query string. firstDelimiter goes before the first written pair,
     * interDelimiter between pairs and nameValueDelimiter between name and value. finalDelimiter
     * is added only when something was written. For example, pairs a=1 and b="x y" with delimiters
     * "?", "=", "&", "" and encoding UTF-8 give "?a=1&b=x+y". Pairs whose names begin with
     * filterPrefix are skipped, and if no pair is written the result is "".
     */
    public static String getParamsString(List<SNameValuePair> nameValuePairs,
                                         boolean includeNames,
                                         String firstDelimiter,
                                         String nameValueDelimiter,
                                         String interDelimiter,
                                         String finalDelimiter,
                                         String encoding,
                                         String filterPrefix) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean isFirst = true;

        for (SNameValuePair pair : nameValuePairs) {
            //If the user has informed a prefix, pairs starting with it are left out
            if (!TextUtils.isEmpty(filterPrefix)) {
                if (!TextUtils.isEmpty(filterPrefix) && pair.getName().startsWith(filterPrefix))
                    continue;
            }

            if (isFirst) {
                result.append(firstDelimiter);
                isFirst = false;
            } else {
                result.append(interDelimiter);
            }

            if (includeNames) {
                result.append(pair.getName());
            }

            result.append(nameValueDelimiter);

            // An empty or null encoding appends values raw. Otherwise URLEncoder applies form
            // encoding, and an unknown encoding name throws UnsupportedEncodingException.
            if (!TextUtils.isEmpty(encoding)) {
                result.append(URLEncoder.encode(pair.getValue(), encoding));
            } else {
                result.append(pair.getValue());
            }
        }

        if (!TextUtils.isEmpty(result))
            result.append(finalDelimiter);

        return result.toString();
    }

    /**
     * Returns, in their original order, the pairs whose names start with prefix; with the same
     * prefix, these are exactly the pairs getParamsString leaves out.
     */
    public static ArrayList<SNameValuePair> getMultipartParameters(List<SNameValuePair> nameValuePairs, String prefix) {
        ArrayList<SNameValuePair> result = new ArrayList<>();
        for (SNameValuePair pair : nameValuePairs) {
            if (pair.getName().startsWith(prefix))
                result.add(pair);
        }

        return result;
    }

    /**
     * Must run before the connection connects, since request properties and the method cannot be
     * changed afterwards. The same timeout value is used both for connecting and for reading.
     */
    public static void setCommonProperties(HttpURLConnection urlConnection, WSRequestParams parameters){
        //Set connection values
        urlConnection.setDoInput(true);
        urlConnection.setRequestProperty("Accept", "*/*");
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        urlConnection.setReadTimeout(parameters.getTimeOutTime());
        urlConnection.setConnectTimeout(parameters.getTimeOutTime());
        urlConnection.setUseCaches(false);

        // When the method is POST_MULTIPART, the later setRequestProperty call below replaces this
        // Content-Type.
        if (parameters.getSendAsJSON()) {
            urlConnection.setRequestProperty("Content-Type", "application/json");
        }
        //We process data connection depending on the way the connection was requested, if needed:
        SSecurityManager.ProcessRequestAuthorization(parameters, urlConnection);

        try {
            //Set by default GET as the way to do the connection
            if (parameters.getHttpMethod() == SDataManager.HttpMethod.GET)
                urlConnection.setRequestMethod("GET");
            //if POST method was explicitley specified...
            else if (parameters.getHttpMethod() == SDataManager.HttpMethod.POST) {
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
            }
            else if (parameters.getHttpMethod() == SDataManager.HttpMethod.POST_MULTIPART) {
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=********");
            }
        } catch(ProtocolException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the URL is malformed or cannot be opened, the failure is thrown on as an unchecked
     * exception whose cause is the real error.
     */
    public static HttpURLConnection getHttpURLConnection(String serverName, WSRequestParams parameters){
        // openConnection does not connect yet, so setCommonProperties can still set headers and
        // the method.
        HttpURLConnection urlConnection = null;
        try {
            //Create the url connection and set it's essential properties
            URL url = new URL(serverName);
            urlConnection = (HttpURLConnection) url.openConnection();
        } catch (MalformedURLException e1) {
            throw new IllegalArgumentException(e1);
        } catch (IOException e2) {
            throw new UncheckedIOException(e2);
        }
        setCommonProperties(urlConnection, parameters);

        return urlConnection;
    }

    /**
     * Returns a connection ready to launch a petition with HTTPS
     */
    public static HttpsURLConnection getHttpsURLConnection(String serverName, String strPostParameters, WSRequestParams parameters){
        // The URL must use https, or the cast throws a ClassCastException that is not caught here.
        HttpsURLConnection urlConnection = null;
        try {
            //Create the url connection and set it's essential properties
            URL url = new URL(serverName);
            urlConnection = (HttpsURLConnection) url.openConnection();
        } catch (MalformedURLException e1) {
            throw new IllegalArgumentException(e1);
        } catch (IOException e2) {
            throw new UncheckedIOException(e2);
        }

        setCommonProperties(urlConnection, parameters);

        // Fixed-length streaming means exactly this many bytes must be written to the output; for
        // GET the body is empty, so the length is 0.
        urlConnection.setRequestProperty("Content-Length", String.valueOf(strPostParameters.getBytes().length));
        urlConnection.setFixedLengthStreamingMode(strPostParameters.getBytes().length);

        return urlConnection;
    }
}

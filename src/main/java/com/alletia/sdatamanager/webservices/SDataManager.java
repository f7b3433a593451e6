/*
 * Runs one synchronous web-service call described by a WSRequestParams and returns the status code
 * and the body text. getJSON builds the payload, either by Gson serialization of the params or by
 * encapsulateGeneralFields, and appends it to the URL for GET. Multipart uploads are handed to
 * MultipartSender. Other requests open an HTTP or HTTPS connection through SDataManagerFunctions,
 * write the body for POST and read the reply. The open connection is kept in a field so that
 * cancel, called by the async task, can disconnect it.
 */
package com.alletia.sdatamanager.webservices;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.alletia.sdatamanager.tools.MultipartSender;
import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.SDataManagerResult;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Objects;

public class SDataManager {

    public enum HttpMethod {
        GET,
        POST,
        POST_MULTIPART
    }

    public enum HttpType {
        HTTP,
        HTTPS
    }

    /**
     * Set by getJSON before the request is sent and read by cancel; it is not cleared after the
     * call ends.
     */
    private HttpURLConnection connection;

    /**
     * Does nothing if getJSON has not opened a connection yet; errors from disconnecting are
     * logged, not thrown.
     */
    void cancel() {
        if (connection != null) {
            try {
                new ConnectionStopper(connection).run();
            } catch (Exception e) {
                Log.e("SDataManager", "Error: " + e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Wraps disconnect in a Runnable; cancel calls run directly, so the disconnect happens on the
     * caller's thread.
     */
    private static class ConnectionStopper implements Runnable {

        private final HttpURLConnection conn;

        ConnectionStopper(HttpURLConnection conn) {
            this.conn = Objects.requireNonNull(conn);
        }

        @Override
        public void run() {
            conn.disconnect();
        }
    }

    /**
     * I/O failures during the exchange are logged and leave the status at -1 and the body empty,
     * but errors while opening the connection are thrown on as unchecked exceptions.
     */
    SDataManagerResult getJSON(WSRequestParams parameters) {
        SDataManagerResult res = new SDataManagerResult();

        String jsonResult = "";
        InputStream is = null;
        // -1 marks that no status was read from the server.
        int serverResponseCode = -1;
        String jsonData = "";

        // With sendAsJSON the whole params object becomes the body; otherwise
        // encapsulateGeneralFields builds the string, and an encoding failure leaves it empty.
        if (parameters.getSendAsJSON()) {
            Gson gson = new Gson();
            jsonData = gson.toJson(parameters);
        } else {
            try {
                jsonData = parameters.encapsulateGeneralFields();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String strURL = parameters.getUrlBase();

        if (!TextUtils.isEmpty(parameters.getRequestUrl()))
            strURL = strURL.concat(parameters.getRequestUrl());

        if (parameters.getHttpMethod() == HttpMethod.GET) {
            String strParameters = jsonData;
            strURL = strURL.concat(strParameters);
            jsonData = "";
        }

        if (parameters.getHttpMethod() == HttpMethod.POST_MULTIPART) {
            // Multipart sends never reach the connection code below, so their whole result comes
            // from MultipartSender.
            return MultipartSender.send(strURL, jsonData, parameters); // Delegate and return
        }

        // Only the HTTPS helper takes jsonData, because it fixes the Content-Length from the body
        // before anything is written.
        if (parameters.getUriType().equals(HttpType.HTTP)) {
            connection = SDataManagerFunctions.getHttpURLConnection(strURL, parameters);
        } else {
            connection = SDataManagerFunctions.getHttpsURLConnection(strURL, jsonData, parameters);
        }

        if (parameters.getHttpMethod() == HttpMethod.GET) {
            try {
                // getResponseCode sends the request and waits for the status. getInputStream then
                // throws for error statuses, which keeps the code but leaves the body empty.
                serverResponseCode = connection.getResponseCode();
                is = connection.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (parameters.getHttpMethod() == HttpMethod.POST) {
            try {
                OutputStream outputPost = connection.getOutputStream();
                DataOutputStream wr = new DataOutputStream(outputPost);

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                        wr, "UTF-8"));

                // Closing the writer pushes the UTF-8 bytes through to the connection before the
                // status is read.
                writer.write(jsonData);
                writer.close();

                // The status is read only after the body is fully written, since reading it
                // completes the request.
                serverResponseCode = connection.getResponseCode();
                is = connection.getInputStream();

                wr.flush();
                wr.close();
            } catch (Exception e) {
                Log.e("SDataManager", "Error downloading: " + e.getLocalizedMessage(), e);
            }
        } else if (parameters.getHttpMethod() == HttpMethod.POST_MULTIPART) {
            final String boundary = "********";
            final String LINE_FEED = "\r\n";
            final String TWO_HYPHENS = "--";

            // Set connection parameters.
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Cache-Control", "no-cache");

            connection.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + boundary);

            OutputStream outputPost;

            try {
                outputPost = connection.getOutputStream();
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputPost), true);

                for (WSRequestParams.MultipartFile currFile : parameters.getMultiPartFiles()) {
                    String fileName = currFile.getFileName();
                    String filePath = currFile.getFilePath();
                    String paramName = currFile.getParamName();

                    // Send binary file.
                    writer.append(String.format("%s%s%s", TWO_HYPHENS, boundary, LINE_FEED));
                    writer.append(String.format("Content-Disposition: form-data; name=\"%s\";filename=\"%s\"%s", paramName, fileName, LINE_FEED));
                    writer.append(LINE_FEED);
                    writer.append(String.format("Content-Type: %s", URLConnection.guessContentTypeFromName(fileName)));
                    writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
                    writer.flush();

                    FileInputStream inputStream = new FileInputStream(filePath);
                    byte[] buffer = new byte[4096];
                    int bytesRead = -1;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputPost.write(buffer, 0, bytesRead);
                    }

                    outputPost.flush();
                    inputStream.close();

                    writer.append(LINE_FEED);
                    writer.flush();
                }

                // Send json.
                writer.append(String.format("%s%s%s", TWO_HYPHENS, boundary, LINE_FEED));
                writer.append("Content-Disposition: form-data; name=\"json\"").append(LINE_FEED);
                writer.append("Content-Type: application/json").append(LINE_FEED);
                writer.append(LINE_FEED);
                writer.append(jsonData);
                writer.append(LINE_FEED);
            } catch (Exception e) {
                Log.e("SDataManager", "Error downloading: " + e.getLocalizedMessage(), e);
            }
        }

        // The body is read only when an input stream was obtained. Lines are joined with no
        // separator, so the lines "{" and "}" become "{}".
        if (is != null) {

            BufferedInputStream bufferedIS = new BufferedInputStream(is);

            try {
                String line;
                BufferedReader rd = new BufferedReader(new InputStreamReader(
                        bufferedIS));
                StringBuilder resultStr = new StringBuilder();
                while ((line = rd.readLine()) != null)
                    resultStr.append(line);
                jsonResult = resultStr.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Disconnects whether or not reading succeeded.
                connection.disconnect();
            }
        }

        res.setHttpServerCode(serverResponseCode);
        res.setJsonResult(jsonResult);

        return res;
    }
}

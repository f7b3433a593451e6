/*
 * The constructor opens the connection and its body stream at once, so every part is written
 * straight into the live request. Text goes through the writer, while file bytes go directly into
 * the underlying stream. For that reason, each method flushes the writer before switching streams.
 * After finish(), the connection is closed and getResponseCode holds the status.
 */
package com.alletia.sdatamanager.tools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends a multipart/form-data POST: form fields and files are written as they are added, finish()
 * closes the body and returns the response lines (those of the error body for an error status).
 */
public class MultipartUtility {
    private static final String LINE_FEED = "\r\n";
    /**
     * Built from the current time in milliseconds, so two utilities made in the same millisecond
     * share a boundary.
     */
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final HttpURLConnection httpConn;
    private final String charset;
    private final OutputStream outputStream;
    private final PrintWriter writer;
    /**
     * Stays -1 until finish() has read the status.
     */
    private int responseCode = -1;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        // The header has to be set before getOutputStream below, which connects; once connected,
        // request properties can no longer be changed.
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        outputStream = httpConn.getOutputStream();
        // Autoflush only acts on println, printf and format, not append, so each method flushes by
        // hand.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED).append(value).append(LINE_FEED);
        // Each part is "--boundary", its headers, an empty line, then the value and a line break.
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName).append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        writer.append("Content-Type: ").append(URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // The headers must reach the stream before the raw file bytes, or they would come out
        // after the file content.
        writer.flush();
        Files.copy(uploadFile.toPath(), outputStream);
        outputStream.flush();
        // Closes the file part's line, so the next boundary starts on a line of its own.
        writer.append(LINE_FEED);
        writer.flush();
    }

    public List<String> finish() throws IOException {
        List<String> response = new ArrayList<>();
        // The closing boundary carries a trailing "--", which ends the multipart body.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer also closes the output stream, which finishes the request body before
        // the response is read.
        writer.close();

        responseCode = httpConn.getResponseCode();
        // An error status returns its body too, so the sender can hand the code on (e.g. 401).
        InputStream in = responseCode < 400 ? httpConn.getInputStream() : httpConn.getErrorStream();
        // When neither stream is available, an empty stream is read instead, so the result is an
        // empty list rather than an exception.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in != null ? in : new ByteArrayInputStream(new byte[0]), charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
        } finally {
            httpConn.disconnect();
        }
        return response;
    }

    public int getResponseCode() {
        return responseCode;
    }
}

package com.alletia.sdatamanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alletia.sdatamanager.tools.MultipartSender;
import com.alletia.sdatamanager.webservices.SDataManager;
import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.SDataManagerResult;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.zentavia.hospitalgranollers.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

/** FileDownloader and MultipartSender against the stand-in server (stubs/HospitalStubServer.java). */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    private final Context ctx = RuntimeEnvironment.getApplication();

    static class Params extends WSRequestParams {
        final File file;

        /**
         * GET of a path of the stand-in server, or the file a multipart form sends. The uri type stays HTTP, as in the
         * app's WSHGConfig: the HTTPS type fixes a zero-length body on the GET, which the JDK refuses (Android does not).
         */
        Params(String path, File file) {
            setUrlBase("https://ws.hospital.example");
            setUrlRequest(path);
            setHttpMethod(SDataManager.HttpMethod.GET);
            this.file = file;
        }

        @Override
        public String encapsulateGeneralFields() { return ""; }

        @Override
        public List<MultipartFile> getMultiPartFiles() { return List.of(new MultipartFile("adjunt", file.getName(), file.getPath())); }
    }

    private String download(String path) throws Exception {
        return download(new Params(path, null), null, null, null);
    }

    /** The downloader of config, or, with config null, of url as given with the user name and password. */
    private String download(WSRequestParams config, String url, String user, String password) throws Exception {
        String[] out = new String[1];
        FileDownloader.DownloadListener listener = new FileDownloader.DownloadListener() {
            public void onConnected(long size) {}
            public void onProgress(long done, long total) {}
            public void onComplete(File file) { out[0] = file.getPath(); }
            public void onError(String msg, Exception ex) { out[0] = ex == null ? "error" : "error " + ex.getCause(); }
        };
        (config != null ? new FileDownloader(ctx, config, "punt.png", listener) {
            protected String getDownloadFolderName() { return "baixades"; }
            protected boolean progressEnabled() { return false; }
        } : new FileDownloader(ctx, "punt.png", url, user, password, listener) {
            protected String getDownloadFolderName() { return "baixades"; }
            protected boolean progressEnabled() { return false; }
        }).start(null);
        DatabaseLayerTest.waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void downloadsAFileAndReportsAMissingOne() throws Exception {
        File file = new File(download("/imatges/punt.png"));
        String png = JsonParser.parseString(Files.readString(Path.of(System.getProperty("stub.dir"), "hospital-data.json")))
                .getAsJsonObject().getAsJsonObject("imatges").get("punt.png").getAsString();
        assertArrayEquals(Base64.getDecoder().decode(png), Files.readAllBytes(file.toPath()));
        assertTrue(file.delete());
        assertEquals("error", download("/imatges/cap.png"));
        assertFalse(file.exists());
        // a malformed address is handed on with its own cause
        Params malformed = new Params("", null);
        malformed.setUrlBase("ws.hospital.example/imatges/punt.png");
        assertTrue(download(malformed, null, null, null).startsWith("error java.net.MalformedURLException"));
    }

    /** A file behind HTTP basic authentication comes with the user name and password given, and not without. */
    @Test
    public void downloadsAProtectedFileWithTheGivenUserAndPassword() throws Exception {
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/privat/punt.png", ex -> {
            boolean ok = ("Basic " + Base64.getEncoder().encodeToString("anna:1234".getBytes())).equals(ex.getRequestHeaders().getFirst("Authorization"));
            ex.sendResponseHeaders(ok ? 200 : 401, 3);
            ex.getResponseBody().write((ok ? "png" : "no!").getBytes());
            ex.close();
        });
        files.start();
        try {
            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/privat/punt.png";
            assertEquals("png", Files.readString(Path.of(download(null, url, "anna", "1234"))));
            assertEquals("error", download(null, url, "anna", "0000"));
        } finally {
            files.stop(0);
        }
    }

    /** The server answers the parts it received; an error status and no connection as the sender hands them on. */
    @Test
    public void sendsAMultipartFormAndHandsOnErrors() throws Exception {
        File file = new File(ctx.getFilesDir(), "informe.txt");
        Files.writeString(file.toPath(), "Informe nº 7\r\n--línia--\r\n");
        Params params = new Params("", file);
        SDataManagerResult res = MultipartSender.send("https://ws.hospital.example/api/v1/upload", "{\"id\":7}", params);
        assertEquals(200, res.getHttpServerCode());
        assertEquals("[{\"name\":\"adjunt\",\"filename\":\"informe.txt\",\"size\":" + file.length() + "},{\"name\":\"json\",\"value\":\"{\\\"id\\\":7}\",\"size\":8}]",
                JsonParser.parseString(res.getJsonResult()).getAsJsonObject().get("parts").toString());

        SDataManagerResult refused = MultipartSender.send("https://ws.hospital.example/api/v1/status/401", "{}", params);
        assertEquals(401, refused.getHttpServerCode());
        assertTrue(refused.getJsonResult().contains("\"KO\""));
        SDataManagerResult offline = MultipartSender.send("https://ws.hospital.example:1/api/v1/upload", "{}", params);
        assertEquals(-1, offline.getHttpServerCode());
        assertEquals("", offline.getJsonResult());
    }
}

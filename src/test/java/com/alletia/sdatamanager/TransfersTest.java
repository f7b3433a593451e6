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
import com.zentavia.hospitalgranollers.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

/** FileDownloader and MultipartSender against the stand-in server (stubs/HospitalStubServer.java). */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {
    /**
     * A class rule, so one server serves every test in the class.
     */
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

        /**
         * No general fields are added to the requests.
         */
        @Override
        public String encapsulateGeneralFields() { return ""; }

        @Override
        public List<MultipartFile> getMultiPartFiles() { return List.of(new MultipartFile("adjunt", file.getName(), file.getPath())); }
    }

    private String download(String path) throws Exception {
        // A one-element array, so the anonymous listener can hand back the path or "error".
        String[] out = new String[1];
        new FileDownloader(ctx, new Params(path, null), "punt.png", new FileDownloader.DownloadListener() {
            public void onConnected(long size) {}
            public void onProgress(long done, long total) {}
            public void onComplete(File file) { out[0] = file.getPath(); }
            public void onError(String msg, Exception ex) { out[0] = "error"; }
        }) {
            // The download is saved as "punt.png" in the folder "baixades", with no progress
            // reports.
            protected String getDownloadFolderName() { return "baixades"; }
            protected boolean progressEnabled() { return false; }
        }.start(null);
        DatabaseLayerTest.waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void downloadsAFileAndReportsAMissingOne() throws Exception {
        File file = new File(download("/imatges/punt.png"));
        // The expected bytes are the base64 under imatges → punt.png in the server's data file.
        // The system property stub.dir must point at its folder.
        String png = JsonParser.parseString(Files.readString(Path.of(System.getProperty("stub.dir"), "hospital-data.json")))
                .getAsJsonObject().getAsJsonObject("imatges").get("punt.png").getAsString();
        assertArrayEquals(Base64.getDecoder().decode(png), Files.readAllBytes(file.toPath()));
        // Deleted, so the failed download below can show that it leaves no file at that path.
        assertTrue(file.delete());
        assertEquals("error", download("/imatges/cap.png"));
        assertFalse(file.exists());
    }

    /** The server answers the parts it received; an error status and no connection as the sender hands them on. */
    @Test
    public void sendsAMultipartFormAndHandsOnErrors() throws Exception {
        File file = new File(ctx.getFilesDir(), "informe.txt");
        // The content has CRLFs, a line that looks like a boundary and non-ASCII characters.
        // file.length() counts bytes, not characters.
        Files.writeString(file.toPath(), "Informe nº 7\r\n--línia--\r\n");
        Params params = new Params("", file);
        SDataManagerResult res = MultipartSender.send("https://ws.hospital.example/api/v1/upload", "{\"id\":7}", params);
        assertEquals(200, res.getHttpServerCode());
        // The json part's size of 8 is the byte length of {"id":7}.
        assertEquals("[{\"name\":\"adjunt\",\"filename\":\"informe.txt\",\"size\":" + file.length() + "},{\"name\":\"json\",\"value\":\"{\\\"id\\\":7}\",\"size\":8}]",
                JsonParser.parseString(res.getJsonResult()).getAsJsonObject().get("parts").toString());

        SDataManagerResult refused = MultipartSender.send("https://ws.hospital.example/api/v1/status/401", "{}", params);
        assertEquals(401, refused.getHttpServerCode());
        // An error status still comes with a body, which carries "KO".
        assertTrue(refused.getJsonResult().contains("\"KO\""));
        // Nothing answers on port 1: the code is −1 and the body is empty.
        SDataManagerResult offline = MultipartSender.send("https://ws.hospital.example:1/api/v1/upload", "{}", params);
        assertEquals(-1, offline.getHttpServerCode());
        assertEquals("", offline.getJsonResult());
    }
}

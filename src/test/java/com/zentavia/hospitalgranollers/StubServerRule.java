package com.zentavia.hospitalgranollers;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

/**
 * Starts the stand-in hospital server (stubs/HospitalStubServer.java) in its own JVM before a test class and
 * stops it after: {@code @ClassRule public static StubServerRule server = new StubServerRule();}
 * {@code new StubServerRule(file)} serves another data file; the server reads it again when it changes.
 * The build's surefire settings point the server names at 127.0.0.1 and trust its certificate.
 */
public class StubServerRule extends ExternalResource {
    private final String dataFile;
    private Process process;

    public StubServerRule() {
        this(System.getProperty("stub.dir") + "/hospital-data.json");
    }

    public StubServerRule(String dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    protected void before() throws Exception {
        String dir = System.getProperty("stub.dir");
        // Server output goes to a log beside the keystore. Its text ends up in the exception if
        // the server exits early.
        File log = new File(System.getProperty("stub.keystore") + ".log");
        // Runs the server's source file directly with the running JDK's java launcher, so it needs
        // no separate build.
        process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("stub.classpath"), dir + "/HospitalStubServer.java", dataFile,
                System.getProperty("stub.keystore"), "changeit")
                .redirectErrorStream(true).redirectOutput(log).start();
        // Up to about thirty seconds. The server counts as ready once port 443 on the loopback
        // address accepts a connection.
        for (int i = 0; i < 300; i++) {
            if (!process.isAlive()) throw new IllegalStateException("stub server exited: " + Files.readString(log.toPath()));
            // The socket is only a readiness probe and is closed at once.
            try (Socket ignored = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        // Stops the process before failing, so it does not outlive the class.
        after();
        throw new IllegalStateException("stub server did not start");
    }

    @Override
    protected void after() {
        // Waits for the process to end so it is gone before the next class starts its own server.
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
    }
}

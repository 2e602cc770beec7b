package velnelin.com.sixsense;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Waits for the answers of the web service stand-in (stubs/), which Volley delivers on the main
 * looper, and reads the data files that it answers from.
 */
final class StubService {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15 seconds. Between checks it sleeps 20 ms and idles the main looper so
        // that delivered answers run.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("no answer from the web service stand-in");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String data(String file) throws IOException {
        // The path is relative to the working directory, so tests must run where stubs/ can be
        // found.
        return new String(Files.readAllBytes(Paths.get("stubs", file)), StandardCharsets.UTF_8);
    }
}

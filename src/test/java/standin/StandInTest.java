/*
 * The server is shared by every test of a class, so a test that stops it must put a new one into
 * the field.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the tests that reach the stand-in server: it serves the fixed hosts for each test class
 * (the build points them at this machine) and lets a test wait for the app's own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /** client_key of res/raw/config: signs the unified SDK's requests. */
    public static final String CLIENT_KEY = "c7a3e0f59b2d4e18";
    /** The account SDK's app key, handed to GameParamManager.init. */
    public static final String APP_KEY = "a943d6b3aaac2cd3";
    public static final File FILES = new File("target/standin-files");

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        FILES.mkdirs();
        server = StandInServer.start(FILES, CLIENT_KEY, APP_KEY);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds; the app sends its requests on threads of its own. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Gives up after 20 seconds with an AssertionError. The condition is checked before each
        // pass, so one that is already true returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Runs the main-thread tasks queued so far, such as callbacks posted by the app's
            // threads, then sleeps so those threads get time to run.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}

package tellanor.dakror.com.mymedicine5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Runs the server stand-in (stubs/server) as a separate process on the port of medicine.server,
 * loaded with src/test/resources/server-records.txt; it stops at JVM exit. A test that stops it
 * gets it back, records reloaded, at the next start.
 */
final class Server {
    static final int PORT = URI.create(AppParameters.ServerAddress).getPort();

    static synchronized void start() throws Exception {
        if (accepts()) return;
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/MedicineServer.java",
                String.valueOf(PORT), "src/test/resources/server-records.txt").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/medicine-server.log"))).start();
        System.setProperty("medicine.server.pid", String.valueOf(server.pid()));
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 60000;
        while (!accepts() && server.isAlive() && System.currentTimeMillis() < end) Thread.sleep(100);
        assertTrue("the server stand-in did not start, see target/medicine-server.log", accepts());
    }

    static synchronized void stop() {
        ProcessHandle.of(Long.getLong("medicine.server.pid", -1)).ifPresent(p -> {
            p.destroy();
            p.onExit().join();
        });
    }

    static boolean accepts() {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Idles the main looper, where the app's worker threads post their results, until done holds,
     * then once more for what they posted before it held.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Handles an uncaught exception by saving its stack trace to a file, posting the trace to a
 * server, and then passing the exception on. uncaughtException writes the file first, then waits
 * on a worker thread for the upload, and only after that calls the handler that was the default at
 * construction time.
 */
package tellanor.dakror.com.mymedicine5;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Writes the trace of an uncaught exception to a file under localPath, posts it to url, then hands
 * the exception to the handler that was there before.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultUEH;
    private String localPath;
    private String url;

    public CustomExceptionHandler(String localPath, String url) {
        this.localPath = localPath;
        this.url = url;
        // Construct this object before installing it as the default handler. Otherwise the saved
        // handler would be this one, and it would call itself.
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter result = new StringWriter();
        e.printStackTrace(new PrintWriter(result));
        final String stacktrace = result.toString();
        // The name is the current millisecond count followed by ".stacktrace", and the same name
        // is used for the file and the upload.
        final String filename = System.currentTimeMillis() + ".stacktrace";
        writeToFile(stacktrace, filename);
        // Network calls are refused on the main thread, where most crashes happen.
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                sendToServer(stacktrace, filename);
            }
        });
        sender.start();
        try {
            // The wait keeps the previous handler, which usually ends the process, from running
            // before the upload finishes. An interrupted wait is ignored, and forwarding goes
            // ahead.
            sender.join();
        } catch (InterruptedException ex) {
        }
        // Without an earlier handler, the exception stops here.
        if (defaultUEH != null) {
            defaultUEH.uncaughtException(t, e);
        }
    }

    private void writeToFile(String stacktrace, String filename) {
        try {
            // The result of mkdirs is ignored. If the folder can't be made, FileWriter throws, the
            // error is printed, and the upload still runs.
            new File(localPath).mkdirs();
            BufferedWriter bos = new BufferedWriter(new FileWriter(new File(localPath, filename)));
            bos.write(stacktrace);
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendToServer(String stacktrace, String filename) {
        try {
            // The body is form-encoded as filename=…&stacktrace=…, with each part percent-encoded
            // in UTF-8.
            String data = URLEncoder.encode("filename", "UTF-8") + "=" + URLEncoder.encode(filename, "UTF-8");
            data += "&" + URLEncoder.encode("stacktrace", "UTF-8") + "=" + URLEncoder.encode(stacktrace, "UTF-8");
            URLConnection conn = new URL(url).openConnection();
            // For an HTTP connection, enabling output turns the request into a POST.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            // Opening the response makes the request complete. The answer is closed unread.
            InputStream answer = conn.getInputStream();
            answer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

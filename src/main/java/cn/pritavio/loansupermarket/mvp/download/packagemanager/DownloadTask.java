/*
 * Downloads one URL into dir/fileName over HttpURLConnection and reports to a DownloadListener
 * from whichever thread runs it. Calls go onStart, then zero or more onProgressChange, then
 * exactly one of onFinish or onError.
 */
package cn.pritavio.loansupermarket.mvp.download.packagemanager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把url下载到 dir/fileName，在自己的线程里回调listener
 */
public class DownloadTask implements Runnable {
    private final String url;
    private final File dir;
    private final String fileName;
    private final DownloadListener listener;

    public DownloadTask(String url, File dir, String fileName, DownloadListener listener) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Fires before any network work, so onStart is sent even when the connection later fails.
        listener.onStart();
        File file = new File(dir, fileName);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 25 s between reads; a timeout surfaces as an IOException
            // and goes to onError.
            conn.setConnectTimeout(15_000);
            conn.setReadTimeout(25_000);
            int code = conn.getResponseCode();
            // Any non-200 status, including redirects that were not followed, ends the task with
            // "HTTP <code>". No file is created in that case.
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onError("HTTP " + code);
                return;
            }
            // getContentLength returns -1 when the server sends no length; percent then stays 0,
            // so only the first chunk triggers a progress callback.
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // For example, total 200000 and done 8192 give 819200/200000 = 4. done is a
                    // long, so done*100 does not overflow for large files.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Reports only when the whole percent changes, which limits progress callbacks
                    // to about 101 per download with a known length.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgressChange(done, total);
                    }
                }
            }
            listener.onFinish(file.getAbsolutePath());
        } catch (IOException e) {
            // Removes the partial file so a failed download never leaves a file that looks
            // complete.
            file.delete();
            listener.onError(e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}

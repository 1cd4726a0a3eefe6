/*
 * Downloads the url given to execute on a background thread, resuming from a partial file already
 * in Download. doInBackground returns one of four result codes, and onPostExecute turns each into
 * the matching listener call on the main thread. pausedDownLoad and canceledDownLoad only set
 * flags that the copy loop checks.
 */
package cn.pritavio.loansupermarket.versionmanager;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包到公共Download目录（文件名取url最后一段），支持断点续传、暂停和取消
 */
public class DownLoadTask extends AsyncTask<String, Integer, Integer> {
    private static final int TYPE_SUCCESS = 0;
    private static final int TYPE_FAILED = 1;
    private static final int TYPE_PAUSED = 2;
    private static final int TYPE_CANCELED = 3;

    private final DownLoadListener listener;
    /**
     * volatile because the UI thread sets these while the background loop reads them.
     */
    private volatile boolean isPaused;
    private volatile boolean isCanceled;
    private int lastProgress;
    private File file;

    public DownLoadTask(DownLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String url = params[0];
        String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        // The substring keeps the leading slash, so url .../files/app.apk gives
        // <Download>/app.apk.
        file = new File(directory + url.substring(url.lastIndexOf("/")));
        long downloaded = file.exists() ? file.length() : 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Asks only for the bytes after those already on disk: 1000 stored bytes give Range:
            // bytes=1000-.
            if (downloaded > 0) conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
            int code = conn.getResponseCode();
            // 请求范围超出文件长度：已下载完成
            if (code == 416) return TYPE_SUCCESS;
            if (code == HttpURLConnection.HTTP_OK) {
                // 200 means the whole file is being sent, so writing restarts at offset 0.
                downloaded = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                return TYPE_FAILED;
            }
            // A resumed 500 bytes plus a 1500-byte body gives a total of 2000.
            long total = downloaded + conn.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Truncates anything past the resume point, and empties the file on a full
                // restart.
                out.setLength(downloaded);
                out.seek(downloaded);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // The flags are checked once per buffer. A pause keeps the partial file for
                    // the next task to resume.
                    if (isCanceled) return TYPE_CANCELED;
                    if (isPaused) return TYPE_PAUSED;
                    out.write(buf, 0, n);
                    downloaded += n;
                    // With a total of 2000, reaching 800 bytes publishes 40. No progress is
                    // published when total is not positive.
                    if (total > 0) publishProgress((int) (downloaded * 100 / total));
                }
            }
            return TYPE_SUCCESS;
        } catch (IOException e) {
            return TYPE_FAILED;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // Only rising values reach the listener, so repeated percentages from many small reads are
        // dropped.
        if (progress > lastProgress) {
            lastProgress = progress;
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onPostExecute(Integer type) {
        switch (type) {
            case TYPE_SUCCESS:
                listener.onSuccess();
                break;
            case TYPE_FAILED:
                listener.onFiled();
                break;
            case TYPE_PAUSED:
                listener.onPaused();
                break;
            case TYPE_CANCELED:
                // Only a cancel deletes the partial file.
                file.delete();
                listener.onCanceled();
                break;
        }
    }

    public void pausedDownLoad() {
        isPaused = true;
    }

    public void canceledDownLoad() {
        isCanceled = true;
    }
}

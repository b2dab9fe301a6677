/*
 * Watches one DownloadManager download by polling its row in a loop until the status is successful
 * or failed. Each pass posts a percent and a status text to the UI thread through runOnUiThread,
 * so the loop can run on a worker thread. On success it opens the file with a VIEW intent through
 * a FileProvider content URI and finishes the activity. On failure it only finishes the activity.
 */
package app.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import progress.ProgressUpdater;
import utils.AppUtils;

public final class DownloadProgressRunnable implements Runnable {
    public final long downloadId;
    public final DownloadManager downloadManager;
    public final Activity activity;
    public final ProgressBar progressBar;
    public final TextView statusText;

    public DownloadProgressRunnable(long downloadId, DownloadManager downloadManager, Activity activity, ProgressBar progressBar, TextView statusText) {
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.activity = activity;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    @Override
    public final void run() {
        boolean running = true;
        while (running) {
            DownloadManager.Query query = new DownloadManager.Query();
            long id = this.downloadId;
            query.setFilterById(id);
            DownloadManager manager = this.downloadManager;
            Cursor cursor = manager.query(query);
            // Assumes the query returns a row for this id; the getInt calls below read that first
            // row.
            cursor.moveToFirst();
            int bytesSoFar = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
            int totalSize = cursor.getInt(cursor.getColumnIndex("total_size"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            Activity activity = this.activity;
            // 8 is DownloadManager.STATUS_SUCCESSFUL.
            if (status == 8) {
                String string = cursor.getString(cursor.getColumnIndex("local_uri"));
                String mimeTypeForDownloadedFile = manager.getMimeTypeForDownloadedFile(id);
                // The authority is the package name plus ".provider", so "a.b" gives
                // "a.b.provider".
                String authority = activity.getApplication().getPackageName().concat(".provider");
                if (string.substring(0, 7).matches("file://")) {
                    string = string.substring(7);
                    try {
                        string = URLDecoder.decode(string, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                File file = new File(string);
                // The provider's configured roots give the content URI; a file outside every root
                // cannot get one, so this throws.
                Uri uri = FileProvider.getUriForFile(activity, authority, file);
                if (uri != null) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(uri, mimeTypeForDownloadedFile);
                    // The read grant lets the receiving app open the content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                    activity.finish();
                }
                running = false;
            } else if (cursor.getInt(cursor.getColumnIndex("status")) == 16) {
                activity.finish();
                running = false;
            }
            // Computes the percent in long arithmetic: 512 of 2048 bytes gives 25. A total size of
            // 0 throws ArithmeticException. The update is posted on the final pass as well.
            activity.runOnUiThread(new ProgressUpdater(this.progressBar, (int) ((((long) bytesSoFar) * 100) / ((long) totalSize)), this.statusText, AppUtils.getStatusText(cursor)));
            Log.d("u0", "DOWNLOAD STATE:".concat(AppUtils.getStatusText(cursor)));
            cursor.close();
        }
    }
}

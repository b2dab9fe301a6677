/*
 * Fixes one progress value and one status text at construction and applies both when run. A new
 * instance is needed for each update posted to the main thread.
 */
package progress;

import android.widget.ProgressBar;
import android.widget.TextView;

/** Shows a download's progress and state on the main thread. */
public final class ProgressUpdater implements Runnable {

    public final ProgressBar progressBar;
    public final int progress;
    public final TextView statusText;
    public final String status;

    public ProgressUpdater(ProgressBar progressBar, int progress, TextView statusText, String status) {
        this.progressBar = progressBar;
        this.progress = progress;
        this.statusText = statusText;
        this.status = status;
    }

    @Override
    public void run() {
        // The value is passed as is, and ProgressBar clamps it to its own range.
        progressBar.setProgress(progress);
        statusText.setText(status);
    }
}

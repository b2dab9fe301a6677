/*
 * Shadows the platform DownloadManager for Robolectric. enqueue resets each request's reported
 * total size and records the id handed out. query builds one cursor row for each known request,
 * from id 0 up to the last id. The mime type lookup falls back to the package-archive type when
 * the request has none. lastId is static, so every instance shares it, and so do the tests in the
 * same process.
 */
package com.almetor.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Robolectric's download manager with what a device's also reports: every column of a query as
 * int, long or text, an unknown size (-1) until the download starts, and the downloaded file's
 * type.
 */
@Implements(DownloadManager.class)
public class DownloadShadow extends ShadowDownloadManager {

    /**
     * -1 means nothing has been enqueued yet, so the query loop runs zero times and returns an
     * empty cursor.
     */
    public static long lastId = -1;

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        // Set before the request is handed to the superclass, so a query reports -1 until
        // something sets a real size.
        shadowOf(request).setTotalSize(-1);
        lastId = super.enqueue(request);
        return lastId;
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
                DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_URI});
        // Ids are scanned upward from 0 and missing ones are skipped, so rows come in id order.
        // For example, with lastId 2 and only request 1 known, the cursor has one row.
        for (long id = 0; id <= lastId; id++) {
            DownloadManager.Request request = getRequest(id);
            if (request == null)
                continue;
            ShadowRequest shadow = shadowOf(request);
            // Each value keeps its own type in the row. A request without a destination gets a
            // null local URI instead of failing on toString.
            cursor.addRow(new Object[]{id, shadow.getStatus(), shadow.getBytesSoFar(), shadow.getTotalSize(),
                    shadow.getDestination() == null ? null : shadow.getDestination().toString(), shadow.getUri().toString()});
        }
        return cursor;
    }

    @Implementation
    protected String getMimeTypeForDownloadedFile(long id) {
        // The id must be one that was enqueued, because the request found for it is used without a
        // null check.
        CharSequence type = shadowOf(getRequest(id)).getMimeType();
        return type == null ? "application/vnd.android.package-archive" : type.toString();
    }
}

/*
 * Queues the download and returns at once. The system service runs the transfer and shows a
 * notification that stays after completion.
 */
package helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/** Downloads the offered update (an APK) with the system's DownloadManager into Downloads. */
public class UpdateDownloader {
    private final Context context;

    public UpdateDownloader(Context context) {
        this.context = context;
    }

    public void download(String url) {
        Uri uri = Uri.parse(url);
        // The saved file is named after the URL's last path segment, so a URL ending in
        // /update.apk is saved as update.apk in Downloads.
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}

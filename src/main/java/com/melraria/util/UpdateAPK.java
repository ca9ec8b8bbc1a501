/*
 * Starts an APK download through the system DownloadManager and logs the download id it gets back.
 */
package com.melraria.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * Hands an APK's URL to the platform's DownloadManager.
 */
public class UpdateAPK {

    private static UpdateAPK _instance;

    public static UpdateAPK getInstance() {
        if (_instance == null) {
            _instance = new UpdateAPK();
        }
        return _instance;
    }

    public void doUpdateAPK(Context context, String url) {
        // The Request constructor throws IllegalArgumentException for a URL whose scheme is not
        // http or https.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification shows while the file downloads and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id that enqueue returns is only logged here.
        long id = downloadManager.enqueue(request);
        MelraRiaLog.i("UpdateAPK", "download " + id + ": " + url);
    }
}

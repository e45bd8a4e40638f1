/*
 * Connects as soon as it is built, scans the file once the connection is up, and disconnects when
 * the scan completes, so each instance handles exactly one file.
 */
package common;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;

import java.io.File;

/**
 * Asks the platform's media scanner to scan one saved file, so gallery apps list it.
 */
public class MediaScanner implements MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private final File file;

    public MediaScanner(Context context, File file) {
        this.file = file;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type makes the scanner infer the type from the file's extension.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}

// Stand-in for AndroidX's FileProvider: builds a content:// Uri for a file under the given
// authority, using the file's absolute path under a "root" segment.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .appendPath("root");
        for (String segment : file.getAbsolutePath().split("/")) {
            if (!segment.isEmpty()) {
                builder.appendPath(segment);
            }
        }
        return builder.build();
    }
}

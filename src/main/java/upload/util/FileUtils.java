package upload.util;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells plain file paths from content URIs and opens either for reading.
 */
public class FileUtils {
    /** What a path is: 1 a plain file path, 2 a content URI, 3 a file URI. */
    public static class FileSpec {
        public final int type;
        public final String scheme;

        public FileSpec(int type, String scheme) {
            this.type = type;
            this.scheme = scheme;
        }
    }

    public static final SparseArray<FileSpec> specMap = new SparseArray<>();

    static {
        specMap.put(1, new FileSpec(1, ""));
        specMap.put(2, new FileSpec(2, "content"));
        specMap.put(3, new FileSpec(3, "file"));
    }

    public static int getUriType(String path) {
        if (path != null) {
            for (int i = 0; i < specMap.size(); i++) {
                FileSpec spec = specMap.valueAt(i);
                if (!spec.scheme.isEmpty() && path.startsWith(spec.scheme + "://")) {
                    return spec.type;
                }
            }
        }
        return 1;
    }

    public static InputStream open(String path, Context context) throws IOException {
        if (getUriType(path) == 1) {
            return new FileInputStream(path);
        }
        InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
        if (in == null) {
            throw new IOException("can't open " + path);
        }
        return in;
    }
}

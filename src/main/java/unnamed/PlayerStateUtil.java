/*
 * Two static helpers mirror Kotlin's runtime checks, and saveVideo copies a file into shared
 * storage through MediaStore. saveVideo first inserts a row and then streams the bytes into it. If
 * streaming fails, it deletes the row again, so a failed copy leaves no empty entry in the store.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** Kotlin runtime checks the recovered code calls, and the player's video save. */
public final class PlayerStateUtil {
    private PlayerStateUtil() {
    }

    public static void throwUninitialized(String propertyName) {
        throw new kotlin.UninitializedPropertyAccessException(
                "lateinit property " + propertyName + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        // Equality that accepts nulls: two nulls are equal, and a null never equals a non-null
        // value.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Copies the video file into the gallery's Movies (MediaStore, as an MP4 under the file's name) and returns its
     * content uri, or null when the gallery refused it or the copy failed.
     */
    public static Uri saveVideo(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // From Android 10 the store places the file by RELATIVE_PATH. Older versions need the
        // absolute path in DATA, so the Movies directory is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            dir.mkdirs();
            values.put(MediaStore.Video.Media.DATA, new File(dir, file.getName()).getAbsolutePath());
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // A null stream from openOutputStream makes Files.copy throw NullPointerException,
            // which is caught in the same way as an IOException.
            Files.copy(file.toPath(), out);
            return uri;
        } catch (IOException | NullPointerException e) {
            // Removes the inserted row, so a half-written or empty video does not stay in the
            // gallery.
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
    }
}

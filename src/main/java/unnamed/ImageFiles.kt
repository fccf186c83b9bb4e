/*
 * Writes images to a usmartgo folder under the shared Pictures directory, either decoded from a
 * base64 data URI or downloaded over HTTP, and adds a file to MediaStore before opening the share
 * chooser for it. The two writers share imageFile for the target path, and both log any exception
 * and return null instead of throwing. saveImageAPI29 takes a file such a writer produced and
 * copies its bytes into a new MediaStore entry, returning that entry's uri.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The folder the page's images are written to: Pictures/usmartgo on the shared storage. */
private fun imageFile(name: String): File {
    val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "usmartgo")
    // Creates missing parent folders as well and does nothing when the folder exists; if it cannot
    // be made, the later write throws and the caller logs it and returns null.
    dir.mkdirs()
    return File(dir, name)
}

/** A data URI's image (the base64 after the first comma) written to Pictures/usmartgo/name; null when it is no image. */
fun String.base64ToImage(name: String): File? = try {
    // For a string of the form data:<type>;base64,<payload> only the payload is decoded; with no
    // comma indexOf gives -1, +1 makes it 0, and the whole string is decoded.
    val bytes = Base64.decode(substring(indexOf(",") + 1), Base64.DEFAULT)
    // The bytes are decoded as a bitmap only to prove they form an image; when that yields null
    // nothing is written, so valid base64 that is not an image gives null.
    if (android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size) == null) null
    else imageFile(name).apply { writeBytes(bytes) }
} catch (e: Exception) {
    Log.e("ImageFiles", "base64ToImage", e)
    null
}

/** The image at this URL downloaded to Pictures/usmartgo/name; null when the request fails. */
fun String.downloadFromUrl(name: String): File? = try {
    val connection = URL(this).openConnection() as HttpURLConnection
    try {
        // Any final status other than 200 gives null without creating the file.
        if (connection.responseCode != HttpURLConnection.HTTP_OK) null
        else imageFile(name).apply { connection.inputStream.use { input -> outputStream().use { input.copyTo(it) } } }
    } finally {
        // Runs on both the null and the written path, after use has closed both streams.
        connection.disconnect()
    }
} catch (e: Exception) {
    Log.e("ImageFiles", "downloadFromUrl", e)
    null
}

/**
 * The file added to the gallery (MediaStore, Pictures/usmartgo) and offered to the system share sheet (shareImage's
 * save step); its content uri, or null when the insert fails.
 */
fun Context.saveImageAPI29(file: File): Uri? {
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        // Only a .png suffix, in any letter case, gives image/png, so "a.PNG" is png while every
        // other name, .webp included, is labelled image/jpeg.
        put(MediaStore.MediaColumns.MIME_TYPE, if (file.name.endsWith(".png", true)) "image/png" else "image/jpeg")
        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/usmartgo")
    }
    // A failed insert returns null before anything is copied or shared.
    val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
    val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
    // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an activity, such
    // as the application.
    startActivity(Intent.createChooser(share, "share password").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    return uri
}

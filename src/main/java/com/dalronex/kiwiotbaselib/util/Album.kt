/*
 * Writes a bitmap into the shared media store and returns its uri. It builds the row's metadata,
 * picks the folder by API level, inserts the row and then streams the compressed image into it. A
 * failed write deletes the row, so no empty gallery entry is left behind.
 */
package com.dalronex.kiwiotbaselib.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Saves the bitmap to the gallery as PNG (at [quality]) under Pictures/[relativePath] and returns its
 * content uri, or null when the gallery refused it.
 */
fun Bitmap.saveToAlbum(context: Context, fileName: String, relativePath: String?, quality: Int = 100): Uri? {
    val values = ContentValues()
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    // For example, relativePath "Cam" gives "Pictures/Cam", and null gives just "Pictures".
    val folder = Environment.DIRECTORY_PICTURES + (relativePath?.let { "/$it" } ?: "")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder)
    } else {
        // Before Q the store takes a real file path, so the directory is created first and the
        // absolute path goes into DATA.
        val dir = File(Environment.getExternalStorageDirectory(), folder)
        dir.mkdirs()
        values.put(MediaStore.Images.Media.DATA, File(dir, fileName).absolutePath)
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    val saved = resolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.PNG, quality, it) } ?: false
    if (!saved) {
        resolver.delete(uri, null, null)
        return null
    }
    return uri
}

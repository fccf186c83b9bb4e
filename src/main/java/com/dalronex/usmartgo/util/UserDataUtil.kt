/*
 * Writes a raw string to a file under the app's files directory and later parses it back as
 * UserData JSON. The parsed object is cached in memory. From that cache, buildLocalStorageScript
 * builds a JavaScript localStorage.setItem statement. getData must finish first, or both parts of
 * the script are null.
 */
package com.dalronex.usmartgo.util

import android.content.Context
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserDataUtil @Inject constructor(
    @ApplicationContext context: Context,
    private val gson: Gson
) {
    private val dataFile = File(context.filesDir, "dalronexWeb${File.separator}userData.data")

    private var userData: UserData? = null

    @Keep
    data class UserData(
        val rootPath: String,
        val values: String
    )

    fun buildLocalStorageScript(): String {
        val rootPath = userData?.rootPath
        /**
         * gson.toJson turns values into a quoted, escaped JS string, while rootPath is inserted as
         * is; rootPath "app" and values "x" give localStorage.setItem("app","x");.
         */
        return "localStorage.setItem(\"$rootPath\",${gson.toJson(userData?.values)});"
    }

    suspend fun getData(): String {
        withContext(Dispatchers.IO) {
            if (dataFile.parentFile?.exists() == false) return@withContext ""
            val json = dataFile.readText()
            // Empty text leaves the cached userData as it was.
            if (!TextUtils.isEmpty(json)) {
                userData = gson.fromJson(json, UserData::class.java)
            }
        }
        // Always returns an empty string; callers reach the parsed data only through the cached
        // userData.
        return ""
    }

    suspend fun saveData(value: String) {
        withContext(Dispatchers.IO) {
            if (dataFile.parentFile?.exists() == false) {
                // Creates the missing directory so that writeText has a place to write.
                dataFile.parentFile?.mkdirs()
            }
            // Replaces the whole file content with value.
            dataFile.writeText(value)
        }
    }
}

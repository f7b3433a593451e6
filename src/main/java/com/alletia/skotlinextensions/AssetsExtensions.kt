/*
 * Reads files bundled in the app's assets, either listing JSON names, returning text, parsing it
 * with Gson or copying it to a file on disk. The JSON readers go through getStringFromAssets,
 * whose empty-string result on failure they turn into null. All three copy entry points end in the
 * overload that takes a parent File, which streams the asset through copyFile. Failures are logged
 * and swallowed, so callers never see exceptions but must check results themselves.
 */
package com.alletia.skotlinextensions

import android.content.Context
import android.os.Environment
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.StringWriter
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

/**
 * Only the root of assets is scanned, and any name merely containing ".json" matches, so
 * "a.json.bak" is included while nested folders are not.
 */
fun Context.listJsons(): List<String> {
    val jsons = mutableListOf<String>()
    assets.list("")?.forEach {
        if (it.contains(".json")) {
            jsons.add(it)
        }
    }
    return jsons
}

/**
 * Returns null both when the asset is missing or empty and when Gson fails to parse it.
 */
fun <T> Context.getJsonFromAssets(filename: String, c: Class<T>): T? {
    val jsonData = getStringFromAssets(filename)
    return try {
        if (jsonData.isEmpty()) null else Gson().fromJson(jsonData, c)
    } catch (exc: Exception) {
        exc.elog("AssetsExtensions")
        null
    }
}

/**
 * Same as the Class overload, but a Type keeps generic arguments such as a List element type.
 */
fun <T> Context.getJsonFromAssets(filename: String, typeToken: Type): T? {
    val jsonData = getStringFromAssets(filename)
    return try {
        if (jsonData.isEmpty()) null else Gson().fromJson<T>(jsonData, typeToken)
    } catch (exc: Exception) {
        exc.elog("AssetsExtensions")
        null
    }
}

/**
 * Returns "" on any IOException, so a missing asset and an empty one look the same to callers.
 */
fun Context.getStringFromAssets(fileName: String): String {

    try {
        val writer = StringWriter()
        val `is` = assets.open(fileName)

        val cbuf = CharArray(1024)

        `is`.use { stream ->
            val reader = BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8))

            // Holds the count of chars read, not a line; -1 marks end of stream.
            var line: Int = reader.read(cbuf)

            while (line != -1) {
                writer.write(cbuf, 0, line)
                line = reader.read(cbuf)
            }
        }
        return writer.toString()
    } catch (e: IOException) {
        e.elog("AssetsException")
        return ""
    }

}

/**
 * Copies a file from assets into the public external storage folder [externalRootFolder].
 * Missing parent directories are created; errors are logged and the target file is returned anyway.
 */
@Deprecated("No vàlid per versions modernes de Android", replaceWith = ReplaceWith("copyFileFromAssetsInternal(fileName, assetsPath, externalRootFolder)"))
fun Context.copyFileFromAssets(fileName: String, assetsPath: String = "", externalRootFolder: String = "Downloads"): File {
    // Passing a File picks the parent-File overload below rather than recursing into this one.
    val baseDir: File = Environment.getExternalStoragePublicDirectory(externalRootFolder)
    return copyFileFromAssets(fileName, assetsPath, baseDir)
}

fun Context.copyFileFromAssetsInternal(fileName: String, assetsPath: String = "", rootFolder: String = "Downloads"): File {
    // The result is a folder under the app's private files directory, not a file.
    val targetFile = File(filesDir, rootFolder)
    return copyFileFromAssets(fileName, assetsPath, targetFile)
}

fun Context.copyFileFromAssets(fileName: String,
                               assetsPath: String = "",
                               parent: File = File(filesDir, "Downloads")): File {
    val assetsManager = assets
    val targetFile = File(parent, fileName)

    try {
        // The check is skipped if parentFile is null, so mkdirs only runs when a parent exists but
        // is missing on disk.
        if (!(targetFile.parentFile?.exists() == true)) {
            "Creating missing parent for file: $targetFile".dlog("AssetsExtensions")
            targetFile.parentFile?.mkdirs()
        } else {
            "Target file: $targetFile".dlog("AssetsExtensions")
        }
        // Deleting first and then recreating means an older copy is always replaced rather than
        // appended to.
        if (targetFile.exists()) {
            targetFile.delete()
        }
        targetFile.createNewFile()
        val inputStream =
            assetsManager.open(if (assetsPath.isNotEmpty()) assetsPath + "/" + fileName else fileName)
        "Opened inputStream for file [$fileName]: $inputStream".dlog("AssetsExtensions")
        val out = FileOutputStream(targetFile)
        copyFile(inputStream, out)
        inputStream.close()
        out.flush()
        out.close()
    }catch (exc: Exception){
        exc.elog("AssetsExtensions")
    }
    // Returned even after a logged failure, so the file may be empty or partial.
    return targetFile
}

@Throws(IOException::class)
private fun copyFile(inputStream: InputStream, out: OutputStream) {
    val buffer = ByteArray(1024)
    var read: Int = inputStream.read(buffer)
    while (read != -1) {
        out.write(buffer, 0, read)
        read = inputStream.read(buffer)
    }
}

/**
 * True if any of the ids given is different from zero, if they all equals zero returns false
 */
fun anyValidResource(vararg ids: Int): Boolean = ids.any { it != 0 }

/*
 * Helpers for files, content URIs and downloads in an Android app. They write and copy files, and
 * build view and share intents whose content URIs come from FileProvider through getUriForFile,
 * with a default authority of packageName plus ".provider". Downloads use OkHttp inside background
 * jobs and hand results to callbacks through main. Other helpers zip file lists, build multipart
 * parts, delete trees by modification date and print. Most helpers catch exceptions and log them
 * through elog instead of throwing; syncDownloadTo lets them propagate.
 */
package com.alletia.skotlinextensions

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.alletia.tools.AnyDocumentPrintAdapter

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.Job

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

/**
 * Replaces any existing contents rather than appending, and encodes the text in the platform
 * default charset; an IOException, such as a missing parent directory, is logged and swallowed.
 */
fun File.write(data: String) {
    try {
        val writer = OutputStreamWriter(FileOutputStream(this))
        writer.write(data)
        writer.close()
    }
    catch (e: IOException) {
        elog(e)
    }
}

fun File.write(data: ByteArray) {
    try {
        val writer = FileOutputStream(this)
        writer.write(data)
        writer.close()
    }
    catch (e: IOException) {
        elog(e)
    }
}

/**
 * The whole source is read into memory, so file size is bounded by the heap. If the read fails
 * after createNewFile, an empty destination file is left behind.
 */
fun File.copy(destinationFile: File) {
    try {
        if (!destinationFile.exists()) {
            destinationFile.createNewFile()
        }
        val bytes = this.readBytes()
        destinationFile.write(bytes)
    }
    catch (e: Exception) {
        // In a top-level extension, javaClass is the receiver's class, so the log tag is that
        // class's simple name rather than this file's.
        elog(e, javaClass.simpleName)
    }
}

/**
 * A null result means starting the activity threw, for example when no app handles the type or
 * FileProvider rejects the file. A two-argument call resolves to this overload rather than the
 * chooser version with defaults.
 */
fun Context.openFile(file: File, type: String): Unit? {
    return try {
        // With two arguments, Kotlin picks getOpenFileIntent(file, mime), the overload without
        // default parameters.
        startActivity(getOpenFileIntent(file, type))
    }
    catch (e: Exception) {
        elog(e, javaClass.simpleName)
        null
    }
}

fun Context.openFile(file: File): Unit? {
    return try {
        startActivity(getOpenFileIntent(file))
    }
    catch (e: Exception) {
        elog(e, javaClass.simpleName)
        null
    }
}

fun Context.openPdf(file: File): Unit? {
    return try {
        openFile(file, "application/pdf")
    }
    catch (e: Exception) {
        elog(e, javaClass.simpleName)
        null
    }
}

/**
 * FileProvider throws IllegalArgumentException unless provider matches a declared authority and
 * the file lies under its configured paths. The read grant lets the receiving app open the URI.
 */
fun Context.getOpenFileIntent(file: File, type: String, provider: String = "$packageName.provider"): Intent {
    val intent = Intent(Intent.ACTION_VIEW)
    val uri = getUriForFile(file, provider)
    intent.setDataAndType(uri, type)
    intent.addFlags(FLAG_GRANT_READ_URI_PERMISSION)
    return intent
}

/**
 * Unlike the view intent, ACTION_SEND carries the URI in EXTRA_STREAM and sets only the type.
 */
fun Context.getShareFileIntent(file: File, type: String, provider: String = "$packageName.provider"): Intent {
    val intent = Intent(Intent.ACTION_SEND)
    val uri = getUriForFile(file, provider)
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    intent.type = type
    intent.addFlags(FLAG_GRANT_READ_URI_PERMISSION)
    return intent
}

/**
 * One MIME type covers every file; an empty list yields an empty EXTRA_STREAM list.
 */
fun Context.getShareFilesIntent(files: List<File>, type: String, provider: String = "$packageName.provider"): Intent {
    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)

    val uris = ArrayList<Uri>()

    files.forEach {file ->
        val uri = getUriForFile(file, provider)
        uris.add(uri)
    }

    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))

    intent.type = type
    intent.addFlags(FLAG_GRANT_READ_URI_PERMISSION)
    return intent
}

fun Context.shareFile(file: File, type: String, dialogTitle: String = "", provider: String = "$packageName.provider") {
    try {
        startActivity(Intent.createChooser(getShareFileIntent(file, type, provider), dialogTitle))
    }
    catch (e: Exception) {
        elog(e, javaClass.simpleName)
    }
}

/**
 * Calls passing only file and type resolve to the non-chooser overload, so this chooser runs only
 * when a title or provider is given.
 */
fun Context.openFile(file: File, type: String, dialogTitle: String = "", provider: String = "$packageName.provider") {
    try {
        startActivity(Intent.createChooser(getOpenFileIntent(file, type, provider), dialogTitle))
    }
    catch (e: Exception) {
        elog(e, javaClass.simpleName)
    }
}

/**
 * dialogTitle is a string resource id, resolved with getString.
 */
fun Context.shareFile(file: File, type: String, dialogTitle: Int, provider: String = "$packageName.provider") {
    try {
        startActivity(Intent.createChooser(getShareFileIntent(file, type, provider), getString(dialogTitle)))
    }
    catch (e: Exception) {
        elog(e, javaClass.simpleName)
    }
}

fun Context.openFile(file: File, type: String, dialogTitle: Int, provider: String = "$packageName.provider") {
    try {
        startActivity(Intent.createChooser(getOpenFileIntent(file, type, provider), getString(dialogTitle)))
    }
    catch (e: Exception) {
        elog(e, javaClass.simpleName)
    }
}

/**
 * No type is set, so the receiving app must resolve it from the content URI.
 */
fun Context.getOpenFileIntent(file: File): Intent {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = getUriForFile(file)
    intent.addFlags(FLAG_GRANT_READ_URI_PERMISSION)
    return intent
}

fun Context.getOpenFileIntent(file: File, mime: String): Intent {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(getUriForFile(file), mime)
    intent.addFlags(FLAG_GRANT_READ_URI_PERMISSION)
    return intent
}

val File.extension: String
    get() = this.name.extension

/**
 * Takes the text after the last dot, or "" if there is none: "a.tar.gz" gives "gz" and "README"
 * gives "".
 */
val String.extension: String
    get() = this.substringAfterLast('.', "")

/**
 * onComplete fires after both success and caught failures, including non-2xx statuses, so the
 * caller cannot tell them apart. Any existing file content is overwritten.
 */
fun String.downloadTo(file: File, onComplete: () -> Unit): Job {
    return background {
        try {
            val request = Request.Builder().url(this@downloadTo).build()
            val client = OkHttpClient.Builder().build()
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                throw IOException("HTTP ${response.code}")
            }

            // A null body returns without calling onComplete.
            val body: ResponseBody = response.body ?: return@background
            val stream = body.byteStream() ?: return@background
            if(!file.exists()) {
                file.createNewFile()
            }
            file.outputStream().use {
                stream.copyTo(it)
                // onComplete is scheduled inside use, before use closes the output stream.
                main { onComplete() }
            }
        }
        catch (e: Exception) {
            Log.e("downloadTo", "Error", e)
            main { onComplete() }
        }
    }
}

@Throws(IOException::class)
fun String.syncDownloadTo(file: File, onComplete: () -> Unit) {
    // This runs on the caller's thread and execute blocks, so calling it on the Android main
    // thread fails with NetworkOnMainThreadException.
    val request = Request.Builder().url(this).build()
    val client = OkHttpClient.Builder().build()
    val response = client.newCall(request).execute()
    if (!response.isSuccessful) {
        response.close()
        throw IOException("HTTP ${response.code}")
    }

    // Every exit calls onComplete on the main thread except an IOException thrown by execute, an
    // error status or the copy, which propagates to the caller.
    val body: ResponseBody = response.body ?: run { main { onComplete() }; return }
    val stream = body.byteStream() ?: run { main { onComplete() }; return }
    file.outputStream().use {
        stream.copyTo(it)
        main { onComplete() }
    }
}

fun String.downloadToString(onComplete: (String) -> Unit): Job {
    return background {
        val text = StringBuilder()
        try {
            val request = Request.Builder().url(this@downloadToString).build()
            val client = OkHttpClient.Builder().build()
            // The status code is not checked, so the text of an error response is still delivered.
            val response = client.newCall(request).execute()

            val body = response.body
            // Every line, the last one included, gets a line break. An empty or missing body, or a
            // failed request, gives an empty string.
            body?.byteStream()?.bufferedReader()?.forEachLine {
                text.append(it)
                text.appendLine()
            }
        } catch (e: Exception) {
            elog(e, "downloadToString")
        }

        main { onComplete(text.toString()) }
    }
}

/**
 * The callback gets null when the request throws or the body is missing. The status code is not
 * checked, so an error response's bytes are returned.
 */
fun String.downloadToByteArray(onComplete: (ByteArray?) -> Unit): Job {
    return background {
        var bytes: ByteArray? = null
        try {
            val request = Request.Builder().url(this@downloadToByteArray).build()
            val client = OkHttpClient.Builder().build()
            val response = client.newCall(request).execute()

            val body = response.body
            bytes = body?.byteStream()?.readBytes()
        }
        catch (e: Exception) {
            elog(e, javaClass.simpleName)
        }

        main { onComplete(bytes) }
    }
}

/**
 * Null when the extension is empty or unknown to MimeTypeMap.
 */
val File.mimeType : String?
    get() = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

@JvmOverloads
fun Context.getUriForFile(file: File, provider: String = "$packageName.provider"): Uri {
    return FileProvider.getUriForFile(this, provider, file)
}

/**
 * Reads DISPLAY_NAME from the first row. The result stays null when the query returns no cursor or
 * when tryCatch handles a failure inside the block.
 */
fun Context.getFileNameFromContentUri(uri: Uri): String? {
    var filename: String? = null

    tryCatch {
        val cursor = contentResolver.query(uri, null, null, null, null)
        if (cursor != null) {
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            filename = cursor.getString(nameIndex)
            cursor.close()
        }
    }

    return filename
}

fun Context.getFileNameFromContentUri(uri: String): String? {
    return getFileNameFromContentUri(Uri.parse(uri))
}

fun Context.hasWriteExternalPermission(): Boolean {
    return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}

/**
 * Any existing zip is deleted first, so an empty list leaves no zip at all, yet onDone still runs.
 * Entries are flat and named by file.name. Two files with the same name make putNextEntry throw,
 * which is logged.
 */
fun List<File>.compressTo(zipFile: File, onDone: () -> Unit): Job {
    return background {
        try {
            if (zipFile.exists()) {
                zipFile.delete() //delete any existing zip file of the same name
            }
            if (size > 0) {
                val BUFFER = 2048

                val dest = FileOutputStream(zipFile)
                val out = ZipOutputStream(BufferedOutputStream(dest))
                val data = ByteArray(BUFFER)
                forEach { file ->
                    val fileInput = FileInputStream(file)
                    val origin = BufferedInputStream(fileInput, BUFFER)
                    val entry = ZipEntry(file.name)
                    out.putNextEntry(entry)
                    var count: Int
                    // Copies in 2048-byte chunks: a 5000-byte file is written as 2048, 2048 and
                    // then 904 bytes, until read returns -1.
                    while (origin.read(data, 0, BUFFER).also { count = it } != -1) {
                        out.write(data, 0, count)
                    }
                    origin.close()
                }
                out.close()
            }
        }
        catch (e: Exception) {
            elog(e, "FileExtensions")
        }

        main { onDone() }
    }
}

/**
 * Example: photo.jpg with no paramName becomes form field "photo.jpg", filename "photo.jpg", type
 * image/jpeg. An unparseable forcedMediaType also yields a null media type.
 */
fun File.toPart(context: Context, paramName: String? = null, forcedMediaType: String? = null): MultipartBody.Part {
    val mediaType = if (forcedMediaType != null) {
        forcedMediaType.toMediaTypeOrNull()
    }
    else {
        // When the extension gives no type, the string "Unknown" is not a valid media type, so
        // mediaType becomes null.
        val mime = mimeType
        (mime ?: "Unknown").toMediaTypeOrNull()
    }

    val file = this.asRequestBody(mediaType)
    val name = paramName ?: this.name
    return MultipartBody.Part.createFormData(name, this.name, file)
}

/**
 * Field names are indexed, as in "arrayImg[0]", "arrayImg[1]"; each file's media type comes from
 * its extension.
 */
fun List<File>.toParts(context: Context, paramName: String = "arrayImg"): List<MultipartBody.Part> {
    val array = mutableListOf<MultipartBody.Part>()

    forEachIndexed { index, file ->
        array.add(file.toPart(context, "$paramName[$index]"))
    }

    return array
}

/**
 * Deletes files whose lastModified is not after keepDate. The default Long.MAX_VALUE date removes
 * everything. A directory is deleted only once all its children are gone, so one kept file keeps
 * its parents.
 */
@JvmOverloads
fun File?.removeAll(recursive: Boolean = true, keepDate: Date = Date(Long.MAX_VALUE)) {
    if (this == null) return

    // Empty directories, and directories when recursive is false, take the date check below;
    // File.delete fails on a non-empty directory.
    if (isDirectory && recursive && listFiles()?.isNotEmpty() == true) {
        listFiles()?.forEach {
            it.removeAll(recursive, keepDate)
        }

        if(listFiles()?.isEmpty() == true) {
            dlog("Removing.. $absolutePath")
            delete()
        }
    }
    else {
        // With keepDate 10:00, a file modified at 10:05 is kept, while one modified at 10:00 or
        // 09:55 is deleted.
        if(keepDate.time < lastModified()) {
            dlog("Not Removing.. $absolutePath keepDate: ${keepDate.toString("HH:mm:ss")}  lastModified: ${Date(lastModified()).toString("HH:mm:ss")}")
        }
        else {
            dlog("Removing.. $absolutePath keepDate: ${keepDate.toString("HH:mm:ss")} < lastModified: ${Date(lastModified()).toString("HH:mm:ss")}")
            delete()
        }
    }
}

/**
 * On API 30 and above the folder sits under the public Documents directory; below that, it sits at
 * the external storage root. It returns null only when the folder is missing and mkdirs fails.
 */
fun commonDocumentDirPath(folderName: String): File? {
    var dir: File? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30 (Android 11) or higher
        dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            .toString() + "/" + folderName)
    } else { //SDK_INT < Build.VERSION_CODES.R
        dir = File(Environment.getExternalStorageDirectory().toString() + "/" + folderName)
    }
    // An existing regular file with this name passes exists() and is returned as is.
    if (!dir.exists() && !dir.mkdirs()) {
        return null
    }
    return dir
}

/**
 * Returns silently when no PrintManager is available. The job is named after the file.
 * printAttributesCustomize runs on the builder before build, so callers can set attributes such as
 * media size.
 */
fun File.print(context: Context, contentType: Int = 0, printAttributesCustomize: PrintAttributes.Builder.() -> Unit = { }) {
    val manager = context.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return
    try {
        val printAdapter = AnyDocumentPrintAdapter(context, absolutePath, contentType)
        manager.print(
            name,
            printAdapter,
            PrintAttributes.Builder().apply { printAttributesCustomize() }.build(),
        )
    }
    catch (e: Exception) {
        elog(e, javaClass.simpleName)
    }
}

/**
 * use closes the cursor. The result is null when there is no cursor, no rows or no DISPLAY_NAME
 * column.
 */
fun Uri.getFileName(contentResolver: ContentResolver): String? {
    val cursor = contentResolver.query(this, null, null, null, null)
        ?: return null
    return cursor.use { c ->
        if (c.moveToFirst()) {
            val columnIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (columnIndex != -1) {
                c.getString(columnIndex)
            } else {
                null
            }
        } else {
            null
        }
    }
}

fun Uri.getMimeType(contentResolver: ContentResolver): String? =
    contentResolver.getType(this) ?: run {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(toString())
                .lowercase(Locale.ROOT)
        )
    }

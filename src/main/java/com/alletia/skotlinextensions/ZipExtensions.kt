/*
 * Writes a zip archive from files and folders, either on a background job that then runs a
 * callback on the main thread, or synchronously on the caller's thread. Each public entry point
 * ends in List<File>.doZip, which opens the archive and hands each top-level item to addFolder or
 * addFile. addFolder recurses through directories and passes one shared byte buffer and the output
 * stream down to addFile, which copies each file into a new entry. The archive is finished only
 * when doZip's finally block closes the stream.
 */
package com.alletia.skotlinextensions

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Job

/**
 * addFile reads this many bytes into the buffer it is given, so any buffer passed in must be at
 * least this long.
 */
private const val ZIP_BUFFER_SIZE = 2048

/**
 * doZip logs and throws on an error that stops the archive, so onComplete runs on the main thread
 * only when the archive was written; the synchronous versions throw it to their caller.
 */
fun List<File>.zip(to: File, keepFolderStructure: Boolean = true, allowedFiles: List<File>? = null, compressionLevel: Int = Deflater.DEFAULT_COMPRESSION, ignoreThisFolderNameOnPath: Boolean = false, onComplete: () -> Unit): Job = background {
    this@zip.doZip(to, keepFolderStructure, allowedFiles, compressionLevel, ignoreThisFolderNameOnPath)
    main { onComplete() }
}

fun List<File>.zipSynchronous(to: File, keepFolderStructure: Boolean = true, allowedFiles: List<File>? = null, compressionLevel: Int = Deflater.DEFAULT_COMPRESSION, ignoreThisFolderNameOnPath: Boolean = false) {
    doZip(to, keepFolderStructure, allowedFiles, compressionLevel, ignoreThisFolderNameOnPath)
}

fun File.zip(to: File, keepFolderStructure: Boolean = true, allowedFiles: List<File>? = null, compressionLevel: Int = Deflater.DEFAULT_COMPRESSION, ignoreThisFolderNameOnPath: Boolean = false, onComplete: () -> Unit): Job = background {
    this@zip.doZip(to, keepFolderStructure, allowedFiles, compressionLevel, ignoreThisFolderNameOnPath)
    main { onComplete() }
}

fun File.zipSynchronous(to: File, keepFolderStructure: Boolean = true, allowedFiles: List<File>? = null, compressionLevel: Int = Deflater.DEFAULT_COMPRESSION, ignoreThisFolderNameOnPath: Boolean = false) {
    doZip(to, keepFolderStructure, allowedFiles, compressionLevel, ignoreThisFolderNameOnPath)
}

private fun File.doZip(to: File, keepFolderStructure: Boolean = true, allowedFiles: List<File>? = null, compressionLevel: Int = Deflater.DEFAULT_COMPRESSION, ignoreThisFolderNameOnPath: Boolean = false) {
    listOf(this).doZip(to, keepFolderStructure, allowedFiles, compressionLevel, ignoreThisFolderNameOnPath)
}

private fun List<File>.doZip(to: File, keepFolderStructure: Boolean = true, allowedFiles: List<File>? = null, compressionLevel: Int = Deflater.DEFAULT_COMPRESSION, ignoreThisFolderNameOnPath: Boolean = false) {
    var dest: FileOutputStream? = null
    var out: ZipOutputStream? = null
    try {
        val data = ByteArray(ZIP_BUFFER_SIZE)

        // Missing parent folders are created and any existing target is deleted, so the archive is
        // always written fresh.
        if (to.parentFile?.exists() == false) {
            to.parentFile?.mkdirs()
        }

        if (to.exists()) {
            to.delete()
        }

        dest = FileOutputStream(to)
        out = ZipOutputStream(BufferedOutputStream(dest))

        //Aquí hay un File
        this.forEach { file ->
            if (file.isDirectory) {
                // Only files found inside folders are checked against allowedFiles; files given
                // directly in the list are always added.
                out.addFolder(file, data,
                        keepFolderStructure = keepFolderStructure,
                        allowedFiles = allowedFiles,
                        compressionLevel = compressionLevel,
                        ignoreThisFolderNameOnPath = ignoreThisFolderNameOnPath)
            } else {
                out.addFile(file, data, compressionLevel = compressionLevel)
            }
        }


    } catch (e: Exception) {
        elog(e, this.javaClass.simpleName ?: "Unknown")
        throw e
    } finally {
        // Closing the zip stream writes the archive's central directory; it is closed before the
        // raw file stream it wraps.
        out?.close()
        dest?.close()
    }
}

fun ZipOutputStream.addFile(file: File, buffer: ByteArray, path: String = "", compressionLevel: Int = Deflater.DEFAULT_COMPRESSION) {
    dlog("Zipping file ${file.name}")

    try {
        val fi = FileInputStream(file)
        val origin = BufferedInputStream(fi, ZIP_BUFFER_SIZE)

        val entry = ZipEntry("${if (path.isEmpty()) file.name else "${path}/${file.name}"}")
        // The level stays set on the stream, so later entries reuse it until it is changed again.
        if (compressionLevel != Deflater.DEFAULT_COMPRESSION) {
            this.setLevel(compressionLevel)
        }
        this.putNextEntry(entry)
        var nIndex = 0
        // The lambda stores the byte count in nIndex and returns it, so the loop copies chunks
        // until read returns -1 at end of file.
        while ({ nIndex = origin.read(buffer, 0, ZIP_BUFFER_SIZE);nIndex }() != -1) {
            this.write(buffer, 0, nIndex)
        }

        origin.close()
        fi.close()

    } catch (e: Exception) {
        // A file that fails is logged and skipped, not rethrown, so the rest of the archive is
        // still written.
        elog(e, this.javaClass.simpleName ?: "Unknown")
    }

}

fun ZipOutputStream.addFolder(folder: File, buffer: ByteArray, path: String = "", keepFolderStructure: Boolean = false, allowedFiles: List<File>? = null, compressionLevel: Int = Deflater.DEFAULT_COMPRESSION, ignoreThisFolderNameOnPath: Boolean = false) {
    dlog("Zipping folder ${folder.name}")
    // With keepFolderStructure, a top folder "docs" gives "/docs", so its file a.txt becomes entry
    // "/docs/a.txt". Without it, every file is stored at the archive root under its own name.
    val internalPath = if (keepFolderStructure && !ignoreThisFolderNameOnPath) "${path}/${folder.name}" else ""
    // If listFiles returns null, for example when the folder cannot be read, nothing is added for
    // it.
    folder.listFiles()?.forEach { file ->
        if (file.isDirectory) {
            // ignoreThisFolderNameOnPath is not passed down, so only the top folder's name can be
            // dropped and nested folders keep their names.
            this.addFolder(file, buffer, internalPath,
                    keepFolderStructure = keepFolderStructure,
                    allowedFiles = allowedFiles,
                    compressionLevel = compressionLevel)
        } else {
            if (allowedFiles == null || allowedFiles.contains(file)) {
                this.addFile(file, buffer, internalPath, compressionLevel = compressionLevel)
            }
        }
    }
}

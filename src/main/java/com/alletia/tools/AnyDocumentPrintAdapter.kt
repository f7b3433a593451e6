/*
 * Print adapter for a file that is already laid out. onLayout only reports the file name and
 * content type. onWrite copies the bytes to the destination descriptor, so print attributes and
 * page choices do not change the output.
 */
package com.alletia.tools

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Prints a ready-made file (PDF or image) by copying it unchanged to the print destination.
 */
class AnyDocumentPrintAdapter(context: Context, private val filePath: String, private val contentType: Int) : PrintDocumentAdapter() {

    override fun onLayout(oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?, cancellationSignal: CancellationSignal?, callback: LayoutResultCallback, extras: Bundle?) {
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        // No page count is given, and true marks the layout as changed on every call.
        callback.onLayoutFinished(PrintDocumentInfo.Builder(File(filePath).name).setContentType(contentType).build(), true)
    }

    override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?, callback: WriteResultCallback) {
        try {
            // Both streams are closed by use, even if copyTo throws.
            FileInputStream(filePath).use { input ->
                FileOutputStream(destination.fileDescriptor).use { input.copyTo(it) }
            }
            // ALL_PAGES is reported whatever range was asked for, because the whole file was
            // copied.
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // Any failure, such as a missing file, is reported with the exception's message.
            callback.onWriteFailed(e.localizedMessage)
        }
    }
}

package com.alletia.sbaseobjects.tools.pickerImatges

import android.content.Context
import android.util.Log
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Esborra la cache de les imatges de la carpeta /imageTools creada en el directori de cache de l'aplicacio.
 *
 * @param context               Context de quan s'executa la cridada. Per a tenir el path del cache.
 * @param exceptions            Exepcions de filepath que no es volen esborrar.
 */
fun clearImageToolsCache(context: Context, exceptions: List<String?>? = null) {
    // listFiles is null when the folder is missing, so nothing happens.
    File(context.cacheDir, "imageTools").listFiles()?.forEach {
        // Exceptions match exact absolute paths. A null list deletes every file.
        if (exceptions?.contains(it.absolutePath) == true) Log.d("ImageLoadAsync", "Cached file not deleted: $it")
        else {
            Log.d("ImageLoadAsync", "Deleting cached file: $it")
            it.delete()
        }
    }
}

/**
* Passa un string (path) de cache a File (destí del image tools).
* Si detecta que ja conte el path final, ignora el md5 i el genera el file.
*
* @param context               Estri que fa falta per a fer el context del cache, per al destí de la imatge.
*
* @return File (o null) del Path de cache de ImageTools
* */
fun String.imageToolsCacheFile(context: Context): File? {
    val f = File(context.cacheDir, "imageTools")
    val filePath = f.absolutePath
    // Paths already inside the cache folder are used as they are. Any other string is hashed, so
    // the same input always maps to the same file.
    if (!this.contains(filePath)) {
        val md5 = this.md5() ?: return null
        if (!f.exists()) {
            f.mkdir()
        }
        return File(f, md5)
    }
    else return File(this)
}

/**
 * Converteix un string en un MD5.
 *
 * @return Un hash en format MD5 de 32 characters.
 */
private fun String.md5(): String? {
    try {
        // Create MD5 Hash
        val digest = MessageDigest.getInstance("MD5")
        toByteArray().let { digest.update(it, 0, it.size) }

        // Create zero-padded Hex String
        return String.format("%1$032x", BigInteger(1, digest.digest()))
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return null
}

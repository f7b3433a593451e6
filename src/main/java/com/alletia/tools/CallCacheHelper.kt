/*
 * Caches response strings per call in the inherited KPreferences store named by identifier, keyed
 * by an MD5 of the URL concatenated with the body. setCache stores a JSON CallCacheEntry stamped
 * with the current time, getCache returns it only while younger than maxTime milliseconds, and the
 * clearCache overloads remove one key or every key. All store access runs on Dispatchers.IO, and a
 * null hash makes reads return null and writes do nothing.
 */
package com.alletia.tools

import android.content.Context
import android.util.Log
import com.alletia.skotlinextensions.fromJson
import com.alletia.skotlinextensions.json
import com.alletia.skotlinextensions.md5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class CallCacheHelper(
    val applicationContext: Context,
    val maxTime: Long = 30_000,
    val identifier: String = "callCache"
) : KPreferences() {

    override fun getPreferencesName() = identifier

    override fun getAppContext() = applicationContext

    /**
     * True whenever the key exists, however old the entry is.
     */
    private suspend fun isCached(url: String, body: String = ""): Boolean = withContext(Dispatchers.IO) {
        (url + body).md5()?.let { key -> key in this@CallCacheHelper } ?: false
    }

    /**
     * Returns null on a null hash, a missing key, unparseable JSON or a stale entry; stale entries
     * are not removed here.
     */
    suspend fun getCache(url: String, body: String = ""): String? {
        var result: String? = null
        withContext(Dispatchers.IO) {
            (url + body).md5()?.let { key ->
                if (key in this@CallCacheHelper) {
                    Log.i("CallCache[GetCache]", "[1] Cache found for $key << $url << $body")
                    this@CallCacheHelper.getString(key).orEmpty()
                        .fromJson<CallCacheEntry>()?.run {
                            Log.d("CallCache[GetCache]", "[2] $key -> $response")
                            // With the default 30000 ms, an entry saved 29999 ms ago is returned,
                            // while one saved 30000 ms ago is stale.
                            val age = System.currentTimeMillis() - timestamp
                            if (age < maxTime) {
                                Log.d("CallCache[GetCache]", "[3] $key -> Returning cached response for $url << $response")
                                result = response
                            } else {
                                Log.w("CallCache[GetCache]", "[3] Stale cache for $key -> $age >= $maxTime")
                            }
                        } ?: Log.w("CallCache[GetCache]", "[2] Could not parse cache for $key << $url << $body")
                } else {
                    Log.w("CallCache[GetCache]", "[1] No cache for $key << $url << $body")
                }
            }
        }
        return result
    }

    suspend fun setCache(url: String, body: String = "", response: String) =
        withContext(Dispatchers.IO) {
            (url + body).md5()?.let { key ->
                Log.i("CallCache[SetCache]", "Saving cache for $key: $response")
                this@CallCacheHelper.put(
                    key,
                    CallCacheEntry(System.currentTimeMillis(), response).json
                )
                // Reads the key back only so the log shows whether the write is visible.
                Log.i("CallCache[SetCache]", "[$key] Checking saved cache: ${isCached(url, body)}")
            }
        }

    suspend fun clearCache(url: String, body: String = ""): Unit = withContext(Dispatchers.IO) {
        (url + body).md5()?.let { key -> this@CallCacheHelper.remove(key) }
    }

    suspend fun clearCache() {
        withContext(Dispatchers.IO) {
            this@CallCacheHelper.removeAll()
        }
    }

}

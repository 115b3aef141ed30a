/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up the byte lengths of all files under both trees and scales the sum to KB, MB or GB.
 * clearAllCache deletes what each directory holds but keeps the directories themselves.
 */
package com.sollerex.shanxinxin.utils.cache

import android.content.Context
import java.io.File

object CacheUtils {
    fun getTotalCacheSize(context: Context): String {
        // For example, 3,145,728 bytes gives 3072.0 KB, which is at least 1024, so it becomes 3.0
        // and the result is 3.0MB. An empty or missing cache gives 0.0KB.
        var size = (dirSize(context.cacheDir) + dirSize(context.externalCacheDir)) / 1024.0
        var unit = "KB"
        if (size >= 1024) {
            size /= 1024
            unit = "MB"
        }
        if (size >= 1024) {
            size /= 1024
            unit = "GB"
        }
        // format uses the default locale, so the decimal separator may be a comma.
        return "%.1f%s".format(size, unit)
    }

    fun clearAllCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun dirSize(dir: File?): Long =
        dir?.walk()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
}

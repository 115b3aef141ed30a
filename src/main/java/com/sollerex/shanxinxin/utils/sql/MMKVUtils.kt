/*
 * Typed wrappers over the default MMKV store, where reading a missing key returns a default.
 */
package com.sollerex.shanxinxin.utils.sql

import com.tencent.mmkv.MMKV

object MMKVUtils {
    //设置储存
    val kv = MMKV.defaultMMKV()

    fun putString(key: String, value: String) { kv.encode(key, value) }

    fun getString(key: String): String = kv.decodeString(key, "")


    fun putInt(key: String, value: Int) { kv.encode(key,value) }

    /**
     * A missing key reads as 0, here and in getLong.
     */
    fun getInt(key: String) = kv.decodeInt(key, 0)


    fun putLong(key: String, value: Long) { kv.encode(key,value) }

    fun getLong(key: String) = kv.decodeLong(key, 0)


    fun putBoolean(key: String, value: Boolean) { kv.encode(key,value) }

    /**
     * Unlike the other getters, a missing key reads as true rather than false.
     */
    fun getBoolean(key: String) = kv.decodeBool(key, true)

    fun getBoolean(key: String, defaultValue: Boolean) = kv.decodeBool(key, defaultValue)
}

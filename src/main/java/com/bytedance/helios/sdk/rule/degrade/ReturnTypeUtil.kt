/*
 * Supplies fallback values for a method's return type, with the type given as a Java type-name
 * string such as "int", "java.lang.Integer" or "long[]". getDefaultResultByReturnType keeps a
 * non-null original result and otherwise picks a neutral value: false, a space, -1, or an empty
 * array, collection, string or Android object. getResultByReturnType instead parses a configured
 * string into the named type, using Gson for arrays and for names it does not list. Both functions
 * match the constants below exactly, so a name spelled any other way falls through to their last
 * branch.
 */
package com.bytedance.helios.sdk.rule.degrade

import android.content.ClipData
import android.location.Location
import android.telephony.CellLocation

import com.bytedance.helios.sdk.utils.GsonUtils

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet

const val VOID = "void"

const val BOOLEAN = "boolean"

const val CHAR = "char"

const val BYTE = "byte"

const val SHORT = "short"

const val INT = "int"

const val LONG = "long"

const val FLOAT = "float"

const val DOUBLE = "double"

const val BOOLEAN_ARRAY = "boolean[]"

const val CHAR_ARRAY = "char[]"

const val BYTE_ARRAY = "byte[]"

const val SHORT_ARRAY = "short[]"

const val INT_ARRAY = "int[]"

const val LONG_ARRAY = "long[]"

const val FLOAT_ARRAY = "float[]"

const val DOUBLE_ARRAY = "double[]"

const val BOOLEAN_OBJ = "java.lang.Boolean"

const val CHAR_OBJ = "java.lang.Character"

const val BYTE_OBJ = "java.lang.Byte"

const val SHORT_OBJ = "java.lang.Short"

const val INT_OBJ = "java.lang.Integer"

const val LONG_OBJ = "java.lang.Long"

const val FLOAT_OBJ = "java.lang.Float"

const val DOUBLE_OBJ = "java.lang.Double"

const val BOOLEAN_OBJ_ARRAY = "java.lang.Boolean[]"

const val CHAR_OBJ_ARRAY = "java.lang.Character[]"

const val BYTE_OBJ_ARRAY = "java.lang.Byte[]"

const val SHORT_OBJ_ARRAY = "java.lang.Short[]"

const val INT_OBJ_ARRAY = "java.lang.Integer[]"

const val LONG_OBJ_ARRAY = "java.lang.Long[]"

const val FLOAT_OBJ_ARRAY = "java.lang.Float[]"

const val DOUBLE_OBJ_ARRAY = "java.lang.Double[]"

const val LIST = "java.util.List"

const val ARRAY_LIST = "java.util.ArrayList"

const val SET = "java.util.Set"

const val HASH_SET = "java.util.HashSet"

const val LINKED_HASH_SET = "java.util.LinkedHashSet"

const val MAP = "java.util.Map"

const val HASH_MAP = "java.util.HashMap"

const val LINKED_HASH_MAP = "java.util.LinkedHashMap"

const val STRING = "java.lang.String"

const val STRING_ARRAY = "java.lang.String[]"

const val CELL_LOCATION = "android.telephony.CellLocation"

const val CLIP_DATA = "android.content.ClipData"

const val LOCATION = "android.location.Location"

const val NULL = "null"


/**
 * Boxed and primitive names get the same value. An unlisted typeStr, a null typeStr and "void" all
 * give null, so callers cannot tell those cases apart from the result.
 */
fun getDefaultResultByReturnType(returnObj: Any?, typeStr: String?): Any? {
    if (returnObj != null) {
        return returnObj
    }
    return when (typeStr) {
        BOOLEAN_OBJ -> false
        CHAR_OBJ -> ' '
        // Kotlin has no byte or short literal suffix, so parsing "-1" is how a Byte or Short of -1
        // is produced here rather than an Int.
        BYTE_OBJ -> "-1".toByte()
        SHORT_OBJ -> "-1".toShort()
        INT_OBJ -> -1
        LONG_OBJ -> -1L
        FLOAT_OBJ -> -1.0f
        DOUBLE_OBJ -> -1.0

        BOOLEAN -> false
        CHAR -> ' '
        BYTE -> "-1".toByte()
        SHORT -> "-1".toShort()
        INT -> -1
        LONG -> -1L
        FLOAT -> -1.0f
        DOUBLE -> -1.0

        BOOLEAN_ARRAY -> BooleanArray(0)
        CHAR_ARRAY -> CharArray(0)
        BYTE_ARRAY -> ByteArray(0)
        SHORT_ARRAY -> ShortArray(0)
        INT_ARRAY -> IntArray(0)
        LONG_ARRAY -> LongArray(0)
        FLOAT_ARRAY -> FloatArray(0)
        DOUBLE_ARRAY -> DoubleArray(0)

        // These give boxed arrays, which are java.lang.Boolean[] and the like on the JVM. They
        // differ from the primitive BooleanArray-style results above, which are boolean[].
        BOOLEAN_OBJ_ARRAY -> emptyArray<Boolean>()
        CHAR_OBJ_ARRAY -> emptyArray<Char>()
        BYTE_OBJ_ARRAY -> emptyArray<Byte>()
        SHORT_OBJ_ARRAY -> emptyArray<Short>()
        INT_OBJ_ARRAY -> emptyArray<Int>()
        LONG_OBJ_ARRAY -> emptyArray<Long>()
        FLOAT_OBJ_ARRAY -> emptyArray<Float>()
        DOUBLE_OBJ_ARRAY -> emptyArray<Double>()
        STRING_ARRAY -> emptyArray<String>()

        // The three Collections.EMPTY_* values are shared immutable instances, so adding to them
        // throws UnsupportedOperationException. The concrete ArrayList, HashSet and HashMap names
        // get new mutable empty instances instead.
        LIST -> Collections.EMPTY_LIST
        ARRAY_LIST -> ArrayList<Any>(0)
        SET -> Collections.EMPTY_SET
        HASH_SET -> HashSet<Any>(0)
        LINKED_HASH_SET -> LinkedHashSet<Any>(0)
        MAP -> Collections.EMPTY_MAP
        HASH_MAP -> HashMap<Any, Any>(0)
        LINKED_HASH_MAP -> LinkedHashMap<Any, Any>(0)
        STRING -> ""
        CELL_LOCATION -> CellLocation.getEmpty()
        CLIP_DATA -> ClipData.newPlainText("", "")
        LOCATION -> Location("")
        else -> null
    }
}

/**
 * Parses defaultValue as the named type. For example, ("42", "int") gives 42, and ("yes",
 * "boolean") gives false, because toBoolean accepts only "true" in any case. Bad numeric text,
 * such as "abc" for "int", throws NumberFormatException to the caller.
 */
fun getResultByReturnType(defaultValue: String, type: String?): Any? {
    return when (type) {
        BOOLEAN, BOOLEAN_OBJ -> defaultValue.toBoolean()
        // single() requires exactly one character. An empty string throws NoSuchElementException,
        // and "ab" throws IllegalArgumentException.
        CHAR_OBJ, CHAR -> defaultValue.single()
        BYTE_OBJ, BYTE -> defaultValue.toByte()
        SHORT_OBJ, SHORT -> defaultValue.toShort()
        INT_OBJ, INT -> defaultValue.toInt()
        LONG_OBJ, LONG -> defaultValue.toLong()
        FLOAT_OBJ, FLOAT -> defaultValue.toFloat()
        DOUBLE_OBJ, DOUBLE -> defaultValue.toDouble()

        // Array values are JSON such as "[1,2,3]". If GsonUtils.fromJson does not yield that exact
        // array type, for example when it returns null, an empty array is used.
        BOOLEAN_ARRAY -> GsonUtils.fromJson(defaultValue, BooleanArray::class.java) as? BooleanArray
            ?: BooleanArray(0)
        CHAR_ARRAY -> GsonUtils.fromJson(defaultValue, CharArray::class.java) as? CharArray
            ?: CharArray(0)
        BYTE_ARRAY -> GsonUtils.fromJson(defaultValue, ByteArray::class.java) as? ByteArray
            ?: ByteArray(0)
        SHORT_ARRAY -> GsonUtils.fromJson(defaultValue, ShortArray::class.java) as? ShortArray
            ?: ShortArray(0)
        INT_ARRAY -> GsonUtils.fromJson(defaultValue, IntArray::class.java) as? IntArray
            ?: IntArray(0)
        LONG_ARRAY -> GsonUtils.fromJson(defaultValue, LongArray::class.java) as? LongArray
            ?: LongArray(0)
        FLOAT_ARRAY -> GsonUtils.fromJson(defaultValue, FloatArray::class.java) as? FloatArray
            ?: FloatArray(0)
        DOUBLE_ARRAY -> GsonUtils.fromJson(defaultValue, DoubleArray::class.java) as? DoubleArray
            ?: DoubleArray(0)
        // The string is returned as is, without JSON decoding, so "\"x\"" keeps its quotes.
        STRING -> defaultValue
        null -> null
        else -> if (defaultValue.isNotBlank()) {
            GsonUtils.fromJson(defaultValue, classForTypeName(type))
        } else {
            null
        }
    }
}

/**
 * Strips one "[]" per recursion and builds a zero-length array of the element class to get its
 * array class. For example, "java.lang.String[][]" resolves through String to String[] and then
 * String[][]. "int[]" fails, because Class.forName("int") does not load primitives.
 */
private fun classForTypeName(type: String): Class<*> =
    if (type.endsWith("[]")) {
        java.lang.reflect.Array.newInstance(classForTypeName(type.removeSuffix("[]")), 0).javaClass
    } else {
        Class.forName(type)
    }

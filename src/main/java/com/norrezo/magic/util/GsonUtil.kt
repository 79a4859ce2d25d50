/*
 * Supplies a Gson that turns null strings into empty strings, both when writing and when reading
 * JSON, through a TypeAdapter registered for String.
 */
package com.norrezo.magic.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

object GsonUtil {

    //自定义适配器用于处理 null 问题
    val gson: Gson
        get() {
            // Each access to gson builds a new instance, and nothing is cached between calls.
            val gsonBuilder = GsonBuilder()
                .registerTypeAdapter(String::class.java,StringNullAdapter())
            return  gsonBuilder.create()
        }


    class StringNullAdapter: TypeAdapter<String>(){
        override fun write(out: JsonWriter?, value: String?) {
            // A null value is written as an empty string, so the output never carries null for a
            // string.
            if (value == null) {
                out?.value("")
                return
            }
            out?.value(value)
        }

        override fun read(`in`: JsonReader): String {
            // A JSON null is consumed and replaced by an empty string, so String values read
            // through this gson come back non-null.
            if (`in`.peek() == JsonToken.NULL) {
                `in`.nextNull()
                return ""
            }
            return `in`.nextString()
        }
    }

}

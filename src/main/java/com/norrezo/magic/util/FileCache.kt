/*
 * Saves a JSON string as a file in app-private internal storage and reads it back. It also has a
 * pair of methods that turn a TitleItem list into JSON and back through GsonUtil's gson. cacheData
 * replaces the whole file on each call. readData returns the text, or an empty string when the
 * file is missing or unreadable. readWidgetsListData treats that empty string as no cache and
 * returns null. Writer and reader must use the same file name, here "widgetsListData". I/O errors
 * are logged and swallowed, so callers never see an exception.
 */
package com.norrezo.magic.util

import android.content.Context
import android.util.Log
import com.norrezo.magic.wallpaper.bean.TitleItem
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Type

object FileCache {

    fun cacheData(context: Context,jsonStr:String,fileName:String){
        var fos: FileOutputStream? = null
        var out: OutputStreamWriter? = null
        try {
            // MODE_PRIVATE replaces any earlier content of the file rather than appending to it.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            out = OutputStreamWriter(fos)
            out.write(jsonStr)
            out.flush()
            Log.e("TAG", "cacheData: 缓存数据结束", )
        } catch (e: Exception) {
            Log.e("TAG", "cacheData e: ${e.message}", )
        } finally {
            try {
                if (fos != null) {
                    fos.close()
                }
                if (out != null) {
                    out.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun readData(context: Context,fileName: String):String {
        var fis: FileInputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
        try {
            fis = context.openFileInput(fileName)
            isr = InputStreamReader(fis)
            br = BufferedReader(isr)
            val sb = StringBuilder()
            // readLine strips line terminators, so text written over several lines comes back
            // joined into one line.
            var contents = br.readLine()
            while (contents != null) {
                sb.append(contents)
                contents = br.readLine()
            }
            return sb.toString()
        } catch (e: Exception) {
            Log.e("TAG", "readData: ${e.message}", )
            // Any failure, including a file that was never written, yields an empty string instead
            // of throwing.
            return ""
        }finally {
            try {
                if (isr != null) {
                    isr.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                if (fis != null) {
                    fis.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                if (br != null) {
                    br.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun cacheWidgetsListData(context: Context,result:List<TitleItem>?){
       // A null list is written as the JSON text null.
       val jsonStr =  GsonUtil.gson.toJson(result)
        cacheData(context,jsonStr,"widgetsListData")
    }

    fun readWidgetsListData(context: Context): List<TitleItem>? {
        val jsonStr =  readData(context,"widgetsListData")
        // An empty read means either no cache or a read error, and both are reported as null.
        return if(jsonStr.isEmpty()){
           null
        }else {
            // The anonymous TypeToken keeps the List<TitleItem> element type, so Gson builds
            // TitleItem objects rather than generic maps; a cached JSON null reads back as null.
            val type: Type = object : TypeToken<List<TitleItem>>() {}.type
             GsonUtil.gson.fromJson(jsonStr,type)
        }
    }
}

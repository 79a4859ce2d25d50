package com.norrezo.magic.deskComponent.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code; fileSize is a string, so parse it before comparing.
 */
@Parcelize
data class ImageInfoData(
    val fileName:String,//"fileName": "app-51",(文件名称)
    val fileSize:String,//"fileSize": "14454",(文件大小)
    val contentType:String,//"contentType": "video/mp4",(文件类型)
    val fileUrl:String//"fileUrl": "https://............"(文件地址)
) : Parcelable

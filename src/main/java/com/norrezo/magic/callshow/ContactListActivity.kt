/*
 * Shows the device's phone contacts as a list grouped under the upper-case first letter of each
 * name, with a side index of those letters, and lets the user pick one or several contacts to hand
 * back to the caller. onCreate wires the buttons, reads the selectOne extra, then loads contacts
 * at once or after a READ_CONTACTS request. readContacts turns each phone row into a ContactBean,
 * and setListAdapter sorts them and interleaves header rows. The click listeners share
 * pinyinNameList and pinyinList, and the confirm button returns selectList under result code 1100.
 */
package com.norrezo.magic.callshow

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.callshow.adapter.ContactListAdapter
import com.norrezo.magic.callshow.adapter.ContactPinyinAdapter
import com.norrezo.magic.callshow.bean.ContactBean
import com.norrezo.magic.databinding.ActivityPhoneNumberListBinding
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import java.util.Locale
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

class ContactListActivity : BaseActivity() {
    lateinit var binding :ActivityPhoneNumberListBinding
    /**
     * When true, each check replaces the previous selection instead of toggling.
     */
    private var selectOne = false //是否单选
    /**
     * Holds the same objects as the rows in pinyinNameList, so changing isSelected through this
     * list also changes what the adapter draws.
     */
    val selectList :ArrayList<ContactBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneNumberListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setLightStatus()
        setStatusBarColor(resources.getColor(R.color.white,theme))
        clickListener()
        selectOne = intent.getBooleanExtra("selectOne",false)
        initPermission()
    }

    private fun clickListener() {
        //返回
        binding.backIv.setOnClickListener {
            finish()
        }

        //取消选择联系人
        binding.cancelTv.setOnClickListener {
            // Flags are cleared before clear(), because afterwards the selected rows can no longer
            // be reached through selectList.
            if (selectList.size > 0) {
                selectList.forEach { it.isSelected = false }
                binding.recyclerview.adapter?.notifyDataSetChanged()
                selectList.clear()
                binding.cancelTv.visibility = View.GONE
                binding.confirmTv.visibility = View.GONE
            }
        }

        //确认选择联系人
        binding.confirmTv.setOnClickListener {
            if (selectList.size > 0) {
                val intent = Intent()
                intent.putParcelableArrayListExtra("selectList",selectList)
                // The caller must check result code 1100; the list goes out as a parcelable
                // ArrayList under "selectList".
                setResult(1100,intent)
                finish()
            }else{
                toastShort("请选择联系人")
            }
        }
    }

    private fun initPermission() {
        // If the permission is already granted, contacts load immediately; otherwise the
        // XXPermissions request decides.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)==
            PackageManager.PERMISSION_GRANTED) {
            readContacts()
        } else {
            applyPermission(this)
        }
    }

    private fun applyPermission(context: Context) {
        XXPermissions.with(context)
            .permission(Permission.READ_CONTACTS)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // Only one permission is requested, so all being false means contacts are not
                    // readable and nothing is loaded.
                    if (!all) {
                        toastShort("通讯录权限被拒绝")
                        return
                    }
                    readContacts()
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // An ordinary denial shows nothing, and only a permanent denial shows a toast;
                    // in both cases the list stays empty.
                    if (never) {
                        Toast.makeText(context,
                            "通讯录权限被永久拒绝授权，请手动授予权限",
                            Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
    }

    private fun readContacts() {
        // Phone data rows are queried, so a contact with several numbers gives one row per number,
        // each with the same CONTACT_ID; rows arrive in the provider's order and are sorted later.
        val cursor: Cursor? = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)
        val contactsList = ArrayList<ContactBean>()
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A null display name becomes "", which gives an empty letter that sorts before
                // every other letter.
                val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) ?: ""
                val number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                // Only the first character is converted, e.g. "李四" gives "李" and then "L", and
                // "alice" gives "A".
                val letter = name.take(1)
                val pinyin = PinyinUtil.getFirstLetter(letter)
                contactsList.add(ContactBean(id, name, number, pinyin))
            }
            // If the query returns null, an empty list still reaches setListAdapter and both lists
            // show nothing.
            cursor.close()
        }
        setListAdapter(contactsList)
    }

    private fun setListAdapter(list: MutableList<ContactBean>) {
        val pinyinList = ArrayList<String>()
        val pinyinNameList = ArrayList<ContactBean>()
        // sortBy is stable, so contacts with the same letter keep their provider order; plain
        // string order puts digits and symbols before letters.
        if (list.size > 1) {
            list.sortBy {
                it.pinyin
            }
        }
        // Builds a flat list with a header row (flag true, only pinyin set) before the first
        // contact of each letter and contact rows whose pinyin is emptied. Example: sorted letters
        // A, A, B give [header A, c1, c2, header B, c3] and pinyinList [A, B].
        for (i in 0 until list.size) {
            if (i == 0) {
                pinyinNameList.add(ContactBean("", "", "",list[0].pinyin,true))
                pinyinNameList.add(ContactBean(list[i].contactId,
                    list[i].name,
                    list[i].phoneNumber,
                    "",
                    false))
                pinyinList.add(list[0].pinyin)
            } else {
                // Equal letters are adjacent after sorting, so comparing with the previous contact
                // gives each letter exactly one header.
                if (list[i].pinyin != list[i - 1].pinyin) {
                    pinyinNameList.add(ContactBean("", "", "",list[i].pinyin,true))
                    pinyinList.add(list[i].pinyin)
                }
                pinyinNameList.add(ContactBean(list[i].contactId,
                    list[i].name,
                    list[i].phoneNumber,
                    "",
                    false))
            }
        }

        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        val adapter = ContactListAdapter(pinyinNameList)
        binding.recyclerview.adapter = adapter
        adapter.setOnItemCheckListener(object : ContactListAdapter.OnItemCheckListener {
            override fun onItemCheck(position: Int) {
                //如果单选
                if (selectOne) {
                    // Single mode clears every row, then marks the tapped one, so tapping it again
                    // keeps it selected.
                    for (i in 0 until pinyinNameList.size) {
                        pinyinNameList[i].isSelected = false
                    }
                    pinyinNameList[position].isSelected = true
                    selectList.clear()
                    selectList.add(pinyinNameList[position])
                }else {
                    // Multi mode toggles the tapped row and adds or removes that same object in
                    // selectList.
                    if (pinyinNameList[position].isSelected) {
                        pinyinNameList[position].isSelected = false
                        selectList.remove(pinyinNameList[position])
                    } else {
                        pinyinNameList[position].isSelected = true
                        selectList.add(pinyinNameList[position])
                    }
                }
                // The whole list is redrawn because single mode can change several rows at once.
                binding.recyclerview.adapter?.notifyDataSetChanged()
                if (selectList.size > 0) {
                    binding.cancelTv.visibility = View.VISIBLE
                    binding.confirmTv.visibility = View.VISIBLE
                    // Shows the count, e.g. three picks give "确认选择(3)".
                    binding.confirmTv.text = "确认选择("+selectList.size+")"
                } else {
                    binding.cancelTv.visibility = View.GONE
                    binding.confirmTv.visibility = View.GONE
                }
            }
        })

        binding.recyclerviewRight.layoutManager = LinearLayoutManager(this)
        val adapter1 = ContactPinyinAdapter(pinyinList)
        binding.recyclerviewRight.adapter = adapter1
        adapter1.setOnItemClickListener(object : ContactPinyinAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                // Contact rows carry an empty pinyin, so the scan stops on the header whose letter
                // was tapped; if nothing matches, index stays 0.
                var index = 0
                for (i in 0 until pinyinNameList.size) {
                    if (pinyinNameList[i].pinyin == pinyinList[position]) {
                        index = i
                    }
                }
                val layoutManager = (binding.recyclerview.layoutManager as LinearLayoutManager)
                // An offset of 0 puts that header at the top of the visible list.
                layoutManager.scrollToPositionWithOffset(index,0)
            }
        })
    }

    object PinyinUtil {
        /**
         * Matches one character in the basic CJK Unified Ideographs range U+4E00 to U+9FA5.
         */
        private val CHINESE_REGEX = Regex("[\\u4E00-\\u9FA5]+")

        /**
         * Each Chinese character becomes the first letter of its first pinyin reading, and any
         * other character is copied as is; the result is then upper-cased, e.g. "李a" gives "LA".
         */
        fun getFirstLetter(chinese: String): String {
            val format = HanyuPinyinOutputFormat().apply {
                toneType = HanyuPinyinToneType.WITHOUT_TONE
            }
            val result = StringBuilder()
            for (c in chinese.toCharArray()) {
                if (c.toString().matches(CHINESE_REGEX)) {
                    try {
                        val pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)
                        // A null array means the character has no reading, so it adds nothing and
                        // the result can be "".
                        if (pinyin != null) {
                            result.append(pinyin[0][0])
                        }
                    } catch (e: BadHanyuPinyinOutputFormatCombination) {
                        e.printStackTrace()
                    }
                } else {
                    result.append(c)
                }
            }
            return result.toString().uppercase(Locale.getDefault())
        }
    }
}

/*
 * Collects feedback text and picked photos; on submit it uploads the photos and then sends the
 * text with their addresses in one request. photoList is shared with FeedbackPhotoRvAdapter: slot
 * 0 is the empty add-button entry and every later slot holds a content Uri string, so every photo
 * count subtracts one. Picking appends, deleting removes by adapter position, and both refresh the
 * grid and the n/MAX_PHOTO label. Submitting disables the button and shows a loading dialog until
 * the coroutine ends, and only a 200 result closes the screen.
 */
package com.norrezo.magic.mine

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityFeedbackBinding
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.adapter.FeedbackPhotoRvAdapter
import com.norrezo.magic.mine.bean.AliOssSign
import com.norrezo.magic.util.Constant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

/**
 * Feedback: a text and up to MAX_PHOTO photos. The photos are first uploaded to OSS as signed form
 * posts (getAliOssSign), then their addresses are sent with the feedback.
 */
class FeedbackActivity : BaseActivity() {

    /**
     * The address of one uploaded photo; FeedbackBody.picList holds these.
     */
    data class UrlBean(val url: String)

    private lateinit var binding: ActivityFeedbackBinding

    // 第 0 位是添加按钮，图片从第 1 位开始
    private val photoList = mutableListOf("")
    /**
     * Set in initPhotoList during onCreate, which runs before any click can open the picker whose
     * callback uses it.
     */
    private lateinit var photoAdapter: FeedbackPhotoRvAdapter

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. A cancelled pick returns null and changes nothing.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            photoList.add(uri.toString())
            photoAdapter.notifyDataSetChanged()
            updatePhotoNum()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initPhotoList()
        clickListener()
        binding.numTv.text = "0/$MAX_TEXT"
        updatePhotoNum()
    }

    private fun initPhotoList() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        photoAdapter = FeedbackPhotoRvAdapter(this, photoList)
        binding.recyclerView.adapter = photoAdapter
        photoAdapter.listener = object : FeedbackPhotoRvAdapter.OnItemClickChangeListener {
            override fun onAddPhoto(position: Int) {
                // size - 1 is the photo count: with 3 photos the list holds 4 entries, and the
                // picker is not opened.
                if (photoList.size - 1 >= MAX_PHOTO) {
                    toastShort("最多上传${MAX_PHOTO}张图片")
                    return
                }
                pickPhoto.launch("image/*")
            }

            override fun onDeletePhoto(position: Int) {
                photoList.removeAt(position)
                photoAdapter.notifyDataSetChanged()
                updatePhotoNum()
            }
        }
    }

    private fun updatePhotoNum() {
        // Leaves out the add-button entry, so the initial list [""] shows 0/3.
        binding.photoNumTv.text = "${photoList.size - 1}/$MAX_PHOTO"
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener { finish() }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Counts the raw, untrimmed text, so spaces count toward the shown total.
                binding.numTv.text = "${s?.length ?: 0}/$MAX_TEXT"
            }
        })

        binding.commitTv.setOnClickListener {
            val content = binding.editText.text.toString().trim()
            // Checked after trimming, so text made only of spaces is rejected; photos on their own
            // are not enough to submit.
            if (content.isEmpty()) {
                toastShort("请输入反馈内容")
                return@setOnClickListener
            }
            commitFeedback(content)
        }
    }

    private fun commitFeedback(content: String) {
        binding.commitTv.isEnabled = false
        showLoadingDialog("提交中")
        lifecycleScope.launch {
            try {
                // Photos are uploaded first. If any upload throws, the catch below runs and no
                // feedback request is made.
                val picList = withContext(Dispatchers.IO) { uploadPhotos() }
                // A user with no cache entry sends an empty phone number rather than being blocked
                // from submitting.
                val phone = UserInfoCache.getCache(this@FeedbackActivity)?.mobile ?: ""
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.feedback(
                        ApiService.FeedbackBody(Constant.uid, phone, content, picList)
                    )
                }
                if (result.code == 200) {
                    toastShort("提交成功，感谢您的反馈")
                    finish()
                } else {
                    toastShort(result.message.toString())
                }
            } catch (e: Exception) {
                toastShort("提交失败，请重试")
            } finally {
                // Runs after failures too, leaving the form ready for another try, and on success
                // just before the closed screen goes away.
                dismissLoadingDialog()
                binding.commitTv.isEnabled = true
            }
        }
    }

    /**
     * Uploads the photos one by one and returns their addresses. Any failure throws, so no
     * feedback is sent without its photos.
     */
    private suspend fun uploadPhotos(): List<UrlBean> {
        // Drops the add-button entry at index 0.
        val photos = photoList.drop(1)
        if (photos.isEmpty()) {
            return emptyList()
        }
        val apiService = RetrofitClient.getInstance().apiService
        // One signature is fetched per submission and reused for every photo in the loop.
        val signResult = apiService.getAliOssSign()
        val sign: AliOssSign? = signResult.result
        if (signResult.code != 200 || sign == null) {
            throw IllegalStateException(signResult.message.toString())
        }
        val urls = mutableListOf<UrlBean>()
        for (photo in photos) {
            val uri = Uri.parse(photo)
            val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ?: throw IllegalStateException("图片读取失败")
            val mimeType = contentResolver.getType(uri) ?: "image/jpeg"
            // The object key is sign.dir, then the 32 hex characters of a random UUID, then the
            // MIME subtype as the extension. For example, dir "fb/" with image/png gives fb/<32
            // hex>.png, and image/jpeg gives a .jpeg ending.
            val key = sign.dir + UUID.randomUUID().toString().replace("-", "") + "." + mimeType.substringAfter("/")
            // Form fields carry the signature values from getAliOssSign; the file part's file name
            // is the last path segment of key.
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("policy", sign.policy)
                .addFormDataPart("OSSAccessKeyId", sign.accessId)
                .addFormDataPart("signature", sign.signature)
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("file", key.substringAfterLast("/"), bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
                .build()
            // Posts to sign.host, not to the app's API base; a response outside 2xx aborts the
            // whole submission.
            val response = apiService.uploadImage(sign.host, body)
            if (!response.isSuccessful) {
                throw IllegalStateException("图片上传失败")
            }
            // The public address is the host with any trailing slash removed, then a slash, then
            // the key: host "h/" and key "fb/x.png" give "h/fb/x.png".
            urls.add(UrlBean(sign.host.trimEnd('/') + "/" + key))
        }
        return urls
    }

    companion object {
        /**
         * MAX_PHOTO caps how many photos can be picked; MAX_TEXT only appears in the character
         * counter.
         */
        private const val MAX_PHOTO = 3
        private const val MAX_TEXT = 200
    }
}

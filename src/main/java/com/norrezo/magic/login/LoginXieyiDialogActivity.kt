/*
 * Shows the agreement dialog that LoginHelper opens from the SDK action listener. The two links
 * open the user agreement and the privacy policy in WebActivity, passing a title and url. Close
 * and cancel only finish. Confirm posts LOGIN_AGREE_XIEYI to EventBus before finishing, and
 * LoginHelper handles that by ticking the privacy box and retrying login.
 */
package com.norrezo.magic.login

import android.content.Intent
import android.os.Bundle
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.DialogLoginXieyiBinding
import com.norrezo.magic.mine.WebActivity
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.EventBusNotifyEvent
import org.greenrobot.eventbus.EventBus

class LoginXieyiDialogActivity : BaseActivity() {

    private lateinit var binding: DialogLoginXieyiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.VerifyCodeLoginTheme)
        sink(null)
        binding = DialogLoginXieyiBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        binding.closeIv.setOnClickListener { finish() }
        binding.cancelTv.setOnClickListener { finish() }
        binding.userXieyiTv.setOnClickListener {
            startActivity(Intent(this, WebActivity::class.java)
                .putExtra("title", "用户协议")
                .putExtra(
                    "url",
                    "https://docs.example/app_embed_common/?id=1955806419255107585&channelId=demoChannel"
                ))
        }
        binding.yinsiTv.setOnClickListener {
            startActivity(Intent(this, WebActivity::class.java)
                .putExtra("title", "隐私政策")
                .putExtra(
                    "url",
                    "https://docs.example/app_embed_common/?id=1955805505723113473&channelId=demoChannel"
                ))
        }
        // Only a LoginHelper still registered on EventBus receives this event, so agreement counts
        // only while a one-key login is in progress.
        binding.confirmTv.setOnClickListener {
            EventBus.getDefault().post(EventBusNotifyEvent(Constant.LOGIN_AGREE_XIEYI))
            finish()
        }

    }

}

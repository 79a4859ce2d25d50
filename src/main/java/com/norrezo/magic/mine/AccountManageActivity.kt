package com.norrezo.magic.mine

import android.content.Intent
import android.os.Bundle
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityAccountManageBinding
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.desensitizePhoneNumber

/**
 * Account management, opened from the settings page when logged in: shows the bound phone number
 * and leads to deleting the account.
 */
class AccountManageActivity : BaseActivity() {
    private lateinit var binding: ActivityAccountManageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivityAccountManageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.phoneTv.text = desensitizePhoneNumber(UserInfoCache.getCache(this)?.mobile ?: "")
        binding.toolbar.setOnLeftClick {
            finish()
        }
        // 注销账号
        binding.deleteLayout.setOnClickListener {
            startActivity(Intent(this, DeleteAccountActivity::class.java))
        }
    }
}

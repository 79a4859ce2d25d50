/*
 * Shows one page in a WebView with JavaScript on, using the "title" and "url" extras from the
 * launching intent. The back icon walks the page history before closing.
 */
package com.norrezo.magic.mine

import android.os.Bundle
import android.webkit.WebViewClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityWebBinding

class WebActivity : BaseActivity() {
    private lateinit var binding: ActivityWebBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityWebBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        // A missing url becomes an empty string and is loaded anyway, and a missing title leaves
        // the layout's text.
        val url = intent.getStringExtra("url") ?: ""
        intent.getStringExtra("title")?.let {
            binding.titleTv.text = it
        }
        binding.webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link taps inside this WebView.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(url)

        binding.backIv.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
    }

}

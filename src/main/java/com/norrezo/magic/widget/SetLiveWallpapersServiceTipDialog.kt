/*
 * Shows a full-width, bottom-anchored dialog that tells the user to enable a live-wallpaper
 * service permission and plays a demo video. The init block inflates the binding and configures
 * the window. It also styles part of the tvInfo text and wires the buttons: one opens this app's
 * system settings page, two only dismiss, and one flips a stored "don't show again" flag. show()
 * builds a fresh ExoPlayer and attaches it to playerView, and the overridden dismiss() releases
 * it, so the player lives only between those two calls.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.norrezo.magic.R
import com.norrezo.magic.databinding.DialogSetLiveWallpapersTipBinding
import com.norrezo.magic.util.SharedPreferencesHelper

class SetLiveWallpapersServiceTipDialog(context: Context) : Dialog(context){
    /**
     * Declared before the init block so the binding already exists when init runs, since Kotlin
     * runs property initializers and init blocks in source order.
     */
    val binding = DialogSetLiveWallpapersTipBinding.inflate(layoutInflater)
    init {
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        val win = window!!
        // The attributes are edited and then assigned back, because the change only takes effect
        // once the window gets them through that assignment.
        val lp = win.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        win.attributes = lp
        win.setBackgroundDrawableResource(android.R.color.transparent)

        var fullStr = "小米手机设置动态壁纸，需要开启【动态壁纸服务】权限，若不开启无法设置成功"
        var span = SpannableString(fullStr)
        var clickablePart = "开启【动态壁纸服务】权限"
        // start is where clickablePart begins inside fullStr, and end is exclusive, so the span
        // covers exactly that substring.
        val start = fullStr.indexOf(clickablePart)
        val end = start + clickablePart.length
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
            // Restyles the span as bold text in main_black with no underline, instead of the
            // default link look.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.main_black)
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.isUnderlineText = false
            }
        }, start, end, 0)
        // Without LinkMovementMethod, a ClickableSpan in a TextView never receives touches.
        binding.tvInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.tvInfo.text = span

        binding.settingTv.setOnClickListener {
            // The application-details settings action, with a package URI built from this app's
            // package name, opens this app's own settings screen.
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
            dismiss()
        }
        binding.confirmTv.setOnClickListener { dismiss() }
        binding.llNoMoreTips.setOnClickListener {
            val spHelper = SharedPreferencesHelper(context);
            // The flag defaults to false. The first tap shows the checked icon and stores true,
            // and the next tap shows the unchecked icon and stores false.
            val isIgnore = spHelper.getBoolean("IS_IGNORE_LIVE_WALLPAPERS_TIP_DIALOG",false)

            if (!isIgnore) binding.ivChecked.setImageResource(R.mipmap.checked_ring)
            else binding.ivChecked.setImageResource(R.mipmap.no_check_ring)
            spHelper.putBoolean("IS_IGNORE_LIVE_WALLPAPERS_TIP_DIALOG", !isIgnore)
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    private var itemPlayer: ExoPlayer? = null
    override fun show() {
        super.show()
        val mediaDataSourceFactory: DataSource.Factory =
            DefaultDataSourceFactory(context, Util.getUserAgent(context, "magicWallpaper"))
        val mediaSourceFactory = ProgressiveMediaSource.Factory(mediaDataSourceFactory)

        itemPlayer = ExoPlayer.Builder(context).build()
        // Playback runs once and stops at the end instead of looping.
        itemPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        binding.playerView.player = itemPlayer
        // With playWhenReady set, playback starts by itself as soon as prepare() has buffered
        // enough.
        itemPlayer?.playWhenReady = true

        itemPlayer?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
            }
        })
        val mediaItem = MediaItem.fromUri("https://media.example/common/2025/06/27/1751014236771.mp4");
        val mediaSource = mediaSourceFactory.createMediaSource(mediaItem);
        // Passing true resets the position, so the clip starts from its default position.
        itemPlayer?.setMediaSource(mediaSource, true)
        itemPlayer?.prepare()
    }

    override fun dismiss() {
        super.dismiss()
        // Every path that closes the dialog goes through here (both buttons, the close icon and
        // the settings shortcut), so the player is always released after the window goes away.
        release()

    }

    private fun release() {
        itemPlayer?.release()
    }

}

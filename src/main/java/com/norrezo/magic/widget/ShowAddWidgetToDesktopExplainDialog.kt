/*
 * Shows a full-width, bottom-anchored dialog that plays an explainer video from explainPath and
 * offers to jump to the home screen. tvToDesktop launches the launcher and then dismisses. tvKnow
 * and ivClose only dismiss, and llNoMoreTips toggles a stored flag together with its check icon.
 * show() creates a new ExoPlayer bound to playerView, and dismiss() releases it, so the player
 * exists only while the dialog is showing.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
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
import com.norrezo.magic.databinding.DialogAddWidgetExplainBinding
import com.norrezo.magic.util.SharedPreferencesHelper

class ShowAddWidgetToDesktopExplainDialog(context: Context, private val explainPath: String) : Dialog(context){
    val binding = DialogAddWidgetExplainBinding.inflate(layoutInflater)
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // An outside touch does not close the dialog, so the user has to use one of its buttons.
        setCanceledOnTouchOutside(false)
        val win = window!!
        val lp = win.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        win.attributes = lp
        win.setBackgroundDrawableResource(android.R.color.transparent)

        binding.tvToDesktop.setOnClickListener {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            // NEW_TASK is required when startActivity is called from a Context that is not an
            // Activity, which this constructor parameter may be.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            dismiss()
        }
        binding.tvKnow.setOnClickListener { dismiss() }
        binding.llNoMoreTips.setOnClickListener {
            val spHelper = SharedPreferencesHelper(context);
            // The stored flag means "show the dialog" and defaults to true. The first tap shows
            // the checked icon and stores false, and the next tap shows the unchecked icon and
            // stores true.
            val isShowExplainDialog = spHelper.getBoolean("isShowExplainDialog",true)

            if (isShowExplainDialog) binding.ivChecked.setImageResource(R.mipmap.checked_ring)
            else binding.ivChecked.setImageResource(R.mipmap.no_check_ring)
            spHelper.putBoolean("isShowExplainDialog", !isShowExplainDialog)
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    private var itemPlayer: ExoPlayer? = null
    override fun show() {
        super.show()
        val mediaDataSourceFactory: DataSource.Factory =
            DefaultDataSourceFactory(context, Util.getUserAgent(context, "fundesktopcomponent"))
        val mediaSourceFactory = ProgressiveMediaSource.Factory(mediaDataSourceFactory)

        itemPlayer = ExoPlayer.Builder(context).build()
        // Plays the clip once, without looping.
        itemPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        binding.playerView.player = itemPlayer
        itemPlayer?.playWhenReady = true

        itemPlayer?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
            }
        })
        // explainPath goes straight into MediaItem.fromUri, so it must be a URI the progressive
        // source can read.
        val mediaItem = MediaItem.fromUri(explainPath);
        val mediaSource = mediaSourceFactory.createMediaSource(mediaItem);
        // Passing true resets the position, and prepare() then starts loading. Because
        // playWhenReady is already true, playback begins once the clip is ready.
        itemPlayer?.setMediaSource(mediaSource, true)
        itemPlayer?.prepare()
    }

    override fun dismiss() {
        super.dismiss()
        // Releasing after super.dismiss() means every close path frees the player.
        release()

    }

    private fun release() {
        itemPlayer?.release()
    }

}

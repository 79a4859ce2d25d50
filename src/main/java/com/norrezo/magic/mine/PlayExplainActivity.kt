/*
 * Plays a video whose URI comes in the "explainPath" intent extra, showing it in playerView
 * through an ExoPlayer. The data source factory, media source factory and player are created when
 * the activity is built and are shared by onCreate and onDestroy. onCreate attaches, configures
 * and prepares the player only when the extra is present. onDestroy always detaches and releases
 * it.
 */
package com.norrezo.magic.mine

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityPlayExplainBinding

class PlayExplainActivity : BaseActivity() {
    private lateinit var binding: ActivityPlayExplainBinding
    /**
     * Builds progressive, single-file sources that fetch with the given user-agent string.
     */
    private val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
        mContext,
        Util.getUserAgent(mContext, "fundesktopcomponent")
    )
    private val factory = ProgressiveMediaSource.Factory(dataSourceFactory)

    val itemPlayer: ExoPlayer = ExoPlayer.Builder(mContext).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityPlayExplainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without the extra the player is never attached or prepared, but onDestroy still releases
        // it.
        intent.getStringExtra("explainPath")?.let {
            itemPlayer.repeatMode = Player.REPEAT_MODE_OFF
            binding.playerView.player = itemPlayer
            itemPlayer.playWhenReady = true
            itemPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                }
            })
            val source = factory.createMediaSource(MediaItem.fromUri(it))
            // Passing true resets playback to the start of the new source.
            itemPlayer.setMediaSource(source, true)
            itemPlayer.prepare()
        }
    }

    override fun onDestroy() {
        // The view is detached before the player is released.
        binding.playerView.player = null
        itemPlayer.release()
        super.onDestroy()
    }
}

/*
 * Plays a looping, muted video from a path stored in shared preferences as the wallpaper. The
 * MediaPlayer is created and started when the surface appears. It is paused and resumed as
 * visibility changes, and released when the surface is destroyed.
 */
package com.norrezo.magic.wallpaper.service

import android.content.Context
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import com.norrezo.magic.homepage.MyApplication

class VideoWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine {
        return VideoWallpaperEngine()
    }

    private inner class VideoWallpaperEngine : Engine() {
        /**
         * Created lazily in onSurfaceCreated and released and set to null in onSurfaceDestroyed.
         */
        private var mMediaPlayer: MediaPlayer? = null
        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                // The player is null before the surface exists or after release, so visibility
                // changes in those states have no effect.
                mMediaPlayer?.start()
            } else {
                mMediaPlayer?.pause()
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // 创建MediaPlayer
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer()
            }
            mMediaPlayer?.apply {
                // The player is bound to the wallpaper surface before the data source is set, so
                // the video renders straight onto the wallpaper.
                setSurface(holder.getSurface())
                try {
                    val sharedPreferences = MyApplication.context.getSharedPreferences("shared_live_wallpaper", Context.MODE_MULTI_PROCESS)
                    sharedPreferences.getString("live_wallpaper_path", "")?.let {
                        // An empty path returns from onSurfaceCreated itself, leaving the player
                        // attached to the surface but with no data.
                        if (it.isEmpty()) return
                        setDataSource(it)
                        setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                        isLooping = true
                        setVolume(0f, 0f)
                        // prepare is synchronous and blocks until the video is ready; a failure
                        // here or in setDataSource is caught below and leaves the player
                        // unstarted.
                        prepare()
                        start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            // 释放MediaPlayer
            mMediaPlayer?.release()
            // Set to null so the next onSurfaceCreated builds a fresh player, because a released
            // player cannot be reused.
            mMediaPlayer = null
        }
    }
}

/*
 * Shows wallpaper entries as full-size preview pages, each holder pairing a Glide-loaded cover
 * image with its own looping ExoPlayer, whose listener hides the cover once playback is ready.
 * Taps on a page go to the host through the nullable function fields, so a tap does nothing when
 * its callback is unset. The host drives playback by passing holders to playVideo, stopVideo and
 * noPlayVideoAndShowPreviewImg. playVideo records the shown position, and the preload method reads
 * it to skip that page. Every created holder is kept in a list so stopPlay and release can reach
 * all players, and the players must not be used after release.
 */
package com.norrezo.magic.wallpaper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norrezo.magic.R
import com.norrezo.magic.callshow.adapter.CallShowListAdapter
import com.norrezo.magic.callshow.bean.CallShowBean
import com.norrezo.magic.databinding.ItemWallpaperPreviewViewBinding
import com.norrezo.magic.util.WxApiUtils
import com.norrezo.magic.wallpaper.WallpaperDetailActivity
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import com.wang.avi.AVLoadingIndicatorView

/**
 * list is read by position in onBindViewHolder, playVideo and noPlayVideoAndShowPreviewImg, so
 * every position the host passes in must be within its size.
 */
class WallpaperItemAdapter(
    private var context: WallpaperDetailActivity, private var list: ArrayList<WallpaperBean>
) : RecyclerView.Adapter<WallpaperItemAdapter.ItemViewHolder>() {
    var shareFunction: ((bean: WallpaperBean) -> Unit)? = null

    var setWallpaperFunction: ((bean: WallpaperBean) -> Unit)? = null

    var downLoadToLocalFunction: ((bean: WallpaperBean) -> Unit)? = null

    /**
     * Gets the adapter position captured at bind time so the host can find the item; the label
     * itself only changes through bind or updateCollect.
     */
    var collectedFunction: ((bean: WallpaperBean, position: Int) -> Unit)? = null

    /**
     * Called with the new preview state each time a holder toggles preview, before the holder
     * changes its own layouts.
     */
    var previewFunction: ((position: Int, isPreview: Boolean) -> Unit)? = null

    var callVideoRingAction: CallShowListAdapter.CallVideoRingAction? = null

    /**
     * Both factories are built once in init and shared by all holders; factory turns a video URL
     * into a progressive single-file source read through dataSourceFactory.
     */
    private val dataSourceFactory: DataSource.Factory
    private val factory: ProgressiveMediaSource.Factory

    /**
     * Stays -1 until playVideo first runs; noPlayVideoAndShowPreviewImg compares against it so it
     * never re-prepares the page that is currently playing.
     */
    private var currentShowPosition = -1
    /**
     * Holders are added here when created and never removed on recycle, so stopPlay and release
     * also reach players of off-screen holders.
     */
    private val itemViewHolderList = mutableListOf<ItemViewHolder>()

    init {
        // Util.getUserAgent joins the given name with library info; the result is the User-Agent
        // of the data source's HTTP requests.
        val userAgent = Util.getUserAgent(context, "magicDeskWallpaper")
        dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        factory = ProgressiveMediaSource.Factory(dataSourceFactory)
    }

    /**
     * Inner so its click handlers read the adapter's callback fields at tap time; each holder
     * keeps one ExoPlayer for its whole life and reuses it across binds.
     */
    inner class ItemViewHolder(
        val context: Context, val binding: ItemWallpaperPreviewViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        //预览的视频播放组件
        val itemPlayer: ExoPlayer
        val imgView: ImageView

        //加载图片内容或者视频loading
        val aviLoading: AVLoadingIndicatorView
        /**
         * Set back to true by onViewRecycled.
         */
        var isFirstLoading = true
        var index = -1

        /**
         * Toggled by taps and set directly by updatePreview, so both paths keep it matched to the
         * button layouts.
         */
        var isPreview = false

        //是否准备好就绪
        var isPrepared = false

        private var currentWallpaper: WallpaperBean? = null

        init {
            itemPlayer = ExoPlayer.Builder(context).build()
            imgView = binding.imgView
            aviLoading = binding.aviLoading
            binding.imgView.visibility = View.VISIBLE
            // Loops the video so a preview keeps playing without the host restarting it.
            itemPlayer.repeatMode = Player.REPEAT_MODE_ALL
            binding.playerView.player = itemPlayer
            // Any state but READY (idle after stop, buffering) brings the cover back and clears
            // isPrepared, so the next playVideo sets the source again.
            itemPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        imgView.visibility = View.GONE
                        isPrepared = true
                        aviLoading.hide()
                    } else {
                        isPrepared = false
                        imgView.visibility = View.VISIBLE
                    }
                }
            })
        }

        fun bind(wallpaperBean: WallpaperBean, position: Int) {
            currentWallpaper = wallpaperBean
            // The cover loads for videos too, so a video page shows it until the player reports
            // ready.
            Glide.with(context)
                .load(wallpaperBean.coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(binding.imgView)
            //资源类型为 4视频 3图片
            if (wallpaperBean.resType == 3) {
                //图片类型  不显示播发器 但是需要单击显示头部创建视图
                binding.playerView.visibility = View.GONE
                binding.tvSetCallRing.visibility = View.GONE
            } else {
                //视频的
                //video
                binding.playerView.visibility = View.VISIBLE
                binding.tvSetCallRing.visibility = View.GONE
            }

            // collectStatus 1 shows the collected label and icon; any other value shows the
            // uncollected ones.
            if (wallpaperBean.collectStatus == 1) {
                binding.tvCollection.text = "已收藏"
                binding.ivCollection.setImageResource(R.mipmap.collected_success)
            } else {
                binding.tvCollection.text = "收藏"
                binding.ivCollection.setImageResource(R.mipmap.collection)
            }


            // userRange 2 shows the VIP badge; all other values hide it.
            if (wallpaperBean.userRange == 2) {
                binding.vipIv.visibility = View.VISIBLE
            } else {
                binding.vipIv.visibility = View.GONE
            }


            binding.llCollection.setOnClickListener {
                collectedFunction?.invoke(wallpaperBean, position)
            }

            binding.shareTv.setOnClickListener {
                shareFunction?.invoke(wallpaperBean)
            }

            // A tap on a paused or stopped player starts it; taps while playing toggle preview
            // instead, e.g. first tap hides the buttons, the next shows them again.
            binding.playerView.setOnClickListener {
                if (!itemPlayer.isPlaying) {
                    itemPlayer.play()
                } else {
                    //切换预览
                    isPreview = !isPreview
                    preViewWallpaper(position, isPreview)
                }
            }

            binding.llSetWallpaper.setOnClickListener {
                setWallpaperFunction?.invoke(wallpaperBean)
            }
            binding.llSave.setOnClickListener {
                downLoadToLocalFunction?.invoke(wallpaperBean)
            }

            binding.tvSetCallRing.setOnClickListener {
                //转化成CallShowBean然后再调用回调
                val name = wallpaperBean.name
                val coverUrl = wallpaperBean.coverUrl.toString()
                val videoUrl = wallpaperBean.videoUrl.toString()
                val callShowBean =
                    CallShowBean("", "", "", "", "", "", name, 0, coverUrl, 0, "", "", videoUrl, 0)
                callVideoRingAction?.setCallVideoRing(callShowBean)
            }
            // Tapping the cover also toggles preview; for image pages this is the only toggle,
            // since their player view is gone.
            binding.imgView.setOnClickListener {
                isPreview = !isPreview
                preViewWallpaper(position, isPreview)
            }
            binding.kefuTv.setOnClickListener {
                WxApiUtils.openWxServiceChat(context)
            }
        }

        /***
         * //开启预览和关闭预览
         */
        private fun preViewWallpaper(position: Int, isPreview: Boolean) {
            previewFunction?.invoke(position,isPreview)
            if (isPreview) {
                viewGone(
                    binding.buttonLayout,
                    binding.bottomButtonLayout
                )
            } else {
                //关闭预览
                viewVisible(
                    binding.buttonLayout,
                    binding.bottomButtonLayout
                )
            }
        }

        private fun viewGone(vararg views: View) {
            views.forEach {
                it.visibility = View.GONE
            }
        }

        private fun viewVisible(vararg views: View) {
            views.forEach {
                it.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ItemViewHolder {
        val itemViewHolder = ItemViewHolder(
            context,
            ItemWallpaperPreviewViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        // Recorded so stopPlay and release can reach this holder's player later.
        itemViewHolderList.add(itemViewHolder)
        return itemViewHolder
    }

    override fun getItemCount(): Int {
        return list?.size!!
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        holder.isFirstLoading = true
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.index = position
        val data = list?.get(position)
        holder.bind(data!!,position)
    }


    /**
     * Only a playing player is stopped; stop moves it to idle, which through the listener clears
     * isPrepared and shows the cover.
     */
    fun stopVideo(holder: ItemViewHolder, position: Int) {
        if (holder.itemPlayer.isPlaying) {
            holder.itemPlayer.stop()
            holder.imgView.visibility = View.VISIBLE
        }
    }

    /**
     * When the holder isn't ready, the video at position is loaded and played; when a preload
     * already reached READY, only play() runs. A null videoUrl leaves the player untouched. The
     * spinner shows only for resType 4, and the READY listener hides it.
     */
    fun playVideo(holder: ItemViewHolder, position: Int) {
        currentShowPosition = position
        if (!holder.isPrepared) {
            //第一次进入
            val videoUrl = list?.get(position)?.videoUrl
            videoUrl?.let {
                //是视频的话 加载视频
                if (list?.get(position)!!.resType == 4) {
                    holder.aviLoading.show()
                } else {
                    holder.aviLoading.hide()
                }
                //加载源
                val mediaSource =
                    factory.createMediaSource(MediaItem.fromUri(it))
                // true resets the playback position, so the new source starts from its beginning.
                holder.itemPlayer.setMediaSource(mediaSource, true)
                holder.itemPlayer.prepare()
                holder.itemPlayer.play()
            }
        } else {
            holder.itemPlayer.play()
        }
    }

    /**
     * Preloads a page other than the current one: the source is prepared but not played, so a
     * later playVideo finds isPrepared true and only resumes.
     */
    fun noPlayVideoAndShowPreviewImg(holder: ItemViewHolder, position: Int) {
        if (position != currentShowPosition) {
            val videoUrl = list?.get(position)?.videoUrl
            videoUrl?.let {
                //加载源
                val mediaSource =
                    factory.createMediaSource(MediaItem.fromUri(it))
                holder.itemPlayer.setMediaSource(mediaSource, true)
                holder.itemPlayer.prepare()
            }
        }
    }

    /**
     * Refreshes only the collect label and icon using bind's rule; the bean is not changed.
     */
    fun updateCollect(holder: ItemViewHolder, collect: Int) {
        if (collect == 1) {
            holder.binding.tvCollection.text="已收藏"
            holder.binding.ivCollection.setImageResource(R.mipmap.collected_success)
        } else {
            holder.binding.tvCollection.text="收藏"
            holder.binding.ivCollection.setImageResource(R.mipmap.collection)
        }
    }

    /**
     * Sets the state rather than toggling it, so the holder's next tap toggles from this value.
     */
    fun updatePreview(holder: ItemViewHolder, isPreview: Boolean) {
        //进行预览
        if (isPreview) {
            //隐藏按钮和文字显示
            holder.isPreview = true

            holder.binding.buttonLayout.visibility = View.GONE
            holder.binding.bottomButtonLayout.visibility = View.GONE
        } else {
            holder.isPreview = false
            //显示按钮和文字
            holder.binding.buttonLayout.visibility = View.VISIBLE
            holder.binding.bottomButtonLayout.visibility = View.VISIBLE
        }
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
        //滑出区域时停止播放
        super.onViewDetachedFromWindow(holder)
        // Stopping returns the player to idle, so the cover shows again and playVideo reloads the
        // source when the page comes back.
        holder.itemPlayer.stop()
    }

    /**
     * Pauses rather than stops: the player stays READY, isPrepared stays true, and playVideo later
     * just resumes.
     */
    fun stopPlay() {
        itemViewHolderList.forEach {
            if (it.itemPlayer.isPlaying) {
                it.itemPlayer.pause()
            }
        }
    }

    /**
     * Frees every recorded player; call this once the screen is finished, since no holder can play
     * afterwards.
     */
    fun release() {
        itemViewHolderList.forEach {
            it.itemPlayer.release()
        }
    }

}

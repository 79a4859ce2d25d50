/*
 * Binds CallShowBean items to pages that show a Glide-loaded cover image over an ExoPlayer view,
 * and passes share, collect, save, ring, wallpaper and chat taps to callbacks set by the owner.
 * Video starts only when the owner calls playVideo with a holder and position. That call records
 * currentShowPosition, which noPlayVideoAndShowPreviewImg then uses to stop every other holder's
 * player. Each holder's player listener hides the cover once the player is READY and shows it in
 * any other state. Preview mode hides both button layouts and is reported through previewFunction,
 * while updateCollect and updatePreview let the owner change one holder's state.
 */
package com.norrezo.magic.callshow.adapter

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
import com.norrezo.magic.R
import com.norrezo.magic.callshow.bean.CallShowBean
import com.norrezo.magic.databinding.ItemWallpaperPreviewViewBinding
import com.norrezo.magic.util.WxApiUtils
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import java.util.ArrayList

/**
 * Each holder owns its own ExoPlayer. Each holder is kept in itemViewHolderList from creation until
 * it is detached, so that stopPlay and release can reach all of their live players.
 */
class CallShowListAdapter(
    private var context: Context, private var list: ArrayList<CallShowBean>
) : RecyclerView.Adapter<CallShowListAdapter.ItemViewHolder>() {

    /**
     * The owner sets these callbacks after construction; each is invoked with ?., so an unset
     * callback makes its tap do nothing.
     */
    var shareFunction: ((WallpaperBean) -> Unit)? = null
    /**
     * Receives the bound position and the preview flag after it has been toggled.
     */
    var previewFunction: ((Int, Boolean) -> Unit)? = null
    /**
     * Receives the bean and its bound position; the collect label only changes when bind or
     * updateCollect runs again.
     */
    var collectedFunction: ((CallShowBean, Int) -> Unit)? = null
    var setWallpaperFunction: ((WallpaperBean) -> Unit)? = null
    var downLoadToLocalAction: DownLoadToLocalAction? = null
    var callVideoRingAction: CallVideoRingAction? = null

    /**
     * All holders share one data source factory and one media source factory; playVideo builds a
     * new progressive source from them on each call.
     */
    private val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
        context, Util.getUserAgent(context, "CRBT Workshop")
    )
    private val factory = ProgressiveMediaSource.Factory(dataSourceFactory)

    fun interface DownLoadToLocalAction {
        fun downLoadToLocal(bean: CallShowBean)
    }

    fun interface CallVideoRingAction {
        fun setCallVideoRing(bean: CallShowBean)
    }

    /**
     * 当前显示的item的position
     */
    private var currentShowPosition = -1

    private val itemViewHolderList: MutableList<ItemViewHolder> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemWallpaperPreviewViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The holder gets the adapter's context, not parent.context, and builds its own ExoPlayer
        // as it is constructed.
        val holder = ItemViewHolder(context, binding)
        // Holders are removed from this list again in onViewDetachedFromWindow, once their
        // player has been released.
        itemViewHolderList.add(holder)
        return holder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        holder.isFirstLoading = true
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // This runs on every bind, so RecyclerView will not return a bound holder to its pool, and
        // its player and listener stay with that holder.
        holder.setIsRecyclable(false)
        holder.index = position
        holder.bind(list[position], position)
    }

    /**
     * 自动播放视频
     *
     * @param holder
     * @param position
     */
    fun playVideo(holder: ItemViewHolder, position: Int) {
        // Recorded before preparing, so a later noPlayVideoAndShowPreviewImg call leaves this
        // position alone.
        currentShowPosition = position
        val url = list[position].videoUrl
        val videoSource = factory.createMediaSource(MediaItem.fromUri(url))
        // Passing true resets playback to the start; because the holder set playWhenReady, prepare
        // alone leads to looping playback once READY.
        holder.itemPlayer.setMediaSource(videoSource, true)
        holder.itemPlayer.prepare()
    }


    fun noPlayVideoAndShowPreviewImg(holder: ItemViewHolder, position: Int) {
        // For example, after playVideo(h, 3), a call with position 3 does nothing, while position
        // 2 stops the player if it is playing or loading and shows the cover right away.
        if (position != currentShowPosition) {
            /*暂停其他播放器 走预览图展示*/
            if (holder.itemPlayer.isPlaying || holder.itemPlayer.isLoading) {
                holder.itemPlayer.stop()
                holder.imgView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 更新收藏状态
     */
    fun updateCollect(holder: ItemViewHolder, collect: Int) {
        // Only 1 counts as collected; 0 or any other value shows the uncollected label, the same
        // rule bind uses.
        if (collect == 1) {
            holder.binding.tvCollection.text = "已收藏"
            holder.binding.ivCollection.setImageResource(R.mipmap.collected_success)
        } else {
            holder.binding.tvCollection.text = "收藏"
            holder.binding.ivCollection.setImageResource(R.mipmap.collection)
        }
    }

    /**
     * 更新预览/取消预览状态
     */
    fun updatePreview(holder: ItemViewHolder, isPreview: Boolean) {
        // The holder flag is set as well, so the next tap on the player or cover toggles from this
        // state.
        if (isPreview) {
            holder.isPreview = true
            holder.binding.buttonLayout.visibility = View.GONE
            holder.binding.bottomButtonLayout.visibility = View.GONE
        } else {
            holder.isPreview = false
            holder.binding.buttonLayout.visibility = View.VISIBLE
            holder.binding.bottomButtonLayout.visibility = View.VISIBLE
        }
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        //RecyclerView中item滑动离开时，停止并释放播放器
        holder.itemPlayer.stop()
        holder.itemPlayer.release()
        itemViewHolderList.remove(holder)
    }

    /**
     * 暂停正在播放的视频
     */
    fun stopPlay() {
        // Pause keeps the loaded media and position, unlike the stop in
        // noPlayVideoAndShowPreviewImg; players that are not playing are left untouched.
        for (holder in itemViewHolderList) {
            if (holder.itemPlayer.isPlaying) {
                holder.itemPlayer.pause()
            }
        }
    }


    /**
     * This releases every player still held by the adapter; none can be used afterwards.
     */
    fun release() {
        for (holder in itemViewHolderList) {
            holder.itemPlayer.release()
        }
    }

    inner class ItemViewHolder(val context: Context, val binding: ItemWallpaperPreviewViewBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {

        var index = -1

        /**
         * Declared before the init block, so the player already exists when init attaches it to
         * the player view and adds the listener.
         */
        val itemPlayer: ExoPlayer = ExoPlayer.Builder(context).build()

        private var currentCRBTBean: CallShowBean? = null

        /**
         * True while the button layouts are hidden; taps toggle it and updatePreview sets it.
         */
        var isPreview = false

        val imgView: ImageView = binding.imgView

        var  isFirstLoading = true

        /**
         * Every bind replaces all click listeners, so they capture the current bean and position
         * rather than those of an earlier bind.
         */
        fun bind(bean: CallShowBean, position: Int) {
            currentCRBTBean = bean
            binding.buttonLayout.visibility = View.VISIBLE
            binding.tvSetCallRing.visibility = View.VISIBLE
            if (bean.collectStatus == 1) {
                binding.tvCollection.text = "已收藏"
                binding.ivCollection.setImageResource(R.mipmap.collected_success)
            } else {
                binding.tvCollection.text = "收藏"
                binding.ivCollection.setImageResource(R.mipmap.collection)
            }
            binding.shareTv.setOnClickListener {
                // Share and set-wallpaper build the same WallpaperBean from the item's id, picture
                // url, video url and name plus fixed values.
                val wallpaperBean = WallpaperBean(bean.id, bean.picUrl, bean.videoUrl, bean.name, 2, 4, 0, 1, "")
                shareFunction?.invoke(wallpaperBean)
            }


            binding.playerView.setOnClickListener {
                // A tap on a player that is not playing starts it; a tap while it is playing
                // toggles preview mode instead.
                if (!itemPlayer.isPlaying) {
                    itemPlayer.play()
                } else {
                    isPreview = !isPreview
                    preViewWallpaper(position, isPreview)
                }
            }

            // The gray_c color shows while the picture loads and stays if loading fails.
            Glide.with(context).load(bean.picUrl).placeholder(R.color.gray_c)
                .error(R.color.gray_c).into(binding.imgView)

            binding.llCollection.setOnClickListener {
                collectedFunction?.invoke(bean, position)
            }
            binding.llSave.setOnClickListener {
                downLoadToLocalAction?.downLoadToLocal(bean)
            }
            binding.tvSetCallRing.setOnClickListener {
                callVideoRingAction?.setCallVideoRing(bean)
            }
            binding.llSetWallpaper.setOnClickListener {
                val wallpaperBean = WallpaperBean(bean.id, bean.picUrl, bean.videoUrl, bean.name, 2, 4, 0, 1, "")
                setWallpaperFunction?.invoke(wallpaperBean)
            }

            // The cover covers the player whenever it is not READY, so tapping it only toggles
            // preview and never starts playback.
            binding.imgView.setOnClickListener {
                isPreview = !isPreview
                preViewWallpaper(position, isPreview)
            }

            binding.kefuTv.setOnClickListener {
                WxApiUtils.openWxServiceChat(context)
            }

        }

        init {
            binding.playerView.visibility = View.VISIBLE
            binding.imgView.visibility = View.VISIBLE
            itemPlayer.repeatMode = Player.REPEAT_MODE_ALL
            binding.playerView.player = itemPlayer
            // With playWhenReady set, playback begins as soon as prepare reaches READY, so
            // playVideo never calls play.
            itemPlayer.playWhenReady = true


            itemPlayer.addListener(object : Player.Listener {
                // The cover is visible in every state except READY; buffering mid-stream or IDLE
                // after stop both show it again.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // 检查是否缓冲结束
                    if (playbackState == Player.STATE_READY) {
                        imgView.visibility = View.GONE
                    } else {
                        imgView.visibility = View.VISIBLE
                    }
                }


                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    // 检查是否播放结束
                    if (!isPlaying && itemPlayer.playbackState == Player.STATE_ENDED) {
                    }
                }
            })
        }

        /**
         * The callback is told before the layouts change visibility.
         */
        private fun preViewWallpaper(position: Int, isPreview: Boolean) {
            previewFunction?.invoke(position, isPreview)
            if (isPreview) {
                viewGone(binding.buttonLayout, binding.bottomButtonLayout)
            } else {
                viewVisible(binding.buttonLayout, binding.bottomButtonLayout)
            }
        }

        private fun viewVisible(vararg views: View) {
            for (view in views) {
                view.visibility = View.VISIBLE
            }
        }

        private fun viewGone(vararg views: View) {
            for (view in views) {
                view.visibility = View.GONE
            }
        }

        private val preViewClickListener = View.OnClickListener {
            binding.clDetail.visibility = View.GONE
        }
    }
}

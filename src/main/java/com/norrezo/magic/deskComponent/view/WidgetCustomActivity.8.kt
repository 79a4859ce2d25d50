package com.norrezo.magic.deskComponent.view

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityWidgetCustomBinding
import com.norrezo.magic.databinding.CustomItemCityBinding
import com.norrezo.magic.databinding.CustomItemEventCycleBinding
import com.norrezo.magic.databinding.CustomItemEventDateBinding
import com.norrezo.magic.databinding.CustomItemEventNameBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CityVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventCycleVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

class WidgetCustomActivity : BaseActivity() {
    private lateinit var binding: ActivityWidgetCustomBinding
    private var singleWidgetCustomBean: WidgetCustomBean? = null
    private var eventNameVH: EventNameVH? = null
    private var eventDateVH: EventDateVH? = null
    private var eventCycleVH: EventCycleVH? = null
    private var cityVH: CityVH? = null

    private fun getEventNameVH(): EventNameVH {
        // Each holder is built once and then reused, so defaults from singleWidgetCustomBean are
        // applied only on the first call. A bean set after that never reaches a holder that
        // already exists.
        if (eventNameVH == null) {
            // attachToRoot is false because rvCustom is used here only for layout params. The
            // RecyclerView attaches the item view itself.
            val itemBinding =
                CustomItemEventNameBinding.inflate(mLayoutInflater, binding.rvCustom, false)
            eventNameVH = EventNameVH(itemBinding)
            singleWidgetCustomBean?.let {
                // A null copy is shown as an empty default text.
                eventNameVH!!.setDefaultText(it.copy ?: "")
            }
        }
        return eventNameVH!!
    }

    private fun getEventDateVH(): EventDateVH {
        if (eventDateVH == null) {
            eventDateVH =
                EventDateVH(
                    mContext,
                    CustomItemEventDateBinding.inflate(
                        mLayoutInflater,
                        binding.rvCustom,
                        false
                    )
                )
            // With no bean, the holder keeps its own initial values.
            singleWidgetCustomBean?.let {
                eventDateVH!!.setDefaultDateStr(it.date)
                eventDateVH!!.setContentSelectDay(it.isContentSelectDay)
            }
        }
        return eventDateVH!!
    }

    /**
     * 循环周期ViewHolder
     */
    private fun getEventCycleVH(): EventCycleVH {
        if (eventCycleVH == null) {
            val itemBinding =
                CustomItemEventCycleBinding.inflate(mLayoutInflater, binding.rvCustom, false)
            eventCycleVH = EventCycleVH(mContext, itemBinding)
            singleWidgetCustomBean?.let {
                eventCycleVH!!.setDefaultCycleType(it.cycleType)
            }

        }
        return eventCycleVH!!
    }

    /**
     * 城市ViewHolder
     */
    private fun getCityVH(): CityVH {
        if (cityVH == null) {
            val itemBinding =
                CustomItemCityBinding.inflate(mLayoutInflater, binding.rvCustom, false)
            cityVH = CityVH(this, itemBinding)
            singleWidgetCustomBean?.let {
                cityVH!!.setCityCode(it.citycode)
            }
        }
        return cityVH!!
    }

    /**
     * 选择图片
     */
    fun openAlbum(requestCode:Int,maxSelectable:Int=1) {
        // Results come back to this activity under requestCode. By default only one image can be
        // picked. A photo taken with the camera is saved through a FileProvider whose authority is
        // the package name plus ".fileProvider".
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .showSingleMediaType(true)
            .maxSelectable(maxSelectable)
            .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .showPreview(false)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(true, "$packageName.fileProvider")
            )
            .theme(R.style.Matisse_Dracula)
            .imageEngine(GlideEngine())
            .forResult(requestCode)
    }

}

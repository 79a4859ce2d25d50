package com.norrezo.magic.deskComponent.view

import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityWidgetCustomBinding
import com.norrezo.magic.databinding.CustomItemAirConditionThemeBinding
import com.norrezo.magic.databinding.CustomItemBgColorBinding
import com.norrezo.magic.databinding.CustomItemCarouselTimeBinding
import com.norrezo.magic.databinding.CustomItemClickAudioBinding
import com.norrezo.magic.databinding.CustomItemCopyBinding
import com.norrezo.magic.databinding.CustomItemFontColorBinding
import com.norrezo.magic.databinding.CustomItemReplacePhotoBinding
import com.norrezo.magic.databinding.CustomItemSelectPhotoBinding
import com.norrezo.magic.databinding.CustomItemTemperatureBinding
import com.norrezo.magic.databinding.CustomItemTimbreBinding
import com.norrezo.magic.databinding.CustomItemTimeFormatBinding
import com.norrezo.magic.databinding.CustomItemTransparentBgBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.AirConditionThemeVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CarouselTimeVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ClickAudioVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CopyVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.SelectPhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TemperatureVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TimbreVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import java.util.ArrayList

class WidgetCustomActivity : BaseActivity(){
    /**
     * Every getter below inflates against binding.rvCustom, so touching any of them before this is
     * assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityWidgetCustomBinding

    /**
     * Each nullable field caches the holder its getter builds, so every row is inflated at most
     * once per activity instance.
     */
    private var bgColorVH: BgColorVH? = null
    private var selectPhotoVH: SelectPhotoVH? = null
    private var timbreVH: TimbreVH? = null
    private var timeFormatVH: TimeFormatVH? = null
    private var carouselTimeVH: CarouselTimeVH? = null
    private var airConditionThemeVH: AirConditionThemeVH? = null
    private var replacePhoto01VH: ReplacePhotoVH? = null
    private var replacePhoto02VH: ReplacePhotoVH? = null
    private var replacePhoto03VH: ReplacePhotoVH? = null
    private var fontColorVH: FontColorVH? = null
    private var clickAudioVH: ClickAudioVH? = null
    private var temperatureVH: TemperatureVH? = null
    private var copyVH: CopyVH? = null
    private var transparentBgVH: TransparentBgVH? = null
    /**
     * These settings are read only the first time each getter runs. Replacing this bean afterwards
     * does not refresh holders that are already cached. If it is null, every holder keeps its own
     * defaults.
     */
    private var singleWidgetCustomBean: WidgetCustomBean? = null

    // Lazily created view holders for the custom item rows: each getter
    // inflates its item layout once, fills it from the current widget
    // settings, and caches the holder in its field.
    private val copyVHByLazy: CopyVH
        get() {
            // The return inside let exits the getter directly, so the holder is returned only
            // after it has been cached.
            return copyVH ?: let {
                // attachToRoot is false, so the parent only supplies layout params. The row is
                // added to the list by whoever consumes the holder.
                val itemCopyBinding = CustomItemCopyBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = CopyVH(itemCopyBinding)
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.setNowText(widgetCustomBean.copy)
                }
                copyVH = holder
                return holder
            }
        }

    private val fontColorVHByLazy: FontColorVH
        get() {
            return fontColorVH ?: let {
                val itemFontColorBinding = CustomItemFontColorBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = FontColorVH(mContext, itemFontColorBinding)
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.setDefaultColor(widgetCustomBean.fontColor)
                }
                fontColorVH = holder
                return holder
            }
        }

    private val bgColorVHByLazy: BgColorVH
        get() {
            return bgColorVH ?: let {
                val customItemBinding = CustomItemBgColorBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = BgColorVH(mContext, customItemBinding)
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.setCurrentBgColor(widgetCustomBean.bgColor)
                    // The color is always applied first. The image path is applied only when it is
                    // non-null and non-empty, so an empty string leaves the color-only state.
                    if (
                        widgetCustomBean.bgImagePath != null
                        && widgetCustomBean.bgImagePath!!.isNotEmpty()
                    ) {
                        holder.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
                        holder.updateImgBg(widgetCustomBean.bgImagePath!!)
                    }
                }
                bgColorVH = holder
                holder
            }
        }

    private val timbreVHByLazy: TimbreVH
        get() {
            return timbreVH ?: let {
                val customItemBinding = CustomItemTimbreBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = TimbreVH(mContext, customItemBinding)
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.setDefaultTimberResInt(widgetCustomBean.audioResInt)
                }
                timbreVH = holder
                return holder
            }
        }

    private val transparentBgVHByLazy: TransparentBgVH
        get() {
            return transparentBgVH ?: let {
                val customItemBinding = CustomItemTransparentBgBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = TransparentBgVH(customItemBinding)
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.setDefaultCheck(widgetCustomBean.isBgTransparent)
                }
                transparentBgVH = holder
                return holder
            }
        }

    private val timeFormatVHByLazy: TimeFormatVH
        get() {
            return timeFormatVH ?: let {
                val timeFormatBinding =
                    CustomItemTimeFormatBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = TimeFormatVH(timeFormatBinding)
                singleWidgetCustomBean?.let { singleWidgetCustomBean ->
                    holder.setDefaultTimeFormat(singleWidgetCustomBean.timeFormat)
                }
                timeFormatVH = holder
                holder
            }
        }

    private val replacePhoto01VHByLazy: ReplacePhotoVH
        get() {
            // Unlike most rows, the three photo-replacement holders are not seeded from the bean
            // and differ only in the label passed in.
            return replacePhoto01VH ?: let{
                val replacePhotoBinding = CustomItemReplacePhotoBinding.inflate(mLayoutInflater,binding.rvCustom,false)
                // Each of the three holders gets its own inflated binding, since one item view
                // cannot sit in the list twice.
                val holder = ReplacePhotoVH(replacePhotoBinding,"更换照片1")
                replacePhoto01VH = holder
                holder
            }
        }

    private val replacePhoto02VHByLazy: ReplacePhotoVH
        get() {
            return replacePhoto02VH ?: let {
                val replacePhotoBinding = CustomItemReplacePhotoBinding.inflate(mLayoutInflater,binding.rvCustom,false)
                val holder = ReplacePhotoVH(replacePhotoBinding,"更换照片2")
                replacePhoto02VH = holder
                holder
            }
        }

    private val replacePhoto03VHByLazy: ReplacePhotoVH
        get() {
            return replacePhoto03VH ?: let {
                val replacePhotoBinding = CustomItemReplacePhotoBinding.inflate(mLayoutInflater,binding.rvCustom,false)
                val holder = ReplacePhotoVH(replacePhotoBinding,"更换照片3")
                replacePhoto03VH = holder
                holder
            }
        }

    private val selectPhotoVHByLazy: SelectPhotoVH
        get() {
            return selectPhotoVH ?: let {
                val selectPhotoBinding =
                    CustomItemSelectPhotoBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = SelectPhotoVH(mContext, selectPhotoBinding)
                singleWidgetCustomBean?.let { singleWidgetCustomBean ->
                    val imagePathList = ArrayList<String>()
                    // Paths are taken in the map's own iteration order, which becomes the order
                    // handed to the holder.
                    if (singleWidgetCustomBean.resourceImgPathMap != null) {
                        singleWidgetCustomBean.resourceImgPathMap?.values?.forEach { value ->
                            imagePathList.add(value)
                        }

                        // The trailing "0" entry is appended after the map's values, so an empty
                        // map still yields a one-item list. When the map itself is null,
                        // setImagePathList is never called and the holder keeps its own default
                        // list.
                        imagePathList.add("0")
                        holder.setImagePathList(imagePathList)
                    }
                }
                selectPhotoVH = holder
                holder
            }
        }

    private val carouselTimeVHByLazy: CarouselTimeVH
        get() {
            return carouselTimeVH ?: let {
                val customItemBinding = CustomItemCarouselTimeBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = CarouselTimeVH(mContext, customItemBinding)
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.setCarouseTimeValue(widgetCustomBean.carouseTime)
                }
                carouselTimeVH = holder
                return holder
            }
        }

    private val airConditionThemeVHByLazy: AirConditionThemeVH
        get() {
            return airConditionThemeVH ?: let {
                val airConditionThemeVHBinding =
                    CustomItemAirConditionThemeBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = AirConditionThemeVH(mContext, airConditionThemeVHBinding)
                singleWidgetCustomBean?.let { singleWidgetCustomBean ->
                    holder.setDefaultStyle(singleWidgetCustomBean.airConditionStyleRes)
                }
                airConditionThemeVH = holder
                holder
            }
        }

    private val clickAudioVHByLazy: ClickAudioVH
        get() {
            return clickAudioVH ?: let {
                val clickAudioBinding =
                    CustomItemClickAudioBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = ClickAudioVH(clickAudioBinding)
                singleWidgetCustomBean?.let { singleWidgetCustomBean ->
                    holder.setDefaultCheck(singleWidgetCustomBean.audioResInt != -1)
                }
                clickAudioVH = holder
                holder
            }
        }

    private val temperatureVHByLazy: TemperatureVH
        get() {
            return temperatureVH ?: let {
                val temperatureBinding =
                    CustomItemTemperatureBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                // No initial value is taken from the bean here, so the row always starts in the
                // holder's own default state.
                val holder = TemperatureVH(temperatureBinding)
                temperatureVH = holder
                return holder
            }



        }
}

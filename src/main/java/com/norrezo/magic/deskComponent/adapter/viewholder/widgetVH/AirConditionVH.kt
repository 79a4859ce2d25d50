/*
 * Renders the air-conditioner desk widget and connects it to its customization panels. A shared
 * widgetCustomBean holds the settings. bind reads it to set the overlay images, temperature label
 * and click handler, and bindCustomVH hands its values to five panel view holders whose callbacks
 * write edits back to it and update the preview at once. Clicking the widget toggles the wind and
 * open images and can play a click sound through the shared player list in WidgetData.
 * initDefaultConfig seeds the bean with a starting temperature, style and background color.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View

import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemAirConditionWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.AirConditionThemeVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ClickAudioVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TemperatureVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * widgetType defaults to "001" and is passed with the binding's root view to BaseBigWidgetVH.
 */
class AirConditionVH(val context: WidgetCustomActivity, widgetType: String = "001", val binding: ItemAirConditionWidgetBinding) :
    BaseBigWidgetVH(widgetType, binding.root) {
    /**
     * Open state is kept only in this holder, not in widgetCustomBean, and each accepted click
     * flips it.
     */
    var isOpen = false

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        // The temperature is stored as a string, so it is concatenated straight into the label by
        // bind and the temperature callback.
        widgetCustomBean.temperature = "23"
        // The default style is the one that the branch in bind maps to hiding both the face and
        // foot overlays.
        widgetCustomBean.airConditionStyleRes = R.mipmap.air_style_default_close
        widgetCustomBean.bgColor = Color.parseColor("#D2DAF7")
    }

    override fun bind() {
        super.bind()
        // The style resource id picks the overlays: default hides both, styles 01 and 02 show face
        // and foot, and 03 to 08 show the face only. A value that matches no branch leaves the
        // overlays as they were.
        when (widgetCustomBean.airConditionStyleRes) {
            R.mipmap.air_style_default_close -> {
                binding.ivFace.visibility = View.GONE
                binding.ivFoot.visibility = View.GONE
            }
            R.mipmap.air_style_01_close -> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.VISIBLE
                binding.ivFace.setImageResource(R.mipmap.air_style_01_face)
                binding.ivFoot.setImageResource(R.mipmap.air_style_01_foot)
            }
            R.mipmap.air_style_02_close -> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.VISIBLE
                binding.ivFace.setImageResource(R.mipmap.air_style_02_face)
                binding.ivFoot.setImageResource(R.mipmap.air_style_02_foot)
            }
            R.mipmap.air_style_03_close -> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_03_face)
            }
            R.mipmap.air_style_04_close -> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_04_face)
            }
            R.mipmap.air_style_05_close -> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_05_face)
            }
            R.mipmap.air_style_06_close -> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_06_face)
            }
            R.mipmap.air_style_07_close -> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_07_face)
            }
            R.mipmap.air_style_08_close -> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_08_face)
            }
        }
        // For example, temperature "23" is shown as "❄23℃ ", with a trailing space.
        binding.tvTemperature.text = "❄" + widgetCustomBean.temperature + "℃ "
        binding.llAirCondition.setOnClickListener {
            // Clicks are ignored unless the activity's currently selected holder is an
            // AirConditionVH.
            if (context.currentWidgetVH !is AirConditionVH) return@setOnClickListener
            if (isOpen) {
                // INVISIBLE rather than GONE keeps the space of the wind and open views, so the
                // layout does not shift when toggling.
                binding.llWind.visibility = View.INVISIBLE
                binding.ivAirOpen.visibility = View.INVISIBLE
            } else {
                binding.llWind.visibility = View.VISIBLE
                binding.ivAirOpen.visibility = View.VISIBLE
                // -1 means no click sound; clickAudioChange in bindCustomVH sets either -1 or the
                // audio resource. Sound plays only when switching to open.
                if (widgetCustomBean.audioResInt != -1) {
                    try {
                        // Release players that are no longer playing before starting a new click sound
                        WidgetData.getInstance().mediaPlayerList.removeAll {
                            // Players still playing are left untouched so an earlier click sound
                            // is not cut off. Idle ones are released and removed from the shared list.
                            if (!it.isPlaying) {
                                it.release()
                                true
                            } else {
                                false
                            }
                        }
                        // MediaPlayer.create can return null; the call to start then throws, and
                        // the catch block below handles it.
                        val mediaPlayer = MediaPlayer.create(context, widgetCustomBean.audioResInt)
                        mediaPlayer.start()
                        // The player stays in the shared list, so a later click can release it
                        // once it has finished playing.
                        WidgetData.getInstance().mediaPlayerList.add(mediaPlayer)
                    } catch (e: Exception) {
                        // A playback failure is only logged. The views stay visible and isOpen
                        // still flips below.
                        Log.e(TAG, "bind: 音频播放出错")
                    }

                }
            }
            // The flip comes after the branch, so the next click takes the opposite branch.
            isOpen = !isOpen
        }
    }

    /**
     * Each panel is first given its current value from widgetCustomBean. Its callback then updates
     * the preview views and writes the new value back to the bean.
     */
    fun bindCustomVH(
        airConditionThemeVH: AirConditionThemeVH,
        temperatureVH: TemperatureVH,
        bgColorVH: BgColorVH,
        clickAudioVH: ClickAudioVH,
        transparentBgVH: TransparentBgVH
    ) {
        // The color panel starts from the saved color and image path, and is also stored in the
        // inherited bgColorVH field.
        bgColorVH.apply {
            currentBgColor = widgetCustomBean.bgColor
            currentBgImagePath = widgetCustomBean.bgImagePath
        }
        this.bgColorVH = bgColorVH
        airConditionThemeVH.defaultStyle = widgetCustomBean.airConditionStyleRes
        // In this callback -1 hides both overlays, while bind does the same for the default style
        // id. The chosen value is saved to the bean after the views are updated.
        airConditionThemeVH.onSelectedStyle = {
            when (it) {
                -1 -> {
                    binding.ivFace.visibility = View.GONE
                    binding.ivFoot.visibility = View.GONE
                }
                R.mipmap.air_style_01_close -> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.VISIBLE
                    binding.ivFace.setImageResource(R.mipmap.air_style_01_face)
                    binding.ivFoot.setImageResource(R.mipmap.air_style_01_foot)
                }
                R.mipmap.air_style_02_close -> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.VISIBLE
                    binding.ivFace.setImageResource(R.mipmap.air_style_02_face)
                    binding.ivFoot.setImageResource(R.mipmap.air_style_02_foot)
                }
                R.mipmap.air_style_03_close -> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_03_face)
                }
                R.mipmap.air_style_04_close -> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_04_face)
                }
                R.mipmap.air_style_05_close -> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_05_face)
                }
                R.mipmap.air_style_06_close -> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_06_face)
                }
                R.mipmap.air_style_07_close -> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_07_face)
                }
                R.mipmap.air_style_08_close -> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_08_face)
                }
            }
            widgetCustomBean.airConditionStyleRes = it
        }
        // Temperature edits redraw the label in the same format as bind and save the new string.
        temperatureVH.nowValue = widgetCustomBean.temperature
        temperatureVH.temperatureChange = {
            binding.tvTemperature.text = "❄" + it + "℃ "
            widgetCustomBean.temperature = it
        }
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.transparentBgVH = transparentBgVH
        // Turning audio on selects R.raw.air_condition_audio. Turning it off stores -1, which the
        // click handler skips.
        clickAudioVH.clickAudioChange = {
            if (it) {
                widgetCustomBean.audioResInt = R.raw.air_condition_audio
            } else {
                widgetCustomBean.audioResInt = -1
            }
        }
        // "#D2DAF7" matches the default bgColor in initDefaultConfig. RequestCode.Air_Condition is
        // passed along with the background image view.
        bgColorVH.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#D2DAF7", binding.ivBgImg, RequestCode.Air_Condition)
        }
        // The transparency toggle is applied to the same background image view as the color panel.
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
        // The list is created on the first call and cleared on later ones, so binding again does
        // not add the panels twice.
        if (viewHolderList == null) {
            viewHolderList = arrayListOf()
        } else {
            viewHolderList?.clear()
        }
        // The panels are added in a fixed order: theme, temperature, background color, click
        // audio, transparent background.
        viewHolderList?.add(airConditionThemeVH)
        viewHolderList?.add(temperatureVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(clickAudioVH)
        viewHolderList?.add(transparentBgVH)
    }
}

/*
 * Lists saved widget configurations in a RecyclerView, and each row shows a preview built from its
 * WidgetCustomBean. getItemViewType returns the position, so onCreateViewHolder uses the view type
 * as an index into list. It builds the preview through a when on widgetType, using the bean, the
 * clock, BatteryManager, or weather fetched on the activity's lifecycleScope. The preview then
 * goes into the row's big or small container, as WidgetConfig.widgetStyleMap says, with an overdue
 * overlay when the bean asks for one. onBindViewHolder only sets the divider, the invalid state
 * and click handlers that pass the position to the listener given to setOnItemClickListener.
 */
package com.norrezo.magic.mine.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.norrezo.magic.R
import com.norrezo.magic.databinding.Battery01100ChargingViewBinding
import com.norrezo.magic.databinding.Battery01100ViewBinding
import com.norrezo.magic.databinding.Battery0120ChargingViewBinding
import com.norrezo.magic.databinding.Battery0120ViewBinding
import com.norrezo.magic.databinding.Battery0150ChargingViewBinding
import com.norrezo.magic.databinding.Battery0150ViewBinding
import com.norrezo.magic.databinding.ItemAnswerBookWidgetBinding
import com.norrezo.magic.databinding.ItemDialClock2x2WidgetBinding
import com.norrezo.magic.databinding.ItemElectIncenseSmallWidgetBinding
import com.norrezo.magic.databinding.ItemFanWidgetBinding
import com.norrezo.magic.databinding.ItemFortunaCharmsWidgetBinding
import com.norrezo.magic.databinding.ItemLotteryWidgetBinding
import com.norrezo.magic.databinding.ItemMyWidgetsBinding
import com.norrezo.magic.databinding.ItemSinglePhoto02WidgetBinding
import com.norrezo.magic.databinding.ItemWoodenFishWidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemAirConditionWidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemAnniversary01WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemAnniversary02WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemAnniversary03WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemAnniversary04WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemAnniversary05WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemAnniversary06WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemAnniversary07WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemBattery01WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemBattery02WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemBattery03WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemBattery04WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemBattery05WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemBattery06WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemCalendar2x2WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemCalendar2x4WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemClock2x2WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemClock2x4WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemCountdown01WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemCountdown02WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemCountdown03WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemCountdown04WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemCountdown05WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemDoublePhoto01WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemDoublePhoto02WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemElectIncenseBigWidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemFlipPageClock2x4WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemFortunaWoodenFishWidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemMorePhoto02CarouselWidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemSinglePhoto01CarouselWidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemSinglePhoto01FixedWidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemThreePhoto01WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemThreePhoto02WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemWeatherBig02WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemWeatherBig03WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemWeatherBig05WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemWeatherSmall01WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemWeatherSmall04WidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemWorkerCalendarBigWidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemWorkerCalendarSmallWidgetBinding
import com.norrezo.magic.databinding.OverDueViewBinding
import com.norrezo.magic.deskComponent.adapter.MyWidgetCalendarBigAdapter
import com.norrezo.magic.deskComponent.adapter.MyWidgetCalendarSmallAdapter
import com.norrezo.magic.deskComponent.adapter.SingleImageFlipperAdapter
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.drawableHandToBitmap
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.drawableToBitmap
import com.norrezo.magic.deskComponent.bean.HourBean
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparentByDefaultImgRes
import com.norrezo.magic.deskComponent.bean.getDateArrayOfWeek
import com.norrezo.magic.deskComponent.bean.getDateArrayOfWeekAll
import com.norrezo.magic.deskComponent.bean.isDay
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.bean.weather02BgMap
import com.norrezo.magic.deskComponent.bean.weather04BgColorMap
import com.norrezo.magic.deskComponent.bean.weather04ImgMap
import com.norrezo.magic.deskComponent.bean.weather05BgMap
import com.norrezo.magic.deskComponent.bean.weatherImgToResInt
import com.norrezo.magic.deskComponent.configure.WidgetConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.mine.MyWidgetsActivity
import com.norrezo.magic.util.LunarCalender
import com.norrezo.magic.util.PieBitmap.PieBitmapCache
import com.norrezo.magic.util.WeatherUtils
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.dealImageList
import com.norrezo.magic.util.dp2px
import com.norrezo.magic.util.getDaysBetweenDates
import com.norrezo.magic.util.isLargeOfNow
import com.norrezo.magic.util.putImageViewFromList
import com.norrezo.magic.util.setTimeToMidnight
import com.norrezo.magic.util.add0toHead

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.launch

/**
 * Adapter for the "my widgets" list; each row shows a preview of a saved widget.
 */
class MyWidgetsRvAdapter(private val context: MyWidgetsActivity,private val list: MutableList<WidgetCustomBean>): RecyclerView.Adapter<MyWidgetsRvAdapter.ViewHolder>() {

    /**
     * Callbacks the hosting screen receives for a row. Each one gets the position value that
     * onBindViewHolder captured when it set up the click handlers for that row.
     */
    interface OnItemClickChangeListener {
        /**
         * Fired from addTv. That view is hidden for rows whose bean is marked invalid, so this
         * callback is reached only for rows shown as valid at their last bind.
         */
        fun onAddWidget(position: Int)

        /**
         * Fired from the delete icon. Unlike the add text, the icon stays visible for invalid
         * rows, so an invalid widget can still be removed from the list.
         */
        fun onDeleteWidget(position: Int)

        /**
         * Fired from a tap anywhere on itemLayout, the outer area of the row. It is separate from
         * the add and delete targets that sit inside it.
         */
        fun onItemClick(position: Int)
    }

    /**
     * Null until setOnItemClickListener is called. Every click handler reads it through a safe
     * call, so clicks made before a listener is set, or after it is cleared with null, do nothing.
     */
    private var mListener:OnItemClickChangeListener?=null

    /**
     * The click lambdas read mListener when a click happens, not when they are created. A listener
     * set or replaced after rows are bound still receives their clicks, and passing null detaches
     * it.
     */
    fun setOnItemClickListener(listener:OnItemClickChangeListener?){
        mListener = listener
    }
    /**
     * Counts the list object given to the constructor, which the adapter keeps by reference.
     * Additions or removals in that list show only after the matching notify call on this adapter.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returning the position makes every row its own view type. onCreateViewHolder relies on this
     * to read list[viewType]; a shared type value would make it build the preview of the wrong
     * bean. RecyclerView only reuses holders within one type, so holders are not shared between
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Binding sets only the divider, the click targets and the invalid state. The widget preview
     * inside the row is built once, in onCreateViewHolder, and nothing here rebuilds or refreshes
     * it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The divider line is hidden on the last row
        if (position == list.size - 1) {
            holder.binding.line.visibility = View.GONE
        } else {
            holder.binding.line.visibility = View.VISIBLE
        }
        // Each of the three lambdas captures the position argument of this call and passes that
        // stored number to the listener, rather than asking the holder for its position at click
        // time.
        holder.binding.deleteIv.setOnClickListener {
            //删除按钮
            mListener?.onDeleteWidget(position)
        }
        holder.binding.addTv.setOnClickListener {
            //添加按钮
            mListener?.onAddWidget(position)
        }
        holder.binding.itemLayout.setOnClickListener {
            //item点击
            mListener?.onItemClick(position)
        }
        // For an invalid bean, the name and size texts that onCreateViewHolder wrote are
        // overwritten. The name becomes "组件已失效" (widget no longer valid), the size line suggests
        // trying other widgets, and the invalid overlay view is shown.
        if (list[position].isInvalid){
            holder.binding.viewInvalid.visibility = View.VISIBLE
            holder.binding.widgetNameTv.text = "组件已失效"
            holder.binding.tvSizeType.text = "试试其他组件吧"
            // Hiding addTv is what stops onAddWidget for an invalid widget. The delete icon and
            // the row tap stay active.
            holder.binding.addTv.visibility = View.GONE
        } else {
            // Both branches set the same two views, so each bind leaves the overlay and the add
            // text in a known state, whatever an earlier bind of this holder left behind.
            holder.binding.viewInvalid.visibility = View.GONE
            holder.binding.addTv.visibility = View.VISIBLE
        }
    }
    /**
     * Holds only the outer row binding. The inflated preview is not kept as a field; it lives as a
     * child of widgetLayoutBig or widgetLayoutSmall.
     */
    class ViewHolder(val binding:ItemMyWidgetsBinding):RecyclerView.ViewHolder(binding.root)
    /**
     * Builds the whole row for list[viewType] in three stages. It inflates the row, builds the
     * preview for bean.widgetType into widgetView, and then sets the title and size label while
     * moving widgetView into the container matching its size class. A widgetType with no branch
     * leaves widgetView null, so the row gets titles but no preview.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * viewType equals the adapter position (see getItemViewType), so this is the bean of the
         * row being created.
         */
        val bean=list[viewType]
        /**
         * The row is inflated with parent and attachToRoot false, so its layout params come from
         * the RecyclerView while RecyclerView itself attaches the view.
         */
        val binding=ItemMyWidgetsBinding.inflate(LayoutInflater.from(context),parent,false)
        /**
         * Each matching branch assigns it once, as its last step. It stays null for an unknown
         * widgetType, and the placement code after the when then adds nothing.
         */
        var widgetView:View?=null
        /**
         * Inside each branch a local binding for the preview layout shadows the outer row binding.
         * Previews are inflated without a parent. The outer row binding is used again only after
         * this when ends.
         */
        when(bean.widgetType){
            "001"->{
                // 001: the face and foot overlays depend on airConditionStyleRes, a drawable id
                // compared against the known closed-style mipmaps.
                val binding=MyWidgetItemAirConditionWidgetBinding.inflate(LayoutInflater.from(context))

                // The default style hides both overlays. Styles 01 and 02 show a face and a foot
                // image, and styles 03 to 08 show only a face image. An id matching none of these
                // leaves the overlays as the layout defines them.
                when(bean.airConditionStyleRes){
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
                // The temperature is printed between a snowflake and the Celsius sign with a
                // trailing space. Example: a temperature of 26 gives "❄26℃ ".
                binding.tvTemperature.text="❄"+bean.temperature+"℃ "
                // Most branches end with the same two steps: they hand the background view and the
                // bean to bgSmallBitmapOrTransparent, then store binding.root in widgetView for
                // placement after the when.
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                // widgetView is the only result a branch leaves behind; the branch's local binding
                // goes out of scope right after this.
                widgetView=binding.root


            }
            "002" -> {

                // 002: only the answer text colour and the background are set here. This branch
                // writes no answer text, so tvAnswer shows whatever the layout holds.
                val binding=ItemAnswerBookWidgetBinding.inflate(LayoutInflater.from(context))
                binding.tvAnswer.setTextColor(bean.fontColor)
                bgSmallBitmapOrTransparent(binding.ivBgDefault,bean)

                widgetView=binding.root
            }
            "003" -> {

                // 003: builds a month grid as a flat list of strings. It holds seven weekday
                // headers starting with Sunday, one blank per weekday before the 1st, and then the
                // day numbers, so that in rows of seven each date falls under its weekday.
                val binding=MyWidgetItemCalendar2x4WidgetBinding.inflate(LayoutInflater.from(context))
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH is 0-based, while the lunar converter receives month + 1.
                // Example: in March, month is 2 here and 3 in the getLunarString call.
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                val lunarString = LunarCalender().getLunarString(year, month + 1, day)
                val specificDate: MutableList<String> = listOf("日", "一", "二", "三", "四", "五", "六").toMutableList()
                // The month is set back to its current value, and moving DAY_OF_MONTH to 1 lets
                // the next read give the weekday on which this month starts.
                calendar[Calendar.MONTH] = month
                calendar[Calendar.DAY_OF_MONTH] = 1
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the same order as the
                // header list above.
                val firstDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                // getActualMaximum gives this month's real length, 28 to 31, including 29 for
                // February in a leap year.
                val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

                // The headers are copied into an ArrayList before padding and days are appended,
                // so the grid list starts with exactly seven header cells.
                val specificDateList = ArrayList(specificDate)
                // Adds firstDayOfWeek - 1 empty cells. Example: a month that begins on a Wednesday
                // (4) gets three blanks, so the 1st is the fourth cell of its row. A month
                // starting on Sunday gets none.
                if (firstDayOfWeek > 1) {
                    for (i in 1 until firstDayOfWeek) {
                        specificDateList.add("")
                    }
                }

                // Appends 1 through daysInMonth as text. For a 30-day month starting on Wednesday,
                // the list ends with 7 + 3 + 30 = 40 entries.
                for (i in 1..daysInMonth) {
                    specificDateList.add(i.toString())
                }

                binding.tvLunar.text=lunarString
                // The adapter gets the whole cell list, headers included, and today's day of the
                // month as text, such as "15" on the 15th.
                val adapter = MyWidgetCalendarBigAdapter(specificDateList,day.toString()
                )
                // The text colour is assigned after construction and before the adapter is
                // attached to the grid.
                adapter.textColor = bean.fontColor
                binding.gridView.adapter=adapter

                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "004" -> {

                // 004: a digital TextClock with the lunar date underneath. Font colour goes to the
                // clock, the date and the lunar line.
                val binding=MyWidgetItemClock2x4WidgetBinding.inflate(LayoutInflater.from(context))
                val calendar2 = Calendar.getInstance()
                val year2 = calendar2.get(Calendar.YEAR)
                // Unlike branch 003, this month is already made 1-based here, so it goes to
                // getLunarString unchanged.
                val month2 = calendar2[Calendar.MONTH]+1
                val day2 = calendar2[Calendar.DAY_OF_MONTH]
                val lunarString2 = LunarCalender().getLunarString(year2, month2, day2)

                // TextClock uses format12Hour on devices set to 12-hour time and format24Hour
                // otherwise. Writing the same pattern into both makes bean.timeFormat win over the
                // device setting. Example: 15:07 shows "03 : 07" with 12 and "15 : 07" with 24.
                // Any other timeFormat value keeps the layout's patterns.
                if(bean.timeFormat==12){
                    binding.tcTime.format12Hour = "hh : mm"
                    binding.tcTime.format24Hour = "hh : mm"
                }else if(bean.timeFormat==24){
                    binding.tcTime.format12Hour = "HH : mm"
                    binding.tcTime.format24Hour = "HH : mm"
                }

                binding.tvLunar.text=lunarString2
                binding.tcTime.setTextColor(bean.fontColor)
                binding.dateText.setTextColor(bean.fontColor)
                binding.tvLunar.setTextColor(bean.fontColor)


                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "005" -> {

                val binding=MyWidgetItemDoublePhoto01WidgetBinding.inflate(LayoutInflater.from(context))
                binding.ivImg01.setImageURI(Uri.parse(bean.resourceImgPathMap?.get(29)))
                binding.ivImg02.setImageURI(Uri.parse(bean.resourceImgPathMap?.get(31)))
                bgSmallBitmapOrTransparent(binding.ivBgDefault,bean)

                widgetView=binding.root


            }
            "006" -> {

                val binding=MyWidgetItemElectIncenseBigWidgetBinding.inflate(LayoutInflater.from(context))
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root

            }
            "007" -> {

                val binding=ItemElectIncenseSmallWidgetBinding.inflate(LayoutInflater.from(context))
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root

            }
            "008" -> {

                val binding=ItemFanWidgetBinding.inflate(LayoutInflater.from(context))
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root

            }
            "009" -> {

                // 009: a flip-page clock. The hour and minute are a snapshot taken when the row is
                // created; nothing in this adapter updates them afterwards.
                val binding=MyWidgetItemFlipPageClock2x4WidgetBinding.inflate(LayoutInflater.from(context))

                val calendar2 = Calendar.getInstance()
                val year2 = calendar2.get(Calendar.YEAR)
                val month2 = calendar2[Calendar.MONTH]+1
                val day2 = calendar2[Calendar.DAY_OF_MONTH]
                val lunarString2 = LunarCalender().getLunarString(year2, month2, day2)
                binding.tvLunar.text=lunarString2
                binding.tvLunar.setTextColor(bean.fontColor)
                binding.tvDate.setTextColor(bean.fontColor)
                binding.textUp.setTextColor(bean.fontColor)
                binding.textDown.setTextColor(bean.fontColor)
                // The pattern always gives two-digit fields, so the split yields three parts.
                // Example: "21:05:09" gives "21", "05" and "09". The size check skips the time
                // views if the text ever has another shape.
                val timeSimpleDateFormat= SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                timeSimpleDateFormat.timeZone= TimeZone.getDefault()
                val time= timeSimpleDateFormat.format(Date(System.currentTimeMillis()))
                val split = time.split(":")
                if (split.size == 3) {
                    val h = split[0]
                    val m = split[1]
                    val s = split[2]
                    binding.tvHour.text=h
                    binding.tvHour.setTextColor(bean.fontColor)
                    binding.tvMin.text=m
                    binding.tvMin.setTextColor(bean.fontColor)
                    // Hours 12 to 23 put PM in textUp and AM in textDown, and hours 00 to 11 swap
                    // them. Example: "11" gives AM on top and "12" gives PM. toInt reads "08" as
                    // 8.
                    if (h.toInt() > 11) {
                        binding.textUp.text="PM"
                        binding.textDown.text="AM"
                    } else {
                        binding.textUp.text="AM"
                        binding.textDown.text="PM"
                    }
                }
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "010" -> {

                // 010: shows the bean's copy text and colours both the info and copy views with
                // the font colour.
                val binding=MyWidgetItemFortunaWoodenFishWidgetBinding.inflate(LayoutInflater.from(context))
                binding.tvCopy.text=bean.copy
                binding.tvInfo.setTextColor(bean.fontColor)
                binding.tvCopy.setTextColor(bean.fontColor)
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "011" -> {

                // 011: the image path stored under key 53 is parsed as a URI only when the key is
                // present; otherwise the layout's own image stays.
                val binding=ItemFortunaCharmsWidgetBinding.inflate(LayoutInflater.from(context))
                bean.resourceImgPathMap?.get(53)?.let {
                    binding.ivImage.setImageURI(Uri.parse(it)) }
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "012" -> {

                // 012: only the background comes from the bean; the rest of the preview is the
                // layout as inflated.
                val binding=ItemLotteryWidgetBinding.inflate(LayoutInflater.from(context))
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "013" -> {

                // 013: a single photo whose path is read from resourceImgPathMap under key 21 and
                // handed to the ImageView as a URI.
                val binding=MyWidgetItemSinglePhoto01FixedWidgetBinding.inflate(LayoutInflater.from(context))
                binding.ivTargetImg.setImageURI(Uri.parse(bean.resourceImgPathMap?.get(21)))
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "014" -> {

                // 014: three photos decoded directly from the file paths under keys 41, 43 and 45,
                // on the thread that creates the row. A missing key leaves that view alone. A file
                // BitmapFactory cannot decode gives a null bitmap to setImageBitmap.
                val binding=MyWidgetItemThreePhoto01WidgetBinding.inflate(LayoutInflater.from(context))
                bean.resourceImgPathMap?.get(41)?.let {
                    binding.ivImg01.setImageBitmap(BitmapFactory.decodeFile(it)) }
                bean.resourceImgPathMap?.get(43)?.let {
                    binding.ivImg02.setImageBitmap(BitmapFactory.decodeFile(it)) }
                bean.resourceImgPathMap?.get(45)?.let {
                    binding.ivImg03.setImageBitmap(BitmapFactory.decodeFile(it)) }
                bgSmallBitmapOrTransparent(binding.ivBgDefault,bean)

                widgetView=binding.root


            }
            "015" -> {

                // 015: the same text and colour steps as 010, applied to a different layout.
                val binding=ItemWoodenFishWidgetBinding.inflate(LayoutInflater.from(context))
                binding.tvCopy.text=bean.copy
                binding.tvInfo.setTextColor(bean.fontColor)
                binding.tvCopy.setTextColor(bean.fontColor)
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "016" -> {

                // 016: a five-day strip. A status line counts days to Friday, the day images
                // switch to a Wednesday-to-Sunday set on weekends, today's cell is highlighted,
                // and each cell gets a weekday name and a date from getDateArrayOfWeek.
                val binding=MyWidgetItemWorkerCalendarBigWidgetBinding.inflate(LayoutInflater.from(context))
                // Calendar constants run from SUNDAY = 1 to SATURDAY = 7, so FRIDAY - dayOfWeek is
                // the number of days left. Monday (2) gives 6 - 2 = 4, and Thursday (5) gives 1.
                val dayOfWeek =  Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                var message=""
                // Friday gets "今天周五啦" (it is Friday), the weekend gets "假期快乐" (happy holiday), and
                // Monday to Thursday get the countdown text. All seven weekday values have a
                // branch, so message is always replaced.
                when(dayOfWeek){
                    Calendar.FRIDAY -> {
                        message="今天周五啦"
                    }
                    Calendar.SUNDAY,Calendar.SATURDAY->{
                        message="假期快乐"
                    }
                    Calendar.MONDAY -> {
                        message="距离周五，还有${Calendar.FRIDAY - dayOfWeek}天"
                    }
                    Calendar.TUESDAY -> {
                        message="距离周五，还有${Calendar.FRIDAY - dayOfWeek}天"
                    }
                    Calendar.WEDNESDAY -> {
                        message="距离周五，还有${Calendar.FRIDAY - dayOfWeek}天"

                    }
                    Calendar.THURSDAY -> {
                        message="距离周五，还有${Calendar.FRIDAY - dayOfWeek}天"
                    }

                }
                binding.tvStateInfo.text=message
                // On weekends the five images become the Wednesday-to-Sunday set, which matches
                // the weekend labels chosen below. On weekdays the layout's own images stay.
                if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                    binding.image01.setImageResource(R.mipmap.worker_wednesday)
                    binding.image02.setImageResource(R.mipmap.worker_thursday)
                    binding.image03.setImageResource(R.mipmap.worker_friday)
                    binding.image04.setImageResource(R.mipmap.worker_saturday)
                    binding.image05.setImageResource(R.mipmap.worker_sunday)
                }
                // A white font colour would be swapped for #242933 in the highlighted cell only;
                // any other colour is used as chosen.
                val fontColor = if(bean.fontColor==Color.WHITE) Color.parseColor("#242933") else bean.fontColor
                // The highlighted cell is given the colour and full opacity. On weekdays, cells 1
                // to 5 are Monday to Friday. On weekends the strip starts at Wednesday, so
                // Saturday is cell 4 and Sunday is cell 5.
                when(dayOfWeek){
                    Calendar.MONDAY -> {
                        binding.text01.setTextColor(fontColor)
                        binding.text01.alpha=1F
                    }
                    Calendar.TUESDAY -> {
                        binding.text02.setTextColor(fontColor)
                        binding.text02.alpha=1F
                    }
                    Calendar.WEDNESDAY -> {
                        binding.text03.setTextColor(fontColor)
                        binding.text03.alpha=1F
                    }
                    Calendar.THURSDAY -> {
                        binding.text04.setTextColor(fontColor)
                        binding.text04.alpha=1F
                    }
                    Calendar.SUNDAY,Calendar.FRIDAY -> {
                        binding.text05.setTextColor(fontColor)
                        binding.text05.alpha=1F
                    }
                    Calendar.SATURDAY -> {
                        binding.text04.setTextColor(fontColor)
                        binding.text04.alpha=1F
                    }
                }
                // Weekdays label the cells Monday to Friday. Weekends shift the window to
                // Wednesday through Sunday so that today stays visible. The else branch returns an
                // empty array, which the size check below treats as no labels.
                val weekTextArray= when(dayOfWeek){
                    Calendar.MONDAY,Calendar.TUESDAY,Calendar.WEDNESDAY,Calendar.THURSDAY,Calendar.FRIDAY -> {
                        arrayOf<String>("周一","周二","周三","周四","周五")
                    }
                    Calendar.SATURDAY,Calendar.SUNDAY -> {
                        arrayOf<String>("周三","周四","周五","周六","周日")
                    }
                    else -> arrayOf<String>()
                }
                // Labels are written only when there are exactly five names and five dates. Any
                // other count leaves the layout's texts in every cell.
                val date=getDateArrayOfWeek()
                if(weekTextArray.size==5 && date.size==5){
                    // Each cell shows the weekday name above its date, in one TextView joined by a
                    // newline.
                    binding.text01.text = weekTextArray[0]+"\n"+date[0]
                    binding.text02.text = weekTextArray[1]+"\n"+date[1]
                    binding.text03.text = weekTextArray[2]+"\n"+date[2]
                    binding.text04.text = weekTextArray[3]+"\n"+date[3]
                    binding.text05.text = weekTextArray[4]+"\n"+date[4]
                }

                bgSmallBitmapOrTransparent(binding.imageBg,bean)

                widgetView=binding.root


            }
            "017" -> {

                // 017: only colours and the background are applied; this branch writes no week or
                // date text.
                val binding=MyWidgetItemWorkerCalendarSmallWidgetBinding.inflate(LayoutInflater.from(context))

                binding.tvWeek.setTextColor(bean.fontColor)
                binding.tvDate.setTextColor(bean.fontColor)
                bgSmallBitmapOrTransparent(binding.imageBg,bean)

                widgetView=binding.root


            }
            "018" -> {

                // 018: colours the lunar, week, clock and date views and applies the background.
                // No text is written here.
                val binding=MyWidgetItemClock2x2WidgetBinding.inflate(LayoutInflater.from(context))
                binding.tvLunar.setTextColor(bean.fontColor)
                binding.week.setTextColor(bean.fontColor)
                binding.tcTime.setTextColor(bean.fontColor)
                binding.dateText.setTextColor(bean.fontColor)

                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "019" -> {

                // 019: an analog clock whose dial and hands are drawn tinted with the font colour.
                // AnalogClock's setDial, setHourHand and setMinuteHand exist from API 31 (S), so
                // the check keeps older devices on the layout's default artwork.
                val binding=ItemDialClock2x2WidgetBinding.inflate(LayoutInflater.from(context))

                //表盘图片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Each Icon wraps a bitmap rendered from a drawable resource with
                    // bean.fontColor. The two hands use drawableHandToBitmap and the dial uses
                    // drawableToBitmap.
                    binding.analogClock.setDial(
                        Icon.createWithBitmap(
                            drawableToBitmap(
                                context,
                                R.drawable.dial,
                                bean.fontColor
                            )
                        )
                    )
                    //时针图片
                    binding.analogClock.setHourHand(
                        Icon.createWithBitmap(drawableHandToBitmap(
                            context,
                            R.drawable.hand_hour,
                            bean.fontColor
                        ))
                    )
                    //分针图片
                    binding.analogClock.setMinuteHand(
                        Icon.createWithBitmap(drawableHandToBitmap(
                            context,
                            R.drawable.hand_min,
                            bean.fontColor
                        ))
                    )
                } else {
                    // On older versions the only effect is this log line. The background below is
                    // still applied, so the row is still complete.
                    Log.e("TAG", "bindCustomVH: 当前设备版本过低，不支持自定义颜色")
                }

                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "020" -> {

                // 020: a single photo from the path under key 25, given to the view as a URI.
                val binding=ItemSinglePhoto02WidgetBinding.inflate(LayoutInflater.from(context))
                binding.ivTargetImg.setImageURI(Uri.parse(bean.resourceImgPathMap?.get(25)))
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "021" -> {

                // 021: two photos from the paths under keys 35 and 37, set as URIs, with the
                // background applied to ivBgDefault.
                val binding=MyWidgetItemDoublePhoto02WidgetBinding.inflate(LayoutInflater.from(context))
                binding.ivImg01.setImageURI(Uri.parse(bean.resourceImgPathMap?.get(35)))
                binding.ivImg02.setImageURI(Uri.parse(bean.resourceImgPathMap?.get(37)))
                bgSmallBitmapOrTransparent(binding.ivBgDefault,bean)

                widgetView=binding.root


            }
            "022" -> {

                // 022: the same three-photo decoding as 014, reading keys 61, 63 and 65.
                val binding=MyWidgetItemThreePhoto02WidgetBinding.inflate(LayoutInflater.from(context))
                bean.resourceImgPathMap?.get(61)?.let {
                    binding.ivImg01.setImageBitmap(BitmapFactory.decodeFile(it)) }
                bean.resourceImgPathMap?.get(63)?.let {
                    binding.ivImg02.setImageBitmap(BitmapFactory.decodeFile(it)) }
                bean.resourceImgPathMap?.get(65)?.let {
                    binding.ivImg03.setImageBitmap(BitmapFactory.decodeFile(it)) }
                bgSmallBitmapOrTransparent(binding.ivBgDefault,bean)

                widgetView=binding.root


            }
            "023" -> {

                // 023: every path in resourceImgPathMap, in the map's iteration order, goes into
                // an AdapterViewFlipper. A null map gives an empty image list.
                val binding=MyWidgetItemSinglePhoto01CarouselWidgetBinding.inflate(LayoutInflater.from(context))
                val images = mutableListOf<String>()
                bean.resourceImgPathMap?.values?.forEach { images.add(it) }
                val adapterViewFlipAdapter = SingleImageFlipperAdapter(context, images)
                // AdapterViewFlipper takes its interval in milliseconds, so carouseTime is read as
                // milliseconds. Example: 3000 flips every three seconds.
                binding.adapterViewFlipper.flipInterval = bean.carouseTime
                binding.adapterViewFlipper.adapter = adapterViewFlipAdapter
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "024" -> {

                // 024: gathers every stored path and passes it to dealImageList with 2 * 5 = 10,
                // the number of image views in the array below. putImageViewFromList then
                // distributes the result over those ten views.
                val binding=MyWidgetItemMorePhoto02CarouselWidgetBinding.inflate(LayoutInflater.from(context))
                val images = mutableListOf<String>()
                bean.resourceImgPathMap?.values?.forEach {
                    images.add(it)
                }
                val shownImages = dealImageList(images, 2 * 5)
                val imageViewArray = arrayOf(binding.ivTargetImg01,binding.ivTargetImg02,binding.ivTargetImg03,binding.ivTargetImg04,binding.ivTargetImg05,binding.ivTargetImg06,binding.ivTargetImg07,binding.ivTargetImg08,binding.ivTargetImg09,binding.ivTargetImg10)
                putImageViewFromList(shownImages, imageViewArray)
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "025" -> {

                // 025: a one-week grid. Seven weekday headers from Sunday come first, followed by
                // the dates from getDateArrayOfWeekAll, and today's day of the month is passed as
                // text.
                val binding=MyWidgetItemCalendar2x2WidgetBinding.inflate(LayoutInflater.from(context))
                val calendar3 = Calendar.getInstance()
                val day3 = calendar3[Calendar.DAY_OF_MONTH]
                val firstLetters: MutableList<String> = listOf("日", "一", "二", "三", "四", "五", "六").toMutableList()
                val newList = ArrayList(firstLetters)
                newList.addAll(getDateArrayOfWeekAll())
                val adapter2 = MyWidgetCalendarSmallAdapter(
                    newList,
                    day3.toString()
                )
                adapter2.textColor = bean.fontColor
                binding.gridView.adapter=adapter2
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "026" -> {

                // 026: an "already N days" anniversary card. The name is the copy followed by "已经"
                // (already). The count is the result of getDaysBetweenDates on the stored date,
                // plus one when isContentSelectDay is set, so 99 becomes 100.
                val binding=MyWidgetItemAnniversary01WidgetBinding.inflate(LayoutInflater.from(context))
                binding.tvEventName.text=bean.copy+"已经"
                bean.date?.let {
                    // Any throwable from counting replaces the number with "— —". A bad date
                    // string therefore still produces a row instead of aborting
                    // onCreateViewHolder.
                    try{
                        var daysBetweenDates = 0
                        if (bean.isContentSelectDay) {
                            daysBetweenDates = getDaysBetweenDates(it) + 1
                        } else {
                            daysBetweenDates = getDaysBetweenDates(it)
                        }
                        binding.tvDayCount.text=daysBetweenDates.toString()
                    }catch (e:Throwable){
                        binding.tvDayCount.text="— —"
                    }
                    // For lunar dates the stored text is split on "-", and its three numbers go to
                    // getLunarStyle01String. Example: "2020-5-1" gives 2020, 5 and 1. Another
                    // number of parts, or a non-numeric part, shows "----" instead.
                    if(bean.isLunarDate){
                        val split = it.split("-")
                        if (split.size == 3) {
                            try {
                                val eventYear = split[0].toInt()
                                val eventMonth = split[1].toInt()
                                val eventDay = split[2].toInt()
                                val lunarStyle01String =
                                    LunarCalender().getLunarStyle01String(eventYear, eventMonth, eventDay)
                                binding.tvEventDate.text=lunarStyle01String
                            }catch (e:Throwable){
                                binding.tvEventDate.text="----"
                            }

                        } else {
                            binding.tvEventDate.text="----"
                        }
                    } else {
                        // Solar dates are shown exactly as stored, with no reformatting.
                        binding.tvEventDate.text=bean.date
                    }

                }?: kotlin.run {
                    // With no date at all, only the date line gets "----"; the day count keeps the
                    // layout's own text.
                    binding.tvEventDate.text="----"
                }
                binding.tvEventName.setTextColor(bean.fontColor)
                binding.tvDayCount.setTextColor(bean.fontColor)
                binding.tvDay.setTextColor(bean.fontColor)
                binding.tvEventDate.setTextColor(bean.fontColor)
                // Unlike most branches, this one passes bg_marry_01 as a default image resource,
                // together with the activity context and the bean.
                bgSmallBitmapOrTransparentByDefaultImgRes(binding.ivBgImg,context, R.mipmap.bg_marry_01,bean)

                widgetView=binding.root


            }
            "027" -> {

                // 027: the same counting as 026, but this card has no date line. A missing date
                // sets the count to "— —".
                val binding=MyWidgetItemAnniversary02WidgetBinding.inflate(LayoutInflater.from(context))
                binding.tvEventName.text=bean.copy+"已经"
                bean.date?.let {
                    try{
                        var daysBetweenDates = 0
                        if (bean.isContentSelectDay) {
                            daysBetweenDates = getDaysBetweenDates(it) + 1
                        } else {
                            daysBetweenDates = getDaysBetweenDates(it)
                        }
                        binding.tvDayCount.text=daysBetweenDates.toString()
                    }catch (e:Throwable){
                        binding.tvDayCount.text="— —"
                    }

                } ?: kotlin.run {
                    binding.tvDayCount.text="— —"
                }
                binding.tvEventName.setTextColor(bean.fontColor)
                binding.tvDayCount.setTextColor(bean.fontColor)

                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "028" -> {

                // 028: the same counting as 027, and tvDay is also coloured.
                val binding=MyWidgetItemAnniversary03WidgetBinding.inflate(LayoutInflater.from(context))
                binding.tvEventName.text=bean.copy+"已经"
                bean.date?.let {
                    try{
                        var daysBetweenDates = 0
                        if (bean.isContentSelectDay) {
                            daysBetweenDates = getDaysBetweenDates(it) + 1
                        } else {
                            daysBetweenDates = getDaysBetweenDates(it)
                        }
                        binding.tvDayCount.text=daysBetweenDates.toString()
                    }catch (e:Throwable){
                        binding.tvDayCount.text="— —"
                    }

                } ?: kotlin.run {
                    binding.tvDayCount.text="— —"
                }
                binding.tvEventName.setTextColor(bean.fontColor)
                binding.tvDayCount.setTextColor(bean.fontColor)
                binding.tvDay.setTextColor(bean.fontColor)
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "029" -> {

                // 029: identical steps to 028 on another layout.
                val binding=MyWidgetItemAnniversary04WidgetBinding.inflate(LayoutInflater.from(context))
                binding.tvEventName.text=bean.copy+"已经"
                bean.date?.let {
                    try{
                        var daysBetweenDates = 0
                        if (bean.isContentSelectDay) {
                            daysBetweenDates = getDaysBetweenDates(it) + 1
                        } else {
                            daysBetweenDates = getDaysBetweenDates(it)
                        }
                        binding.tvDayCount.text=daysBetweenDates.toString()
                    }catch (e:Throwable){
                        binding.tvDayCount.text="— —"
                    }

                } ?: kotlin.run {
                    binding.tvDayCount.text="— —"
                }
                binding.tvEventName.setTextColor(bean.fontColor)
                binding.tvDayCount.setTextColor(bean.fontColor)
                binding.tvDay.setTextColor(bean.fontColor)
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "030" -> {

                // 030: a countdown card. A null date shows placeholders. Otherwise cycleType
                // chooses one-off (0), monthly (1) or yearly (2) counting, and a separate step
                // afterwards fills the date line. Other cycleType values set no count.
                val binding=MyWidgetItemCountdown01WidgetBinding.inflate(LayoutInflater.from(context))
                if(bean.date==null){
                    binding.tvDayCount.text="— —"
                    binding.tvEventDate.text="----"
                }else if(bean.cycleType==0){
                    //Only Once
                    when(isLargeOfNow(bean.date!!)){
                        // The three results of isLargeOfNow choose the wording. 0 shows the copy
                        // with "今天" (today) and a count of 0, or 1 when isContentSelectDay is set.
                        // 1 uses "距…还有" (days until), and -1 uses "…已经" (already). Any other
                        // result leaves the name and count as inflated.
                        0->{
                            binding.tvEventName.text=bean.copy+" 今天"
                            if(bean.isContentSelectDay){
                                binding.tvDayCount.text="1"
                            }else{
                                binding.tvDayCount.text="0"
                            }
                        }
                        // The 1 and -1 branches make the same getDaysBetweenDates call and differ
                        // only in wording, so the number shown is that function's result whichever
                        // way the date lies.
                        1->{
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            var daysBetweenDates = 0
                            if (bean.isContentSelectDay) {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!) + 1
                            } else {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!)
                            }
                            binding.tvDayCount.text=daysBetweenDates.toString()
                        }
                        -1->{
                            binding.tvEventName.text=bean.copy+"已经"
                            var daysBetweenDates = 0
                            if (bean.isContentSelectDay) {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!) + 1
                            } else {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!)
                            }
                            binding.tvDayCount.text=daysBetweenDates.toString()
                        }
                    }

                }else if(bean.cycleType==1){
                   //Every Month
                    val split = bean.date!!.split("-")
                    // Only the day field of the stored date is used; year and month are ignored.
                    // Example: "2023-01-25" repeats on the 25th of every month. A date that does
                    // not split into three parts shows placeholders.
                    if (split.size == 3) {
                        try {
                            val eventDay = split[2].toInt()
                            val calendar4=Calendar.getInstance()
                            val now=calendar4.get(Calendar.DAY_OF_MONTH)
                            val calendar0 = Calendar.getInstance()
                            val calendar1 = Calendar.getInstance()
                            var year = calendar0.get(Calendar.YEAR)
                            var month = calendar0.get(Calendar.MONTH)
                            // A day already passed this month moves the target to next month, and
                            // December rolls over to January of the next year. When the day is
                            // today, the target stays this month and the difference is 0.
                            if (eventDay < now) {
                                if (month == Calendar.DECEMBER) {
                                    month = Calendar.JANUARY
                                    year += 1
                                } else {
                                    month += 1
                                }
                            }
                            // The fields are set one by one on a lenient Calendar. A day the
                            // target month lacks rolls forward, so 31 in a 30-day month lands on
                            // the 1st of the month after.
                            calendar1.set(Calendar.YEAR, year)
                            calendar1.set(Calendar.MONTH, month)
                            calendar1.set(Calendar.DAY_OF_MONTH, eventDay)
                            // setTimeToMidnight is applied to both calendars before the
                            // millisecond difference is taken, so both instants go through the
                            // same adjustment.
                            setTimeToMidnight(calendar1)
                            setTimeToMidnight(calendar0)
                            // 1000 * 60 * 60 * 24 = 86,400,000 ms per day. The quotient is rounded,
                            // so a daylight-saving hour does not cost a day. Example: today the 25th,
                            // target day 10, 30-day month: the target is the 10th of next month,
                            // 15 days away.
                            val differenceInDays = Math.abs(Math.round((calendar1.timeInMillis - calendar0.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            // The monthly target is never placed before today's date, so this
                            // branch always uses the "距…还有" wording.
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            if (bean.isContentSelectDay) {
                                binding.tvDayCount.text=(differenceInDays + 1).toString()
                            } else {
                                binding.tvDayCount.text=differenceInDays.toString()
                            }
                        }catch (e:Throwable){
                            // A non-numeric day makes toInt throw, and both views get
                            // placeholders. The date line is written again by the step after the
                            // cycle handling, which replaces this "----".
                            binding.tvDayCount.text="— —"
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvDayCount.text="— —"
                        binding.tvEventDate.text="----"
                    }

                }else if(bean.cycleType==2){
                   //Every Year

                    val split = bean.date!!.split("-")
                    // Uses the month and day of the stored date and ignores its year. The target
                    // is this year unless its month has passed, or its day has passed within the
                    // current month; then it moves to next year.
                    if (split.size == 3) {
                        try {
                            val eventDay = split[2].toInt()
                            val eventMonth = split[1].toInt()
                            val calendar_now = Calendar.getInstance()
                            val calendar_target = Calendar.getInstance()
                            val year_now = calendar_now.get(Calendar.YEAR)
                            val month_now = calendar_now.get(Calendar.MONTH) + 1
                            val day_now = calendar_now.get(Calendar.DAY_OF_MONTH)
                            // The target month is already past this year, so the next occurrence
                            // is next year. Example: now month 11, target month 3, giving March of
                            // next year. eventMonth - 1 converts to Calendar's 0-based month.
                            if (month_now > eventMonth) {
                                calendar_target.set(Calendar.YEAR, year_now + 1)
                                calendar_target.set(Calendar.MONTH, eventMonth-1)
                                calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                            }else if(month_now == eventMonth){
                                // Before the day and on the day both give this year's date. On the
                                // anniversary itself the difference is therefore 0, shown as 1
                                // with isContentSelectDay.
                                if(day_now<eventDay){
                                    calendar_target.set(Calendar.YEAR, year_now)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }else if(day_now==eventDay){
                                    calendar_target.set(Calendar.YEAR, year_now)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }else{
                                    calendar_target.set(Calendar.YEAR, year_now + 1)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }
                            }else {
                                calendar_target.set(Calendar.YEAR, year_now)
                                calendar_target.set(Calendar.MONTH, eventMonth-1)
                                calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                            }
                            // Midnight on both sides, so the rounded division gives whole days even
                            // across a daylight-saving change.
                            setTimeToMidnight(calendar_target)
                            setTimeToMidnight(calendar_now)
                            // Math.abs keeps the count positive. Example: today 1 December and
                            // target 5 December give 4, or 5 with isContentSelectDay. A target in
                            // March seen from November counts into next year.
                            val differenceInDays = Math.abs(Math.round((calendar_target.timeInMillis - calendar_now.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            if (bean.isContentSelectDay) {
                                binding.tvDayCount.text=(differenceInDays + 1).toString()
                            } else {
                                binding.tvDayCount.text=differenceInDays.toString()
                            }
                        }catch (e:Throwable){
                            binding.tvDayCount.text="— —"
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvDayCount.text="— —"
                        binding.tvEventDate.text="----"
                    }

                }

                // Runs after every cycle type and fills the date line. Lunar dates go through
                // getLunarStyle01String from their three numbers; solar dates are shown as stored.
                if(bean.isLunarDate){
                    val split = bean.date!!.split("-")
                    if (split.size == 3) {
                        try {
                            val eventYear = split[0].toInt()
                            val eventMonth = split[1].toInt()
                            val eventDay = split[2].toInt()
                            val lunarStyle01String =
                                LunarCalender().getLunarStyle01String(eventYear, eventMonth, eventDay)
                            binding.tvEventDate.text=lunarStyle01String
                        } catch (e: Throwable) {
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvEventDate.text="----"
                    }
                }else{
                    binding.tvEventDate.text=bean.date
                }
                binding.tvEventName.setTextColor(bean.fontColor)
                binding.tvDayCount.setTextColor(bean.fontColor)
                binding.tvDay.setTextColor(bean.fontColor)
                binding.tvEventDate.setTextColor(bean.fontColor)

                // The bean background is skipped only when there is no image path and bgColor
                // equals #FFBCD0. In that case ivBgImg keeps the layout's own look.
                if(!bean.bgImagePath.isNullOrEmpty() || bean.bgColor!=Color.parseColor("#FFBCD0")){
                    bgSmallBitmapOrTransparent(binding.ivBgImg,bean)
                }

                widgetView=binding.root


            }
            "031" -> {

                // 031: a small weather card. Colours and background are set at once, while the
                // weather texts are written later, when the coroutine's
                // WeatherUtils.getWeatherInfoByCity call returns.
                val binding=MyWidgetItemWeatherSmall01WidgetBinding.inflate(LayoutInflater.from(context))
                val citycode = bean.citycode
                // A null or empty citycode skips the request entirely, and the card keeps its
                // layout texts.
                if (citycode != null && citycode.length > 0) {
                    // lifecycleScope launches on the main dispatcher and is cancelled when the
                    // activity is destroyed. The view writes after the suspend call therefore run
                    // on the main thread, and do not run after destruction.
                    val info = context.lifecycleScope.launch {
                        val weatherInfoByCity = WeatherUtils.getWeatherInfoByCity(context, citycode, false)
                        // A null result leaves every weather view as inflated.
                        weatherInfoByCity?.let {
                            binding.tvCity.text=weatherInfoByCity.city
                            // Quality strings longer than two characters are shown as they are.
                            // Shorter ones get the "空气-" (air) prefix, so a one-character grade
                            // becomes "空气-" plus that grade.
                            if(weatherInfoByCity.aqi.quality.length>2){
                                binding.tvAirQuality.text=weatherInfoByCity.aqi.quality
                            }else{
                                binding.tvAirQuality.text="空气-"+weatherInfoByCity.aqi.quality
                            }
                            binding.tvDesc.text=weatherInfoByCity.weather
                            // The temperature is cut at the decimal point, not rounded. "23.7"
                            // shows "23°" and "23" shows "23°".
                            if(weatherInfoByCity.temp.contains(".")){
                                binding.tvTemperature.text=weatherInfoByCity.temp.substring(0,weatherInfoByCity.temp.indexOf("."))+"°"
                            }else{
                                binding.tvTemperature.text=weatherInfoByCity.temp+"°"
                            }
                            // The range is low first, then high. Example: templow 18 and temphigh
                            // 26 give "18°-26°".
                            binding.tvTemperatureRange.text=weatherInfoByCity.templow+"°"+"-"+weatherInfoByCity.temphigh+"°"
                            binding.ivWeatherImg.setWeatherImg(weatherInfoByCity.img)
                        }

                    }
                }

                // These colours are applied immediately, so they are in place before the fetched
                // texts arrive.
                val textColor=bean.fontColor
                binding.tvCity.setTextColor(textColor)
                binding.tvDesc.setTextColor(textColor)
                binding.tvTemperature.setTextColor(textColor)
                binding.tvTemperatureRange.setTextColor(textColor)
                binding.tvWeek.setTextColor(textColor)
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "032" -> {

                // 032: a large weather card whose background choice is made inside the coroutine.
                // Without a citycode or a result, no background step runs at all.
                val binding=MyWidgetItemWeatherBig02WidgetBinding.inflate(LayoutInflater.from(context))
                val citycode = bean.citycode
                if (citycode != null && citycode.length > 0) {
                    val info = context.lifecycleScope.launch {
                        val weatherInfoByCity = WeatherUtils.getWeatherInfoByCity(context, citycode, false)
                        weatherInfoByCity?.let {
                            binding.tvCity.text=weatherInfoByCity.city
                            binding.tvDesc.text=weatherInfoByCity.weather
                            if(weatherInfoByCity.temp.contains(".")){
                                binding.tvTemperature.text=weatherInfoByCity.temp.substring(0,weatherInfoByCity.temp.indexOf("."))+"°"
                            }else{
                                binding.tvTemperature.text=weatherInfoByCity.temp+"°"
                            }
                            binding.tvTemperatureRange.text=weatherInfoByCity.templow+"°"+"-"+weatherInfoByCity.temphigh+"°"
                                binding.ivWeatherImg.setWeatherImg(weatherInfoByCity.img)
                            val bgImagePath=bean.bgImagePath
                            // A stored image path or a non-zero bgColor uses the bean's
                            // background. Otherwise isBgTransparent either hides the view or shows
                            // an image picked from the weather code.
                            if(!bgImagePath.isNullOrEmpty() || bean.bgColor!=0){
                                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)
                            }else{
                                if(bean.isBgTransparent){
                                    binding.ivBgImg.visibility=View.GONE
                                }else{
                                    binding.ivBgImg.visibility=View.VISIBLE
                                    // weather02BgMap turns the weather img code into a drawable
                                    // id. The decoded bitmap is then passed through
                                    // createRoundedBitmap with a 120 x 70 dp size and 0.1 as the
                                    // third argument.
                                    val bitmap= BitmapFactory.decodeResource(context.resources, weather02BgMap(weatherInfoByCity.img))
                                    val createRoundedBitmap = bitmap.createRoundedBitmap(
                                        120f.dp2px().toInt(),
                                        70f.dp2px().toInt(),
                                        0.1f
                                    )
                                    binding.ivBgImg.setImageBitmap(createRoundedBitmap)
                                    // Clearing the view's background colour leaves only the
                                    // rounded bitmap painted, so anything outside its rounded
                                    // shape shows through.
                                    binding.ivBgImg.setBackgroundColor(Color.TRANSPARENT)

                                }
                            }
                        }

                    }
                }

                // tvDate and tvTime are coloured here, but this branch writes no text into them.
                val textColor=bean.fontColor
                binding.tvCity.setTextColor(textColor)
                binding.tvDesc.setTextColor(textColor)
                binding.tvTemperature.setTextColor(textColor)
                binding.tvTemperatureRange.setTextColor(textColor)
                binding.tvDate.setTextColor(textColor)
                binding.tvTime.setTextColor(textColor)

                widgetView=binding.root


            }
            "033" -> {

                // 033: current weather plus a four-slot hourly strip. The strip is filled only
                // when exactly four upcoming hours are found.
                val binding=MyWidgetItemWeatherBig03WidgetBinding.inflate(LayoutInflater.from(context))

                val citycode = bean.citycode
                if (citycode != null && citycode.length > 0) {
                    val info = context.lifecycleScope.launch {
                        val weatherInfoByCity = WeatherUtils.getWeatherInfoByCity(context, citycode, false)
                        weatherInfoByCity?.let {
                            binding.tvCity.text=weatherInfoByCity.city
                            // Only the current hour matters for the strip. Example: "14:35" gives
                            // h = 14.
                            val timeSimpleDateFormat= SimpleDateFormat("HH:mm", Locale.getDefault())
                            timeSimpleDateFormat.timeZone= TimeZone.getDefault()
                            val time= timeSimpleDateFormat.format(Date(System.currentTimeMillis()))
                            val split = time.split(":")
                            try {
                                val hourBeans = mutableListOf<HourBean>()
                                if(split.size==2){
                                    val h=split[0].toInt()
                                    // Only a list of exactly 24 hourly entries is searched. Any
                                    // other size leaves hourBeans empty, and the strip keeps its
                                    // layout texts.
                                    if (weatherInfoByCity.hourly.size == 24) {
                                        // take the next four hours after the current one
                                        for (hourItem in weatherInfoByCity.hourly) {
                                            // The entry's time string is split on ":". This split
                                            // shadows the one holding the current time, which is
                                            // not needed again once h has been read.
                                            val split = hourItem.time.split(":")
                                            if(split.size==2){
                                                // Collects the entries for the next four hours,
                                                // wrapping past midnight. Example: at 14:xx it
                                                // picks 15, 16, 17 and 18; at 22:xx 23, 0, 1, 2.
                                                if((split[0].toInt()-h+24)%24 in 1..4 && hourBeans.size<4){
                                                    hourBeans.add(hourItem)
                                                }
                                                // Stops after the fourth match. The size check
                                                // inside the condition applies the same cap.
                                                if(hourBeans.size>3){
                                                    break
                                                }
                                            }
                                        }
                                        // Sorting by hours ahead puts the slots in display order,
                                        // whatever order hourly lists them in. Example: at 22:xx,
                                        // found entries 0, 1, 2 and 23 become 23, 0, 1, 2.
                                        hourBeans.sortBy { (it.time.split(":")[0].toInt()-h+24)%24 }
                                    }
                                }
                                // All four slots or none.
                                if(hourBeans.size==4){
                                    hourBeans.forEachIndexed { index, hourBean ->
                                        val split = hourBean.time.split(":")[0].toInt()
                                        // Replaces each entry's time with its bare hour plus "点"
                                        // (o'clock). toInt drops the leading zero, so "09:00"
                                        // becomes "9点". This changes the HourBean objects held in
                                        // the result's hourly list.
                                        hourBean.time=split.toString()+"点"
                                        when(index){
                                            0->{
                                                binding.tvTime01.text=hourBean.time
                                                binding.ivImage01.setImageResource(hourBean.img.weatherImgToResInt())
                                                binding.tvTemperature01.text=hourBean.temp+"°"
                                            }
                                            1->{
                                                binding.tvTime02.text=hourBean.time
                                                binding.ivImage02.setImageResource(hourBean.img.weatherImgToResInt())
                                                binding.tvTemperature02.text=hourBean.temp+"°"
                                            }
                                            2->{
                                                binding.tvTime03.text=hourBean.time
                                                binding.ivImage03.setImageResource(hourBean.img.weatherImgToResInt())
                                                binding.tvTemperature03.text=hourBean.temp+"°"
                                            }
                                            3->{
                                                binding.tvTime04.text=hourBean.time
                                                binding.ivImage04.setImageResource(hourBean.img.weatherImgToResInt())
                                                binding.tvTemperature04.text=hourBean.temp+"°"
                                            }
                                        }

                                    }
                                }
                            }catch (e:Exception){

                            }
                            // The catch above swallows errors from the hourly data, so the weather
                            // text and temperature below are still written.
                            binding.tvWeather.text=weatherInfoByCity.weather
                            if(weatherInfoByCity.temp.contains(".")){
                                binding.tvTemperature.text=weatherInfoByCity.temp.substring(0,weatherInfoByCity.temp.indexOf("."))+"°"
                            }else{
                                binding.tvTemperature.text=weatherInfoByCity.temp+"°"
                            }
                            // In this branch the bean's background is applied only after a
                            // successful fetch, never before.
                            bgSmallBitmapOrTransparent(binding.ivBgImg,bean)
                        }
                    }
                }

                // All strip and header colours are set up front. Slots that never get text still
                // carry the font colour.
                val textColor=bean.fontColor
                binding.tvDateWeek.setTextColor(textColor)
                binding.tvWeather.setTextColor(textColor)
                binding.tvTemperature.setTextColor(textColor)
                binding.tvTime01.setTextColor(textColor)
                binding.tvTemperature01.setTextColor(textColor)
                binding.tvTime02.setTextColor(textColor)
                binding.tvTemperature02.setTextColor(textColor)
                binding.tvTime03.setTextColor(textColor)
                binding.tvTemperature03.setTextColor(textColor)
                binding.tvTime04.setTextColor(textColor)
                binding.tvTemperature04.setTextColor(textColor)
                binding.tvCity.setTextColor(textColor)

                widgetView=binding.root


            }
            "034" -> {

                // 034: a small weather card with an illustration from weather04ImgMap. A rain
                // overlay shows only when the illustration is weather_04_img_02 and the
                // description contains "雨" (rain).
                val binding=MyWidgetItemWeatherSmall04WidgetBinding.inflate(LayoutInflater.from(context))
                val citycode = bean.citycode
                if (citycode != null && citycode.length > 0) {
                    val info = context.lifecycleScope.launch {
                        val weatherInfoByCity = WeatherUtils.getWeatherInfoByCity(context, citycode, false)
                        weatherInfoByCity?.let {
                            binding.tvCity.text=weatherInfoByCity.city
                            binding.tvWeather.text=weatherInfoByCity.weather
                            if(weatherInfoByCity.temp.contains(".")){
                                binding.tvTemperature.text=weatherInfoByCity.temp.substring(0,weatherInfoByCity.temp.indexOf("."))+"°"
                            }else{
                                binding.tvTemperature.text=weatherInfoByCity.temp+"°"
                            }
                            binding.tvTemperatureRange.text=weatherInfoByCity.templow+"°"+"-"+weatherInfoByCity.temphigh+"°"
                            binding.ivWeatherImg.setWeatherImg(weatherInfoByCity.img)
                            binding.ivDefaultImg.setImageResource(weather04ImgMap(weatherInfoByCity.img))
                            if(weather04ImgMap(weatherInfoByCity.img)== R.mipmap.weather_04_img_02 && weatherInfoByCity.weather.contains("雨")){
                                binding.ivRain.visibility=View.VISIBLE
                            }else{
                                binding.ivRain.visibility=View.GONE
                            }

                            val bgImagePath=bean.bgImagePath
                            // The same background rule as 032. A custom image or colour wins;
                            // otherwise the card is either hidden for transparency or filled with
                            // a colour derived from the weather.
                            if(!bgImagePath.isNullOrEmpty() || bean.bgColor!=0){
                                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)
                            }else{
                                if(bean.isBgTransparent){
                                    binding.ivBgImg.visibility=View.GONE
                                }else{
                                    binding.ivBgImg.visibility=View.VISIBLE
                                    // Sized as the rounded bitmap below, so it does not depend on
                                    // the row being laid out when the weather arrives.
                                    val bitmap=Bitmap.createBitmap(120f.dp2px().toInt(), 70f.dp2px().toInt(), Bitmap.Config.ARGB_8888)
                                    // The fill colour string comes from weather04BgColorMap,
                                    // looked up by the illustration id, and is parsed with
                                    // Color.parseColor before eraseColor fills the whole bitmap.
                                    bitmap.eraseColor(Color.parseColor(weather04BgColorMap(weather04ImgMap(weatherInfoByCity.img))))
                                    val createRoundedBitmap = bitmap.createRoundedBitmap(
                                        120f.dp2px().toInt(),
                                        70f.dp2px().toInt()
                                    )
                                    binding.ivBgImg.setImageBitmap(createRoundedBitmap)

                                }
                            }
                        }

                    }
                }

                // Colours are set synchronously, before any weather text arrives.
                val textColor=bean.fontColor
                binding.tvCity.setTextColor(textColor)
                binding.tvWeather.setTextColor(textColor)
                binding.tvTemperature.setTextColor(textColor)
                binding.tvTemperatureRange.setTextColor(textColor)
                binding.tvDate.setTextColor(textColor)
                widgetView=binding.root


            }
            "035" -> {

                // 035: a large card with the current weather and a three-day outlook, plus a
                // weather-picked background when the bean has none of its own.
                val binding=MyWidgetItemWeatherBig05WidgetBinding.inflate(LayoutInflater.from(context))
                val citycode = bean.citycode
                if (citycode != null && citycode.length > 0) {
                    val info = context.lifecycleScope.launch {
                        val weatherInfoByCity = WeatherUtils.getWeatherInfoByCity(context, citycode, false)
                        weatherInfoByCity?.let {
                            binding.tvCity.text=weatherInfoByCity.city
                            binding.tvWeather.text=weatherInfoByCity.weather
                            if(weatherInfoByCity.aqi.quality.length>2){
                                binding.tvAirQuality.text=weatherInfoByCity.aqi.quality
                            }else{
                                binding.tvAirQuality.text="空气-"+weatherInfoByCity.aqi.quality
                            }
                            if(weatherInfoByCity.temp.contains(".")){
                                binding.tvTemperature.text=weatherInfoByCity.temp.substring(0,weatherInfoByCity.temp.indexOf("."))+"°"
                            }else{
                                binding.tvTemperature.text=weatherInfoByCity.temp+"°"
                            }
                            binding.tvTemperatureRange.text="今日/"+weatherInfoByCity.templow+"°"+"-"+weatherInfoByCity.temphigh+"°"
                            binding.ivWeatherImg.setWeatherImg(weatherInfoByCity.img)
                            // Daily entries 1 to 3 are used and entry 0 is skipped, so the list
                            // needs more than three entries. Example: with four entries, indexes
                            // 1, 2 and 3 fill the three columns.
                            if(weatherInfoByCity.daily.size>3){
                                (1..3).forEach {
                                    val dailyBean = weatherInfoByCity.daily.get(it)

                                    // isDay(dailyBean) decides whether the icon comes from the
                                    // entry's day data or its night data. The range always shows
                                    // the night low, then the day high, e.g. "12-21".
                                    val day = isDay(dailyBean)
                                    when(it){
                                        1->{
                                            binding.tvWeek01.text=dailyBean.week
                                            binding.ivWeatherImg01.setImageResource((if(day) dailyBean.day.img else dailyBean.night.img).weatherImgToResInt())
                                            binding.tvTemperatureRange01.text=dailyBean.night.templow+"-"+dailyBean.day.temphigh
                                        }
                                        2->{
                                            binding.tvWeek02.text=dailyBean.week
                                            binding.ivWeatherImg02.setImageResource((if(day) dailyBean.day.img else dailyBean.night.img).weatherImgToResInt())
                                            binding.tvTemperatureRange02.text=dailyBean.night.templow+"-"+dailyBean.day.temphigh
                                        }
                                        3->{
                                            binding.tvWeek03.text=dailyBean.week
                                            binding.ivWeatherImg03.setImageResource((if(day) dailyBean.day.img else dailyBean.night.img).weatherImgToResInt())
                                            binding.tvTemperatureRange03.text=dailyBean.night.templow+"-"+dailyBean.day.temphigh
                                        }
                                    }


                                }
                            }

                            val bgImagePath=bean.bgImagePath
                            if(!bgImagePath.isNullOrEmpty() || bean.bgColor!=0){
                                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)
                            }else{
                                if(bean.isBgTransparent){
                                    binding.ivBgImg.visibility=View.GONE
                                }else{
                                    binding.ivBgImg.visibility=View.VISIBLE
                                    // With no custom background and no transparency, the resource
                                    // from weather05BgMap is set directly, without the rounding
                                    // used in 032 and 034.
                                    binding.ivBgImg.setImageResource(weather05BgMap(weatherInfoByCity.img))
                                }
                            }
                        }

                    }
                }

                // The outlook colours are applied even when the request never runs, so empty slots
                // already carry the font colour.
                val textColor=bean.fontColor
                binding.tvCity.setTextColor(textColor)
                binding.tvWeather.setTextColor(textColor)
                binding.tvAirQuality.setTextColor(textColor)
                binding.tvTemperature.setTextColor(textColor)
                binding.tvTemperatureRange.setTextColor(textColor)
                binding.tvWeek01.setTextColor(textColor)
                binding.tvTemperatureRange01.setTextColor(textColor)
                binding.tvWeek02.setTextColor(textColor)
                binding.tvTemperatureRange02.setTextColor(textColor)
                binding.tvWeek03.setTextColor(textColor)
                binding.tvTemperatureRange03.setTextColor(textColor)
                widgetView=binding.root


            }
            "036" -> {

                // 036: the same null check, cycle counting, date line and background rule as 030,
                // applied to a different countdown layout.
                val binding=MyWidgetItemCountdown02WidgetBinding.inflate(LayoutInflater.from(context))

                if(bean.date==null){
                    binding.tvDayCount.text="— —"
                    binding.tvEventDate.text="----"
                }else if(bean.cycleType==0){
                    //Only Once
                    when(isLargeOfNow(bean.date!!)){
                        // The one-off branch of this layout. Result 0 shows "今天" (today), and the
                        // count is 0, or 1 when isContentSelectDay is set.
                        0->{
                            binding.tvEventName.text=bean.copy+" 今天"
                            if(bean.isContentSelectDay){
                                binding.tvDayCount.text="1"
                            }else{
                                binding.tvDayCount.text="0"
                            }
                        }
                        1->{
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            var daysBetweenDates = 0
                            if (bean.isContentSelectDay) {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!) + 1
                            } else {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!)
                            }
                            binding.tvDayCount.text=daysBetweenDates.toString()
                        }
                        -1->{
                            binding.tvEventName.text=bean.copy+"已经"
                            var daysBetweenDates = 0
                            if (bean.isContentSelectDay) {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!) + 1
                            } else {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!)
                            }
                            binding.tvDayCount.text=daysBetweenDates.toString()
                        }
                    }

                }else if(bean.cycleType==1){
                   //Every Month
                    val split = bean.date!!.split("-")
                    // The monthly branch of this layout. Only the day field of the stored date is
                    // read, and missing or non-numeric parts show placeholders.
                    if (split.size == 3) {
                        try {
                            val eventDay = split[2].toInt()
                            val calendar4=Calendar.getInstance()
                            val now=calendar4.get(Calendar.DAY_OF_MONTH)
                            val calendar0 = Calendar.getInstance()
                            val calendar1 = Calendar.getInstance()
                            var year = calendar0.get(Calendar.YEAR)
                            var month = calendar0.get(Calendar.MONTH)
                            if (eventDay < now) {
                                if (month == Calendar.DECEMBER) {
                                    month = Calendar.JANUARY
                                    year += 1
                                } else {
                                    month += 1
                                }
                            }
                            calendar1.set(Calendar.YEAR, year)
                            calendar1.set(Calendar.MONTH, month)
                            calendar1.set(Calendar.DAY_OF_MONTH, eventDay)
                            setTimeToMidnight(calendar1)
                            setTimeToMidnight(calendar0)
                            // Both calendars sit at midnight, so the rounded division by 86,400,000
                            // ms gives whole days. Example: today the 3rd, target day 3, gives 0,
                            // shown as 1 with isContentSelectDay.
                            val differenceInDays = Math.abs(Math.round((calendar1.timeInMillis - calendar0.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            if (bean.isContentSelectDay) {
                                binding.tvDayCount.text=(differenceInDays + 1).toString()
                            } else {
                                binding.tvDayCount.text=differenceInDays.toString()
                            }
                        }catch (e:Throwable){
                            binding.tvDayCount.text="— —"
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvDayCount.text="— —"
                        binding.tvEventDate.text="----"
                    }

                }else if(bean.cycleType==2){
                   //Every Year

                    val split = bean.date!!.split("-")
                    // The yearly branch. A target month already past, or the same month with the
                    // day already past, moves the target to next year.
                    if (split.size == 3) {
                        try {
                            val eventDay = split[2].toInt()
                            val eventMonth = split[1].toInt()
                            val calendar_now = Calendar.getInstance()
                            val calendar_target = Calendar.getInstance()
                            val year_now = calendar_now.get(Calendar.YEAR)
                            val month_now = calendar_now.get(Calendar.MONTH) + 1
                            val day_now = calendar_now.get(Calendar.DAY_OF_MONTH)
                            if (month_now > eventMonth) {
                                calendar_target.set(Calendar.YEAR, year_now + 1)
                                calendar_target.set(Calendar.MONTH, eventMonth-1)
                                calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                            }else if(month_now == eventMonth){
                                if(day_now<eventDay){
                                    calendar_target.set(Calendar.YEAR, year_now)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }else if(day_now==eventDay){
                                    calendar_target.set(Calendar.YEAR, year_now)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }else{
                                    calendar_target.set(Calendar.YEAR, year_now + 1)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }
                            }else {
                                calendar_target.set(Calendar.YEAR, year_now)
                                calendar_target.set(Calendar.MONTH, eventMonth-1)
                                calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                            }
                            setTimeToMidnight(calendar_target)
                            setTimeToMidnight(calendar_now)
                            val differenceInDays = Math.abs(Math.round((calendar_target.timeInMillis - calendar_now.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            if (bean.isContentSelectDay) {
                                binding.tvDayCount.text=(differenceInDays + 1).toString()
                            } else {
                                binding.tvDayCount.text=differenceInDays.toString()
                            }
                        }catch (e:Throwable){
                            binding.tvDayCount.text="— —"
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvDayCount.text="— —"
                        binding.tvEventDate.text="----"
                    }

                }

                // The date line step for this layout. It runs after any of the cycle branches and
                // replaces any placeholder they wrote.
                if(bean.isLunarDate){
                    val split = bean.date!!.split("-")
                    if (split.size == 3) {
                        try {
                            val eventYear = split[0].toInt()
                            val eventMonth = split[1].toInt()
                            val eventDay = split[2].toInt()
                            val lunarStyle01String =
                                LunarCalender().getLunarStyle01String(eventYear, eventMonth, eventDay)
                            binding.tvEventDate.text=lunarStyle01String
                        } catch (e: Throwable) {
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvEventDate.text="----"
                    }
                }else{
                    binding.tvEventDate.text=bean.date
                }
                binding.tvEventName.setTextColor(bean.fontColor)
                binding.tvDayCount.setTextColor(bean.fontColor)
                binding.tvDay.setTextColor(bean.fontColor)
                binding.tvEventDate.setTextColor(bean.fontColor)

                // The bean's background is applied unless there is no image path and bgColor is
                // exactly #FFBCD0.
                if(!bean.bgImagePath.isNullOrEmpty() || bean.bgColor!=Color.parseColor("#FFBCD0")){
                    bgSmallBitmapOrTransparent(binding.ivBgImg,bean)
                }

                widgetView=binding.root


            }
            "037" -> {

                    // 037: the same counting and date line as 030. The difference is in colouring:
                    // tvDay is not coloured, and the count's colour depends on the font colour.
                    val binding=MyWidgetItemCountdown03WidgetBinding.inflate(LayoutInflater.from(context))

                if(bean.date==null){
                    binding.tvDayCount.text="— —"
                    binding.tvEventDate.text="----"
                }else if(bean.cycleType==0){
                    //Only Once
                    when(isLargeOfNow(bean.date!!)){
                        0->{
                            binding.tvEventName.text=bean.copy+" 今天"
                            if(bean.isContentSelectDay){
                                binding.tvDayCount.text="1"
                            }else{
                                binding.tvDayCount.text="0"
                            }
                        }
                        1->{
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            var daysBetweenDates = 0
                            if (bean.isContentSelectDay) {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!) + 1
                            } else {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!)
                            }
                            binding.tvDayCount.text=daysBetweenDates.toString()
                        }
                        -1->{
                            binding.tvEventName.text=bean.copy+"已经"
                            var daysBetweenDates = 0
                            if (bean.isContentSelectDay) {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!) + 1
                            } else {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!)
                            }
                            binding.tvDayCount.text=daysBetweenDates.toString()
                        }
                    }

                }else if(bean.cycleType==1){
                   //Every Month
                    val split = bean.date!!.split("-")
                    if (split.size == 3) {
                        try {
                            val eventDay = split[2].toInt()
                            val calendar4=Calendar.getInstance()
                            val now=calendar4.get(Calendar.DAY_OF_MONTH)
                            val calendar0 = Calendar.getInstance()
                            val calendar1 = Calendar.getInstance()
                            var year = calendar0.get(Calendar.YEAR)
                            var month = calendar0.get(Calendar.MONTH)
                            if (eventDay < now) {
                                if (month == Calendar.DECEMBER) {
                                    month = Calendar.JANUARY
                                    year += 1
                                } else {
                                    month += 1
                                }
                            }
                            calendar1.set(Calendar.YEAR, year)
                            calendar1.set(Calendar.MONTH, month)
                            calendar1.set(Calendar.DAY_OF_MONTH, eventDay)
                            setTimeToMidnight(calendar1)
                            setTimeToMidnight(calendar0)
                            val differenceInDays = Math.abs(Math.round((calendar1.timeInMillis - calendar0.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            if (bean.isContentSelectDay) {
                                binding.tvDayCount.text=(differenceInDays + 1).toString()
                            } else {
                                binding.tvDayCount.text=differenceInDays.toString()
                            }
                        }catch (e:Throwable){
                            binding.tvDayCount.text="— —"
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvDayCount.text="— —"
                        binding.tvEventDate.text="----"
                    }

                }else if(bean.cycleType==2){
                   //Every Year

                    val split = bean.date!!.split("-")
                    if (split.size == 3) {
                        try {
                            val eventDay = split[2].toInt()
                            val eventMonth = split[1].toInt()
                            val calendar_now = Calendar.getInstance()
                            val calendar_target = Calendar.getInstance()
                            val year_now = calendar_now.get(Calendar.YEAR)
                            val month_now = calendar_now.get(Calendar.MONTH) + 1
                            val day_now = calendar_now.get(Calendar.DAY_OF_MONTH)
                            if (month_now > eventMonth) {
                                calendar_target.set(Calendar.YEAR, year_now + 1)
                                calendar_target.set(Calendar.MONTH, eventMonth-1)
                                calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                            }else if(month_now == eventMonth){
                                if(day_now<eventDay){
                                    calendar_target.set(Calendar.YEAR, year_now)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }else if(day_now==eventDay){
                                    calendar_target.set(Calendar.YEAR, year_now)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }else{
                                    calendar_target.set(Calendar.YEAR, year_now + 1)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }
                            }else {
                                calendar_target.set(Calendar.YEAR, year_now)
                                calendar_target.set(Calendar.MONTH, eventMonth-1)
                                calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                            }
                            setTimeToMidnight(calendar_target)
                            setTimeToMidnight(calendar_now)
                            val differenceInDays = Math.abs(Math.round((calendar_target.timeInMillis - calendar_now.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            if (bean.isContentSelectDay) {
                                binding.tvDayCount.text=(differenceInDays + 1).toString()
                            } else {
                                binding.tvDayCount.text=differenceInDays.toString()
                            }
                        }catch (e:Throwable){
                            binding.tvDayCount.text="— —"
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvDayCount.text="— —"
                        binding.tvEventDate.text="----"
                    }

                }

                if(bean.isLunarDate){
                    val split = bean.date!!.split("-")
                    if (split.size == 3) {
                        try {
                            val eventYear = split[0].toInt()
                            val eventMonth = split[1].toInt()
                            val eventDay = split[2].toInt()
                            val lunarStyle01String =
                                LunarCalender().getLunarStyle01String(eventYear, eventMonth, eventDay)
                            binding.tvEventDate.text=lunarStyle01String
                        } catch (e: Throwable) {
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvEventDate.text="----"
                    }
                }else{
                    binding.tvEventDate.text=bean.date
                }
                binding.tvEventName.setTextColor(bean.fontColor)
                // The count keeps the layout's own colour when the font colour is exactly #242933;
                // any other font colour is applied to it.
                if(bean.fontColor!=Color.parseColor("#242933")){
                    binding.tvDayCount.setTextColor(bean.fontColor)
                }
                binding.tvEventDate.setTextColor(bean.fontColor)

                if(!bean.bgImagePath.isNullOrEmpty() || bean.bgColor!=Color.parseColor("#FFBCD0")){
                    bgSmallBitmapOrTransparent(binding.ivBgImg,bean)
                }

                widgetView=binding.root


            }
            "038" -> {

                    // 038: the same counting as 030. The date line drops leading characters
                    // instead: the first three of the lunar text, or the first five of a solar
                    // date.
                    val binding=MyWidgetItemCountdown04WidgetBinding.inflate(LayoutInflater.from(context))

                if(bean.date==null){
                    binding.tvDayCount.text="— —"
                    binding.tvEventDate.text="----"
                }else if(bean.cycleType==0){
                    //Only Once
                    when(isLargeOfNow(bean.date!!)){
                        0->{
                            binding.tvEventName.text=bean.copy+" 今天"
                            if(bean.isContentSelectDay){
                                binding.tvDayCount.text="1"
                            }else{
                                binding.tvDayCount.text="0"
                            }
                        }
                        1->{
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            var daysBetweenDates = 0
                            if (bean.isContentSelectDay) {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!) + 1
                            } else {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!)
                            }
                            binding.tvDayCount.text=daysBetweenDates.toString()
                        }
                        -1->{
                            binding.tvEventName.text=bean.copy+"已经"
                            var daysBetweenDates = 0
                            if (bean.isContentSelectDay) {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!) + 1
                            } else {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!)
                            }
                            binding.tvDayCount.text=daysBetweenDates.toString()
                        }
                    }

                }else if(bean.cycleType==1){
                   //Every Month
                    val split = bean.date!!.split("-")
                    if (split.size == 3) {
                        try {
                            val eventDay = split[2].toInt()
                            val calendar4=Calendar.getInstance()
                            val now=calendar4.get(Calendar.DAY_OF_MONTH)
                            val calendar0 = Calendar.getInstance()
                            val calendar1 = Calendar.getInstance()
                            var year = calendar0.get(Calendar.YEAR)
                            var month = calendar0.get(Calendar.MONTH)
                            if (eventDay < now) {
                                if (month == Calendar.DECEMBER) {
                                    month = Calendar.JANUARY
                                    year += 1
                                } else {
                                    month += 1
                                }
                            }
                            calendar1.set(Calendar.YEAR, year)
                            calendar1.set(Calendar.MONTH, month)
                            calendar1.set(Calendar.DAY_OF_MONTH, eventDay)
                            setTimeToMidnight(calendar1)
                            setTimeToMidnight(calendar0)
                            val differenceInDays = Math.abs(Math.round((calendar1.timeInMillis - calendar0.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            if (bean.isContentSelectDay) {
                                binding.tvDayCount.text=(differenceInDays + 1).toString()
                            } else {
                                binding.tvDayCount.text=differenceInDays.toString()
                            }
                        }catch (e:Throwable){
                            binding.tvDayCount.text="— —"
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvDayCount.text="— —"
                        binding.tvEventDate.text="----"
                    }

                }else if(bean.cycleType==2){
                   //Every Year

                    val split = bean.date!!.split("-")
                    if (split.size == 3) {
                        try {
                            val eventDay = split[2].toInt()
                            val eventMonth = split[1].toInt()
                            val calendar_now = Calendar.getInstance()
                            val calendar_target = Calendar.getInstance()
                            val year_now = calendar_now.get(Calendar.YEAR)
                            val month_now = calendar_now.get(Calendar.MONTH) + 1
                            val day_now = calendar_now.get(Calendar.DAY_OF_MONTH)
                            if (month_now > eventMonth) {
                                calendar_target.set(Calendar.YEAR, year_now + 1)
                                calendar_target.set(Calendar.MONTH, eventMonth-1)
                                calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                            }else if(month_now == eventMonth){
                                if(day_now<eventDay){
                                    calendar_target.set(Calendar.YEAR, year_now)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }else if(day_now==eventDay){
                                    calendar_target.set(Calendar.YEAR, year_now)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }else{
                                    calendar_target.set(Calendar.YEAR, year_now + 1)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }
                            }else {
                                calendar_target.set(Calendar.YEAR, year_now)
                                calendar_target.set(Calendar.MONTH, eventMonth-1)
                                calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                            }
                            setTimeToMidnight(calendar_target)
                            setTimeToMidnight(calendar_now)
                            val differenceInDays = Math.abs(Math.round((calendar_target.timeInMillis - calendar_now.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            if (bean.isContentSelectDay) {
                                binding.tvDayCount.text=(differenceInDays + 1).toString()
                            } else {
                                binding.tvDayCount.text=differenceInDays.toString()
                            }
                        }catch (e:Throwable){
                            binding.tvDayCount.text="— —"
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvDayCount.text="— —"
                        binding.tvEventDate.text="----"
                    }

                }

                if(bean.isLunarDate){
                    val split = bean.date!!.split("-")
                    if (split.size == 3) {
                        try {
                            val eventYear = split[0].toInt()
                            val eventMonth = split[1].toInt()
                            val eventDay = split[2].toInt()
                            val lunarStyle01String =
                                LunarCalender().getLunarStyle01String(eventYear, eventMonth, eventDay)
                                // substring(3) removes the first three characters of the lunar
                                // text. The catch turns a string shorter than that into "----".
                                val substring = lunarStyle01String.substring(3)
                            binding.tvEventDate.text=substring
                        } catch (e: Throwable) {
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvEventDate.text="----"
                    }
                }else{
                    // Cutting at index 5 leaves month and day. Example: "2024-06-18" shows
                    // "06-18". The safe call keeps a null date as null text.
                    binding.tvEventDate.text=bean.date?.substring(5)
                }
                binding.tvEventName.setTextColor(bean.fontColor)
                // With the font colour exactly #242933, both the count and tvDay keep the layout's
                // colours; otherwise both take the font colour.
                if(bean.fontColor!=Color.parseColor("#242933")){
                    binding.tvDayCount.setTextColor(bean.fontColor)
                    binding.tvDay.setTextColor(bean.fontColor)
                }
                binding.tvEventDate.setTextColor(bean.fontColor)

                if(!bean.bgImagePath.isNullOrEmpty() || bean.bgColor!=Color.parseColor("#FFBCD0")){
                    bgSmallBitmapOrTransparent(binding.ivBgImg,bean)
                }

                widgetView=binding.root


            }
            "039" -> {

                    // 039: the same counting, date line and background rule as 030. In this layout
                    // tvDay is not coloured.
                    val binding=MyWidgetItemCountdown05WidgetBinding.inflate(LayoutInflater.from(context))

                if(bean.date==null){
                    binding.tvDayCount.text="— —"
                    binding.tvEventDate.text="----"
                }else if(bean.cycleType==0){
                    //Only Once
                    when(isLargeOfNow(bean.date!!)){
                        0->{
                            binding.tvEventName.text=bean.copy+" 今天"
                            if(bean.isContentSelectDay){
                                binding.tvDayCount.text="1"
                            }else{
                                binding.tvDayCount.text="0"
                            }
                        }
                        1->{
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            var daysBetweenDates = 0
                            if (bean.isContentSelectDay) {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!) + 1
                            } else {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!)
                            }
                            binding.tvDayCount.text=daysBetweenDates.toString()
                        }
                        -1->{
                            binding.tvEventName.text=bean.copy+"已经"
                            var daysBetweenDates = 0
                            if (bean.isContentSelectDay) {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!) + 1
                            } else {
                                daysBetweenDates = getDaysBetweenDates(bean.date!!)
                            }
                            binding.tvDayCount.text=daysBetweenDates.toString()
                        }
                    }

                }else if(bean.cycleType==1){
                   //Every Month
                    val split = bean.date!!.split("-")
                    if (split.size == 3) {
                        try {
                            val eventDay = split[2].toInt()
                            val calendar4=Calendar.getInstance()
                            val now=calendar4.get(Calendar.DAY_OF_MONTH)
                            val calendar0 = Calendar.getInstance()
                            val calendar1 = Calendar.getInstance()
                            var year = calendar0.get(Calendar.YEAR)
                            var month = calendar0.get(Calendar.MONTH)
                            if (eventDay < now) {
                                if (month == Calendar.DECEMBER) {
                                    month = Calendar.JANUARY
                                    year += 1
                                } else {
                                    month += 1
                                }
                            }
                            calendar1.set(Calendar.YEAR, year)
                            calendar1.set(Calendar.MONTH, month)
                            calendar1.set(Calendar.DAY_OF_MONTH, eventDay)
                            setTimeToMidnight(calendar1)
                            setTimeToMidnight(calendar0)
                            val differenceInDays = Math.abs(Math.round((calendar1.timeInMillis - calendar0.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            if (bean.isContentSelectDay) {
                                binding.tvDayCount.text=(differenceInDays + 1).toString()
                            } else {
                                binding.tvDayCount.text=differenceInDays.toString()
                            }
                        }catch (e:Throwable){
                            binding.tvDayCount.text="— —"
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvDayCount.text="— —"
                        binding.tvEventDate.text="----"
                    }

                }else if(bean.cycleType==2){
                   //Every Year

                    val split = bean.date!!.split("-")
                    if (split.size == 3) {
                        try {
                            val eventDay = split[2].toInt()
                            val eventMonth = split[1].toInt()
                            val calendar_now = Calendar.getInstance()
                            val calendar_target = Calendar.getInstance()
                            val year_now = calendar_now.get(Calendar.YEAR)
                            val month_now = calendar_now.get(Calendar.MONTH) + 1
                            val day_now = calendar_now.get(Calendar.DAY_OF_MONTH)
                            if (month_now > eventMonth) {
                                calendar_target.set(Calendar.YEAR, year_now + 1)
                                calendar_target.set(Calendar.MONTH, eventMonth-1)
                                calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                            }else if(month_now == eventMonth){
                                if(day_now<eventDay){
                                    calendar_target.set(Calendar.YEAR, year_now)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }else if(day_now==eventDay){
                                    calendar_target.set(Calendar.YEAR, year_now)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }else{
                                    calendar_target.set(Calendar.YEAR, year_now + 1)
                                    calendar_target.set(Calendar.MONTH, eventMonth-1)
                                    calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                                }
                            }else {
                                calendar_target.set(Calendar.YEAR, year_now)
                                calendar_target.set(Calendar.MONTH, eventMonth-1)
                                calendar_target.set(Calendar.DAY_OF_MONTH, eventDay)
                            }
                            setTimeToMidnight(calendar_target)
                            setTimeToMidnight(calendar_now)
                            val differenceInDays = Math.abs(Math.round((calendar_target.timeInMillis - calendar_now.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            binding.tvEventName.text="距"+bean.copy+"还有"
                            if (bean.isContentSelectDay) {
                                binding.tvDayCount.text=(differenceInDays + 1).toString()
                            } else {
                                binding.tvDayCount.text=differenceInDays.toString()
                            }
                        }catch (e:Throwable){
                            binding.tvDayCount.text="— —"
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvDayCount.text="— —"
                        binding.tvEventDate.text="----"
                    }

                }

                if(bean.isLunarDate){
                    val split = bean.date!!.split("-")
                    if (split.size == 3) {
                        try {
                            val eventYear = split[0].toInt()
                            val eventMonth = split[1].toInt()
                            val eventDay = split[2].toInt()
                            val lunarStyle01String =
                                LunarCalender().getLunarStyle01String(eventYear, eventMonth, eventDay)
                            binding.tvEventDate.text=lunarStyle01String
                        } catch (e: Throwable) {
                            binding.tvEventDate.text="----"
                        }

                    } else {
                        binding.tvEventDate.text="----"
                    }
                }else{
                    binding.tvEventDate.text=bean.date
                }
                binding.tvEventName.setTextColor(bean.fontColor)
                binding.tvDayCount.setTextColor(bean.fontColor)
                binding.tvEventDate.setTextColor(bean.fontColor)

                if(!bean.bgImagePath.isNullOrEmpty() || bean.bgColor!=Color.parseColor("#FFBCD0")){
                    bgSmallBitmapOrTransparent(binding.ivBgImg,bean)
                }

                widgetView=binding.root


            }
            "040" -> {

                // 040: like 026, but the date line is built inside the same try. An error while
                // building it resets the count to "— —", even after a count was written.
                val binding=MyWidgetItemAnniversary05WidgetBinding.inflate(LayoutInflater.from(context))
                binding.tvEventName.text=bean.copy+"已经"
                bean.date?.let {
                    try{
                        var daysBetweenDates = 0
                        if (bean.isContentSelectDay) {
                            daysBetweenDates = getDaysBetweenDates(it) + 1
                        } else {
                            daysBetweenDates = getDaysBetweenDates(it)
                        }
                        binding.tvDayCount.text=daysBetweenDates.toString()
                        // Lunar dates show their converted text without its first three
                        // characters. Solar dates are cut at index 5, so "2020-05-20" shows
                        // "05-20".
                        if(bean.isLunarDate){
                            val split = bean.date!!.split("-")
                            if (split.size == 3) {
                                try {
                                    val eventYear = split[0].toInt()
                                    val eventMonth = split[1].toInt()
                                    val eventDay = split[2].toInt()
                                    val lunarStyle01String =
                                        LunarCalender().getLunarStyle01String(eventYear, eventMonth, eventDay)
                                    val substring = lunarStyle01String.substring(3)
                                    binding.tvEventDate.text=substring
                                } catch (e: Throwable) {
                                    binding.tvEventDate.text="----"
                                }

                            } else {
                                binding.tvEventDate.text="----"
                            }
                        }else{
                            binding.tvEventDate.text=bean.date!!.substring(5)
                        }

                    }catch (e:Throwable){
                        binding.tvDayCount.text="— —"
                    }

                } ?: kotlin.run {
                    binding.tvDayCount.text="— —"
                }

                binding.tvEventName.setTextColor(bean.fontColor)
                binding.tvDayCount.setTextColor(bean.fontColor)
                binding.tvEventDate.setTextColor(bean.fontColor)
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "041" -> {

                // 041: an anniversary card with the month and day in separate views, cleared to
                // empty text on any error or when there is no date.
                val binding=MyWidgetItemAnniversary06WidgetBinding.inflate(LayoutInflater.from(context))
                binding.tvEventName.text=bean.copy+"已经"
                bean.date?.let {
                    try{
                        var daysBetweenDates = 0
                        if (bean.isContentSelectDay) {
                            daysBetweenDates = getDaysBetweenDates(it) + 1
                        } else {
                            daysBetweenDates = getDaysBetweenDates(it)
                        }
                        binding.tvDayCount.text=daysBetweenDates.toString()
                        // The text after index 5 is split into month and day. Example:
                        // "2021-03-08" gives "03" and "08", and each part is passed through
                        // add0toHead. Another number of parts leaves both views unchanged.
                        val split = bean.date!!.substring(5).split("-")
                        if(split.size==2){
                            binding.tvEventDateMonth.text=split[0].add0toHead()
                            binding.tvEventDateDay.text=split[1].add0toHead()
                        }


                    }catch (e:Throwable){
                        binding.tvDayCount.text="— —"
                        binding.tvEventDateMonth.text=""
                        binding.tvEventDateDay.text=""
                    }

                } ?: kotlin.run {
                    binding.tvDayCount.text="— —"
                    binding.tvEventDateMonth.text=""
                    binding.tvEventDateDay.text=""
                }

                binding.tvEventName.setTextColor(bean.fontColor)
                binding.tvDayCount.setTextColor(bean.fontColor)
                binding.tvEventDateMonth.setTextColor(bean.fontColor)
                binding.tvEventDateDay.setTextColor(bean.fontColor)

                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "042" -> {

                // 042: the same steps as 041 on a different layout.
                val binding=MyWidgetItemAnniversary07WidgetBinding.inflate(LayoutInflater.from(context))
                binding.tvEventName.text=bean.copy+"已经"
                bean.date?.let {
                    try{
                        var daysBetweenDates = 0
                        if (bean.isContentSelectDay) {
                            daysBetweenDates = getDaysBetweenDates(it) + 1
                        } else {
                            daysBetweenDates = getDaysBetweenDates(it)
                        }
                        binding.tvDayCount.text=daysBetweenDates.toString()
                        val split = bean.date!!.substring(5).split("-")
                        if(split.size==2){
                            binding.tvEventDateMonth.text=split[0].add0toHead()
                            binding.tvEventDateDay.text=split[1].add0toHead()
                        }

                    }catch (e:Throwable){
                        binding.tvDayCount.text="— —"
                        binding.tvEventDateMonth.text=""
                        binding.tvEventDateDay.text=""
                    }

                } ?: kotlin.run {
                    binding.tvDayCount.text="— —"
                    binding.tvEventDateMonth.text=""
                    binding.tvEventDateDay.text=""
                }

                binding.tvEventName.setTextColor(bean.fontColor)
                binding.tvDayCount.setTextColor(bean.fontColor)
                binding.tvEventDateMonth.setTextColor(bean.fontColor)
                binding.tvEventDateDay.setTextColor(bean.fontColor)
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "043" -> {

                // 043: a battery card built from BatteryManager readings taken once, when the row
                // is created. One of six bar layouts is used: charging or not, crossed with a
                // level bound of 20, 50 or 100.
                val binding=MyWidgetItemBattery01WidgetBinding.inflate(LayoutInflater.from(context))
                // getSystemService may give null. The whole battery block is then skipped, and
                // only the background is applied.
                val batteryManager: BatteryManager? = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                if (batteryManager != null) {
                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                    // charging or full counts as charging
                    if(status==BatteryManager.BATTERY_STATUS_CHARGING || status==BatteryManager.BATTERY_STATUS_FULL){
                        // The frame is emptied before the chosen bar is added, so it holds exactly
                        // one bar view.
                        binding.flLayout.removeAllViews()
                        when{
                            // The first matching bound wins. Level 15 uses the 20 layout, 35 the
                            // 50 layout and 80 the 100 layout. A level above 100 matches none and
                            // leaves the frame empty.
                            level <= 20 ->{
                                // Inflated with flLayout as parent but not attached, so the
                                // frame's layout params are used, and addView then attaches it.
                                val batteryView= Battery0120ChargingViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                                batteryView.progressBarValue.progress=level
                                batteryView.tvBatteryValue.text=level.toString()+"%"
                                batteryView.tvBatteryValue.setTextColor(bean.fontColor)
                                binding.flLayout.addView(batteryView.root)
                            }
                            level <= 50 ->{
                                val batteryView= Battery0150ChargingViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                                batteryView.progressBarValue.progress=level
                                batteryView.tvBatteryValue.text=level.toString()+"%"
                                batteryView.tvBatteryValue.setTextColor(bean.fontColor)
                                binding.flLayout.addView(batteryView.root)
                            }
                            level <= 100 ->{
                                val batteryView= Battery01100ChargingViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                                batteryView.progressBarValue.progress=level
                                batteryView.tvBatteryValue.text=level.toString()+"%"
                                batteryView.tvBatteryValue.setTextColor(bean.fontColor)
                                binding.flLayout.addView(batteryView.root)
                            }
                        }
                    }else{

                        // The not-charging path uses the same three bounds, with bar layouts that
                        // have no charging artwork.
                        binding.flLayout.removeAllViews()
                        when{
                            level <= 20 ->{
                                val batteryView= Battery0120ViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                                batteryView.progressBarValue.progress=level
                                batteryView.tvBatteryValue.text=level.toString()+"%"
                                batteryView.tvBatteryValue.setTextColor(bean.fontColor)
                                binding.flLayout.addView(batteryView.root)
                            }
                            level <= 50 ->{
                                val batteryView= Battery0150ViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                                batteryView.progressBarValue.progress=level
                                batteryView.tvBatteryValue.text=level.toString()+"%"
                                batteryView.tvBatteryValue.setTextColor(bean.fontColor)
                                binding.flLayout.addView(batteryView.root)
                            }
                            level <= 100 ->{
                                val batteryView= Battery01100ViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                                batteryView.progressBarValue.progress=level
                                batteryView.tvBatteryValue.text=level.toString()+"%"
                                batteryView.tvBatteryValue.setTextColor(bean.fontColor)
                                binding.flLayout.addView(batteryView.root)
                            }
                        }

                    }
                }

                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "044" -> {

                // 044: ivCharging is GONE when not charging, so it takes no space. The bar uses
                // the red drawable at 20 or below and the yellow one up to 100.
                val binding=MyWidgetItemBattery02WidgetBinding.inflate(LayoutInflater.from(context))
                val batteryManager: BatteryManager? = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                if (batteryManager != null) {
                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                    if(status==BatteryManager.BATTERY_STATUS_CHARGING || status==BatteryManager.BATTERY_STATUS_FULL){
                        binding.ivCharging.visibility=View.VISIBLE
                    }else{
                        binding.ivCharging.visibility=View.GONE
                    }
                    when{
                        level <= 20->{
                            binding.progressBarValue.progressDrawable= context.getDrawable(R.drawable.progress_02_bg_red)
                        }
                        level <= 100->{
                            binding.progressBarValue.progressDrawable= context.getDrawable(R.drawable.progress_02_bg_yellow)
                        }

                    }
                    // The progress is set after the drawable is swapped, so the new drawable shows
                    // the current level.
                    binding.progressBarValue.progress=level
                    binding.tvBatteryValue.text=level.toString()+"%"
                    binding.tvBatteryValue.setTextColor(bean.fontColor)
                }
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "045" -> {

                // 045: two level displays at once. One is a pie bitmap from PieBitmapCache, called
                // with 30 and the level; the other is a progress bar that is red at 20 or below
                // and green above. tvCharging is INVISIBLE when not charging, so it keeps its
                // space.
                val binding=MyWidgetItemBattery03WidgetBinding.inflate(LayoutInflater.from(context))
                val batteryManager: BatteryManager? = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                if (batteryManager != null) {
                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)

                    if(status==BatteryManager.BATTERY_STATUS_CHARGING || status==BatteryManager.BATTERY_STATUS_FULL){
                        binding.tvCharging.visibility=View.VISIBLE
                    }else{
                        binding.tvCharging.visibility=View.INVISIBLE
                    }

                    when{
                        level <= 20->{
                            binding.progressBarValue02.progressDrawable= context.getDrawable(R.drawable.progress_03_bg_red)
                        }
                        level <= 100->{
                            binding.progressBarValue02.progressDrawable= context.getDrawable(R.drawable.progress_03_bg_green)
                        }
                    }
                    binding.ivProgressBar.setImageBitmap(PieBitmapCache.getPieBitmap(
                        context, 30, level
                    )
                    )
                    binding.progressBarValue02.progress=level
                    binding.tvBatteryValue.text=level.toString()+"%"
                    binding.tvBatteryValue.setTextColor(bean.fontColor)
                    binding.tvCharging.setTextColor(bean.fontColor)
                }
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "046" -> {
                // 046: a text-only battery card. Charging or full shows "充电中" (charging), and
                // otherwise "剩余电量" (remaining charge). ivCharging becomes INVISIBLE rather than
                // GONE, so the layout does not shift.
                val binding=MyWidgetItemBattery04WidgetBinding.inflate(LayoutInflater.from(context))
                val batteryManager: BatteryManager? = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                if (batteryManager != null) {
                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)

                    if( status==BatteryManager.BATTERY_STATUS_CHARGING || status==BatteryManager.BATTERY_STATUS_FULL){
                        binding.ivCharging.visibility=View.VISIBLE
                        binding.tvBatteryState.text="充电中"
                    }else{
                        binding.ivCharging.visibility=View.INVISIBLE
                        binding.tvBatteryState.text="剩余电量"
                    }
                    binding.tvBatteryValue.text=level.toString()+"%"
                    binding.tvBatteryValue.setTextColor(bean.fontColor)
                    binding.tvBatteryState.setTextColor(bean.fontColor)
                }
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "047" -> {

                // 047: the same labels as 046, plus a ring bitmap from
                // PieBitmapCache.getRingBitmap, called with 82 and the level.
                val binding=MyWidgetItemBattery05WidgetBinding.inflate(LayoutInflater.from(context))
                val batteryManager: BatteryManager? = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                if (batteryManager != null) {
                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)

                    if( status==BatteryManager.BATTERY_STATUS_CHARGING || status==BatteryManager.BATTERY_STATUS_FULL){
                        binding.ivCharging.visibility=View.VISIBLE
                        binding.tvCharging.text="充电中"
                    }else{
                        binding.ivCharging.visibility=View.INVISIBLE
                        binding.tvCharging.text="剩余电量"
                    }
                    binding.tvBatteryValue.text=level.toString()+"%"
                    binding.tvBatteryValue.setTextColor(bean.fontColor)
                    binding.tvCharging.setTextColor(bean.fontColor)

                    // The ring colour is #FF0000 at a level of 20 or below and #8595E9 up to 100.
                    // A level above 100 sets no ring.
                    when{
                        level <= 20 ->{
                            binding.ivProgressBar.setImageBitmap(PieBitmapCache.getRingBitmap(context,82,level,"#FF0000"))
                        }
                        level <= 100 -> {
                            binding.ivProgressBar.setImageBitmap(PieBitmapCache.getRingBitmap(context,82,level,"#8595E9"))
                        }
                    }


                }
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }
            "048" -> {

                // 048: the state picture is chosen in two steps. Charging or full picks the
                // charging picture, otherwise the 50 picture, and then a level of exactly 100
                // overrides both.
                val binding=MyWidgetItemBattery06WidgetBinding.inflate(LayoutInflater.from(context))
                val batteryManager: BatteryManager? = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                if (batteryManager != null) {
                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                    if(status==BatteryManager.BATTERY_STATUS_CHARGING || status==BatteryManager.BATTERY_STATUS_FULL){
                        binding.ivCharging.visibility=View.VISIBLE
                        binding.tvCharging.text="充电中"
                        binding.ivStateImg.setImageResource(R.mipmap.battery_06_charging_img)
                    }else{
                        binding.ivCharging.visibility=View.GONE
                        binding.tvCharging.text="剩余电量"
                        binding.ivStateImg.setImageResource(R.mipmap.battery_06_50_img)
                    }
                    binding.tvBatteryValue.text=level.toString()+"%"
                    binding.tvBatteryValue.setTextColor(bean.fontColor)
                    binding.tvCharging.setTextColor(bean.fontColor)
                    // Because this check runs last, a full battery shows the 100 picture whether
                    // or not it is charging.
                    if(level==100){
                        binding.ivStateImg.setImageResource(R.mipmap.battery_06_100_img)
                    }
                }
                bgSmallBitmapOrTransparent(binding.ivBgImg,bean)

                widgetView=binding.root


            }

        }
        //添加标题
        binding.widgetNameTv.text=bean.widgetName.split("-")[0]
        /**
         * The title just above is the part of widgetName before its first "-", or the whole name
         * when there is none. The size class comes from widgetStyleMap: "2x4" fills
         * widgetLayoutBig and labels the row "大号" (large), and "2x2" fills widgetLayoutSmall and
         * labels it "小号" (small). Any other or missing value sets the size text to null and
         * touches neither container.
         */
        binding.tvSizeType.text=WidgetConfig.widgetStyleMap[bean.widgetType].let {
            when (it) {
                "2x4" -> {
                    // A null widgetView skips placement, but the size label is still returned and
                    // shown.
                    widgetView?.let {
                        binding.widgetLayoutBig.visibility=View.VISIBLE
                        // Removing earlier children first keeps the container down to one preview,
                        // plus the optional overlay.
                        binding.widgetLayoutBig.removeAllViews()
                        binding.widgetLayoutBig.addView(it)
                        // The overdue overlay is added after the preview, so it is the container's
                        // last child.
                        if(bean.isOverDue){
                            // Inflated from the preview's context and without a parent, so addView
                            // attaches it with the container's default layout params.
                            val overDueView=OverDueViewBinding.inflate(LayoutInflater.from(it.context))
                            binding.widgetLayoutBig.addView(overDueView.root)
                        }

                        // Hiding the other container leaves only one size slot taking space in the
                        // row.
                        binding.widgetLayoutSmall.visibility=View.GONE
                    }
                    "大号"
                }
                "2x2" -> {
                    widgetView?.let {
                        binding.widgetLayoutSmall.visibility=View.VISIBLE
                        binding.widgetLayoutSmall.removeAllViews()
                        binding.widgetLayoutSmall.addView(it)
                        //显示过期样式
                        if(bean.isOverDue){
                            // Logs each time an overdue overlay is added to the small container.
                            // The 2x4 path adds its overlay without logging.
                            Log.e("TAG", "onCreateViewHolder: addView(overDueView.root)")
                            val overDueView=OverDueViewBinding.inflate(LayoutInflater.from(it.context))
                            binding.widgetLayoutSmall.addView(overDueView.root)
                        }

                        // Mirrors the 2x4 case: the big container is hidden so that only the small
                        // slot is shown.
                        binding.widgetLayoutBig.visibility=View.GONE
                    }
                    "小号"
                }
                else -> {
                    // For any other size class the label becomes null and no preview is placed,
                    // even when widgetView was built.
                    null
                }
            }
        }

        /**
         * The holder keeps only the row binding. The preview stays reachable only through the
         * row's view hierarchy.
         */
        return ViewHolder(binding)
    }
}

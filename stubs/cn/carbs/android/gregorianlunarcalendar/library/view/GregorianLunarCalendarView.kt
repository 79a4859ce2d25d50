/*
 * Stand-in for the GregorianLunarCalendarView of the GregorianLunarCalendar date-picker library,
 * which no registry here serves. Three platform NumberPickers (year, month, day) that show either
 * Gregorian or Chinese lunar dates; the lunar month picker includes the leap month. Only what the
 * app calls is here: init, toGregorianMode/toLunarMode, setOnDateChangedListener, YEAR_START and
 * YEAR_STOP, and the glcv_* attributes.
 */
package cn.carbs.android.gregorianlunarcalendar.library.view

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.NumberPicker
import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar
import com.norrezo.magic.R
import com.norrezo.magic.util.LunarCalender
import java.util.Calendar

class GregorianLunarCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** First selectable year (Gregorian or lunar); set before init. */
    var YEAR_START = 1901

    /** Last selectable year (Gregorian or lunar); set before init. */
    var YEAR_STOP = 2099

    class CalendarData(val calendar: ChineseCalendar, val isGregorian: Boolean)

    fun interface OnDateChangedListener {
        fun onDateChanged(calendarData: CalendarData)
    }

    private val pickerYear: NumberPicker
    private val pickerMonth: NumberPicker
    private val pickerDay: NumberPicker
    private val gregorianThemeColor: Int
    private val lunarThemeColor: Int
    private var isGregorian = true
    private var current = ChineseCalendar()
    private var listener: OnDateChangedListener? = null
    private val lunarMonthNames = resources.getStringArray(R.array.npv_lunar_month_without_measure_hint)
    private val lunarDayNames = resources.getStringArray(R.array.npv_lunar_day_with_measure_hint)

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_gregorian_lunar_calendar, this, true)
        pickerYear = findViewById<NumberPicker>(R.id.picker_year)!!
        pickerMonth = findViewById<NumberPicker>(R.id.picker_month)!!
        pickerDay = findViewById<NumberPicker>(R.id.picker_day)!!
        val a = context.obtainStyledAttributes(attrs, R.styleable.GregorianLunarCalendarView)
        gregorianThemeColor = a.getColor(R.styleable.GregorianLunarCalendarView_glcv_GregorianThemeColor, Color.parseColor("#242933"))
        lunarThemeColor = a.getColor(R.styleable.GregorianLunarCalendarView_glcv_LunarThemeColor, Color.parseColor("#242933"))
        a.recycle()
        for (p in arrayOf(pickerYear, pickerMonth, pickerDay)) {
            p.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            p.wrapSelectorWheel = false
            p.setOnValueChangedListener { _, _, _ -> onPickerChanged() }
        }
    }

    fun init(calendar: Calendar) = init(calendar, true)

    fun init(calendar: Calendar, isGregorian: Boolean) {
        current = ChineseCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        this.isGregorian = isGregorian
        render()
    }

    fun toGregorianMode() {
        if (isGregorian) return
        isGregorian = true
        render()
    }

    fun toLunarMode() {
        if (!isGregorian) return
        isGregorian = false
        render()
    }

    fun getCalendarData(): CalendarData = CalendarData(current, isGregorian)

    fun setOnDateChangedListener(listener: OnDateChangedListener?) {
        this.listener = listener
    }

    /** Lunar months of a year in order, as signed months (leap month negative). */
    private fun lunarMonths(year: Int): List<Int> {
        val leap = LunarCalender.leapMonth(year)
        return (1..12).flatMap { if (it == leap) listOf(it, -it) else listOf(it) }
    }

    private fun lunarMonthDays(year: Int, signedMonth: Int): Int =
        if (signedMonth < 0) LunarCalender.leapMonthDays(year) else LunarCalender.monthDays(year, signedMonth)

    private fun setRange(picker: NumberPicker, min: Int, max: Int, value: Int, labels: Array<String>?) {
        picker.displayedValues = null
        picker.minValue = min
        picker.maxValue = max
        if (labels != null) picker.displayedValues = labels
        picker.value = value.coerceIn(min, max)
    }

    /** Shows `current` in the active mode, clamped to YEAR_START..YEAR_STOP. */
    private fun render() {
        val color = if (isGregorian) gregorianThemeColor else lunarThemeColor
        // In this stub the theme colours reach the pickers only on Android 10 (Q) and later,
        // because the platform NumberPicker has no text colour setter before that. The library's
        // own pickers draw their theme colour on every Android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pickerYear.textColor = color
            pickerMonth.textColor = color
            pickerDay.textColor = color
        }
        val years = (YEAR_START..YEAR_STOP).map { it.toString() }.toTypedArray()
        if (isGregorian) {
            val year = current.get(Calendar.YEAR).coerceIn(YEAR_START, YEAR_STOP)
            setRange(pickerYear, YEAR_START, YEAR_STOP, year, years)
            setRange(pickerMonth, 1, 12, current.get(Calendar.MONTH) + 1, (1..12).map { "${it}月" }.toTypedArray())
            val max = ChineseCalendar(pickerYear.value, pickerMonth.value - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
            setRange(pickerDay, 1, max, current.get(Calendar.DAY_OF_MONTH), (1..max).map { "${it}日" }.toTypedArray())
        } else {
            val year = current.get(ChineseCalendar.CHINESE_YEAR).coerceIn(YEAR_START, YEAR_STOP)
            setRange(pickerYear, YEAR_START, YEAR_STOP, year, years)
            val months = lunarMonths(pickerYear.value)
            val monthIndex = months.indexOf(current.get(ChineseCalendar.CHINESE_MONTH)).coerceAtLeast(0)
            setRange(pickerMonth, 0, months.size - 1, monthIndex, months.map { (if (it < 0) "闰" else "") + lunarMonthNames[Math.abs(it) - 1] + "月" }.toTypedArray())
            val max = lunarMonthDays(pickerYear.value, months[pickerMonth.value])
            setRange(pickerDay, 1, max, current.get(ChineseCalendar.CHINESE_DATE), lunarDayNames.copyOfRange(0, max))
        }
        current = readPickers()
    }

    private fun readPickers(): ChineseCalendar {
        return if (isGregorian) {
            ChineseCalendar(pickerYear.value, pickerMonth.value - 1, pickerDay.value)
        } else {
            val months = lunarMonths(pickerYear.value)
            val month = months[pickerMonth.value.coerceIn(0, months.size - 1)]
            ChineseCalendar(true, pickerYear.value, month, pickerDay.value.coerceAtMost(lunarMonthDays(pickerYear.value, month)))
        }
    }

    private fun onPickerChanged() {
        if (isGregorian) {
            val max = ChineseCalendar(pickerYear.value, pickerMonth.value - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
            current = ChineseCalendar(pickerYear.value, pickerMonth.value - 1, pickerDay.value.coerceAtMost(max))
        } else {
            val oldMonths = pickerMonth.displayedValues?.size ?: 0
            val months = lunarMonths(pickerYear.value)
            val index = if (months.size == oldMonths) pickerMonth.value else pickerMonth.value.coerceAtMost(months.size - 1)
            val month = months[index]
            current = ChineseCalendar(true, pickerYear.value, month, pickerDay.value.coerceAtMost(lunarMonthDays(pickerYear.value, month)))
        }
        render()
        listener?.onDateChanged(CalendarData(current, isGregorian))
    }
}

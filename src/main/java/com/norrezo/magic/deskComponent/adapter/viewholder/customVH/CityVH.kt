/*
 * Lets the user pick the city whose weather the widget preview shows, either from a searchable
 * list or from the device's last known location. bind shows the name and, while no weather is
 * loaded and a cityCode is saved, loads that city's weather. A tap runs chooseCity, which loads
 * the city list and then shows either the permission explanation or the picker dialog. A pick from
 * the list goes through selectCity, and a tap on the located entry reuses locationWeatherInfo;
 * each sets currentWeatherInfo and reports the WeatherInfo through selectCityResult or
 * locationCityResult.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.XXPermissions
import com.norrezo.magic.databinding.CustomItemCityBinding
import com.norrezo.magic.databinding.DialogSelectCityBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.norrezo.magic.deskComponent.bean.CityInfo
import com.norrezo.magic.deskComponent.bean.WeatherInfo
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.ApplyPermissionHelper
import com.norrezo.magic.util.WeatherUtils
import com.norrezo.magic.widget.LocationPremissionDialog
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.widget.SelectCityAdapter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description: 天气组件的城市选择：从城市列表中选择，或在授予定位权限后使用当前所在城市
 */
class CityVH(
    val context: WidgetCustomActivity,
    var binding: CustomItemCityBinding
) : BaseViewHolder(binding.root) {
    /**
     * The saved city code of the widget being edited; its weather is loaded on the first bind.
     */
    var cityCode: String? = null
    /**
     * The weather of the chosen city. While it is null, each bind loads the saved cityCode again.
     */
    var currentWeatherInfo: WeatherInfo? = null
    /**
     * Weather of the located city, filled only by locate. It becomes the choice only when the user
     * taps the current-location entry.
     */
    var locationWeatherInfo: WeatherInfo? = null
    /**
     * Called with the weather of a city picked from the list or the hot cities, and with the saved
     * city's weather loaded in bind.
     */
    var selectCityResult: ((WeatherInfo) -> Unit)? = null
    /**
     * Called when the located city is taken as the choice. Unlike selectCity, that path does not
     * update cityCode.
     */
    var locationCityResult: ((WeatherInfo) -> Unit)? = null

    /**
     * The same pair is checked before locating and requested through ApplyPermissionHelper.
     */
    private val locationPermissions = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION"
    )

    override fun bind() {
        showCityName()
        val code = cityCode
        // Loads only while nothing is chosen yet; a null or empty code leaves the row on its
        // placeholder text.
        if (currentWeatherInfo == null && !code.isNullOrEmpty()) {
            // The saved city is reported like a new choice, so the preview and the bean follow it.
            context.lifecycleScope.launch {
                WeatherUtils.getWeatherInfoByCity(context, code, false)?.let {
                    currentWeatherInfo = it
                    showCityName()
                    selectCityResult?.invoke(it)
                }
            }
        }
        binding.root.setOnClickListener {
            chooseCity()
        }
    }

    /**
     * Loads the city list, then opens the city picker, or first the location explanation while
     * location is not granted.
     */
    fun chooseCity() {
        // Runs in the activity's lifecycleScope, so the work is cancelled when the activity is
        // destroyed.
        context.lifecycleScope.launch {
            val allCityList = WeatherUtils.getCityListInfo(context)
            // A null or empty list stops here with a toast, so neither dialog is shown.
            if (allCityList.isNullOrEmpty()) {
                MyToast(context, "无法获取城市信息").show()
            } else if (XXPermissions.isGranted(context, locationPermissions)) {
                showSelectCityDialog(context, allCityList)
            } else {
                showPermissionTipsDialog(context, locationPermissions, allCityList)
            }
        }
    }

    private fun showCityName() {
        // The chosen city wins over the located one; with neither, the placeholder text is shown.
        binding.tvCity.text = (currentWeatherInfo ?: locationWeatherInfo)?.city ?: "请选择地区"
    }

    /**
     * Explains the location permission first. Confirming asks for it and then opens the city list;
     * declining opens the list without location.
     */
    fun showPermissionTipsDialog(
        context: Context,
        permissions: Array<String>,
        allCityList: List<CityInfo>
    ) {
        val dialog = LocationPremissionDialog(
            context,
            "需要获取您的位置信息",
            "用于显示您所在城市的天气，不授权也可以手动选择城市"
        )
        dialog.show()
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            // The picker is opened from the helper's callback, after the request.
            ApplyPermissionHelper().checkPermission(context, permissions) {
                showSelectCityDialog(context, allCityList)
            }
        }
        // Declining still leads to the picker, just without a located city.
        dialog.binding.cancelTv.setOnClickListener {
            dialog.dismiss()
            showSelectCityDialog(context, allCityList)
        }
    }

    /**
     * The city list with a search field, hot cities and, when location is granted, the current
     * city. Choosing a city loads its weather and reports it through selectCityResult.
     */
    fun showSelectCityDialog(context: Context, allCityList: List<CityInfo>) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = DialogSelectCityBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(dialogBinding.root)
        // Full width, wrapped height and bottom gravity make the dialog a sheet at the bottom of
        // the screen. The transparent window background lets the layout's own shape show.
        dialog.window?.let { window ->
            window.attributes = window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // The adapter gets its own copy of the list, and the search below replaces its
        // cityInfoList instead of changing allCityList.
        val selectCityAdapter = SelectCityAdapter(ArrayList(allCityList))
        dialogBinding.rvSearchCityList.layoutManager = LinearLayoutManager(context)
        dialogBinding.rvSearchCityList.adapter = selectCityAdapter
        selectCityAdapter.onItemClickListener = { cityInfo ->
            selectCity(cityInfo)
            dialog.dismiss()
        }

        dialogBinding.edtCity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Matching is a plain substring test on the city name, so typing part of a name
                // keeps every city that contains it. An empty or blank key restores the full list.
                val key = s?.toString()?.trim() ?: ""
                selectCityAdapter.cityInfoList =
                    ArrayList(if (key.isEmpty()) allCityList else allCityList.filter { it.city.contains(key) })
                selectCityAdapter.notifyDataSetChanged()
            }
        })

        val hotCities = arrayOf(
            dialogBinding.tvBeijing, dialogBinding.tvShanghai, dialogBinding.tvGuangzhou,
            dialogBinding.tvShenzhen, dialogBinding.tvHangzhou, dialogBinding.tvNanjing,
            dialogBinding.tvSuzhou, dialogBinding.tvWuhan, dialogBinding.tvChengdu
        )
        // Hot-city buttons are matched by their shown text: an exact name first, then the first
        // city whose name starts with it. A label shorter than the listed name still finds that
        // city.
        for (hotCity in hotCities) {
            hotCity.setOnClickListener {
                val name = hotCity.text.toString()
                val cityInfo = allCityList.firstOrNull { it.city == name }
                    ?: allCityList.firstOrNull { it.city.startsWith(name) }
                if (cityInfo == null) {
                    MyToast(context, "未找到该城市").show()
                } else {
                    selectCity(cityInfo)
                    dialog.dismiss()
                }
            }
        }

        // The entry shows the last located city, or the not-located text, right away. A new
        // location is looked up only when the permission is already granted.
        showLocation(dialogBinding.tvCurrentLocation)
        if (XXPermissions.isGranted(context, locationPermissions)) {
            locate(allCityList, dialogBinding.tvCurrentLocation)
        }
        // A tap does nothing while no location has been resolved, so a failed or still-running
        // lookup leaves the dialog open.
        dialogBinding.tvCurrentLocation.setOnClickListener {
            val info = locationWeatherInfo
            if (info != null) {
                currentWeatherInfo = info
                showCityName()
                locationCityResult?.invoke(info)
                dialog.dismiss()
            }
        }
        // Locating again asks for the permission first and writes its result into the same entry.
        dialogBinding.tvReLocation.setOnClickListener {
            ApplyPermissionHelper().checkPermission(context, locationPermissions) {
                locate(allCityList, dialogBinding.tvCurrentLocation)
            }
        }
        dialogBinding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * A failed weather load only shows a toast and leaves the current choice and cityCode
     * untouched.
     */
    private fun selectCity(cityInfo: CityInfo) {
        context.lifecycleScope.launch {
            val weatherInfo = WeatherUtils.getWeatherInfoByCity(context, cityInfo.citycode, false)
            if (weatherInfo == null) {
                MyToast(context, "无法获取该城市的天气").show()
            } else {
                currentWeatherInfo = weatherInfo
                // cityCode is taken from the loaded weather, not from cityInfo.
                cityCode = weatherInfo.citycode
                showCityName()
                selectCityResult?.invoke(weatherInfo)
            }
        }
    }

    private fun showLocation(textView: TextView) {
        textView.text = locationWeatherInfo?.city ?: "未定位"
    }

    /**
     * Finds the city of the last known location in the city list and loads its weather into
     * locationWeatherInfo.
     */
    private fun locate(allCityList: List<CityInfo>, textView: TextView) {
        // The loading text stays until the lookup ends. Both a city missing from the list and a
        // failed weather load end in the failure text.
        textView.text = "定位中…"
        context.lifecycleScope.launch {
            val cityInfo = findLocationCity(allCityList)
            val weatherInfo = cityInfo?.let {
                WeatherUtils.getWeatherInfoByCity(context, it.citycode, false)
            }
            if (weatherInfo == null) {
                textView.text = "定位失败"
            } else {
                locationWeatherInfo = weatherInfo
                showLocation(textView)
            }
        }
    }

    /**
     * Callers check or request the permission before locate runs; the annotation only silences the
     * lint check.
     */
    @SuppressLint("MissingPermission")
    private suspend fun findLocationCity(allCityList: List<CityInfo>): CityInfo? =
        withContext(Dispatchers.IO) {
            try {
                val locationManager =
                    context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Among the last known fixes of the enabled providers, the newest by time is used.
                // With no cached fix the result is null, and no new fix is requested.
                val location: Location = locationManager.getProviders(true)
                    .mapNotNull { locationManager.getLastKnownLocation(it) }
                    .maxByOrNull { it.time } ?: return@withContext null
                // Only one address is asked for; if there is none, the result is null.
                @Suppress("DEPRECATION")
                val address = Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull() ?: return@withContext null
                // The district is tried before the city, so a district in the list wins.
                val names = listOfNotNull(address.subLocality, address.locality, address.subAdminArea, address.adminArea)
                // Each name is compared with the list either exactly or by starting with a listed
                // city, so a name like "X市" matches a listed "X". Empty listed names are skipped,
                // since every string starts with an empty one.
                for (name in names) {
                    val cityInfo = allCityList.firstOrNull { it.city.isNotEmpty() && (name == it.city || name.startsWith(it.city)) }
                    if (cityInfo != null) return@withContext cityInfo
                }
                null
            } catch (e: Exception) {
                null
            }
        }
}

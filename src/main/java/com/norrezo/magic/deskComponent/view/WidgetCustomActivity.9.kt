package com.norrezo.magic.deskComponent.view

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.util.Log
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.AirConditionVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary03VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary04VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary05VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary06VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary07VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery03VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery04VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery05VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery06VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CalendarBigVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CalendarSmallVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ClockBigVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ClockFlipPageBigVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ClockSmallVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CountdownDays01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CountdownDays02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CountdownDays03VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CountdownDays04VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CountdownDays05VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.DialClockSmallVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.DoublePhotoStyle01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.DoublePhotoStyle02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ElectIncenseBigVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ElectIncenseSmallVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.FanVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.FortunaWoodenFishVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.FortuneCharmsVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.LotteryVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.MorePhotoStyle02CarouselVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle01CarouselVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle01FixedVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ThreePhotoStyle01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ThreePhotoStyle02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherBig02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherBig03VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherBig05VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherSmall01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherSmall04VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WoodenFishVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WorkerCalendarBigVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WorkerCalendarSmallVH
import com.norrezo.magic.deskComponent.configure.WidgetPinResultReceiver
import com.norrezo.magic.util.UCrop
import com.norrezo.magic.util.UCropHelper
import com.zhihu.matisse.Matisse

/**
 * Screen for customising one desktop widget. Image picks and crops come back through
 * onActivityResult and are routed by request code to the view holder field for that widget type.
 * The widget-pin result, request 1001, saves the current widget to the desktop.
 */
class WidgetCustomActivity : BaseActivity() {
    /**
     * When request 1001 succeeds, this is read with !!, so it has to hold a holder before the pin
     * request is made. Its widgetCustomBean is the data that gets written to the desktop widget.
     */
    private var currentWidgetVH: BaseWidgetVH? = null
    /**
     * onDestroy unregisters this receiver and clears the field, so it is unregistered only once.
     */
    private var widgetPinResultReceiver: WidgetPinResultReceiver? = null

    /**
     * Each holder field below receives the results for its own request codes. While a field is
     * null, the ?.let in onActivityResult drops results for its codes. This one takes 1/2, the
     * background.
     */
    private var woodenFishVH: WoodenFishVH? = null

    /**
     * Takes codes 3/4, the background.
     */
    private var fortunaWoodenFishVH: FortunaWoodenFishVH? = null

    /**
     * Takes 51/52 for the background and 53/54 for ivImage.
     */
    private var fortuneCharmsVH: FortuneCharmsVH? = null

    /**
     * Takes codes 5/6, the background.
     */
    private var fanVH: FanVH? = null

    /**
     * Takes codes 7/8, the background.
     */
    private var lotteryVH: LotteryVH? = null

    /**
     * Takes codes 9/10, the background.
     */
    private var clockSmallVH: ClockSmallVH? = null

    /**
     * Takes codes 11/12, the background.
     */
    private var calendarBigVH: CalendarBigVH? = null

    /**
     * Takes codes 13/14, the background.
     */
    private var electIncenseSmallVH: ElectIncenseSmallVH? = null

    /**
     * Takes codes 55/56, the background.
     */
    private var electIncenseBigVH: ElectIncenseBigVH? = null

    /**
     * Takes codes 15/16. The background goes to imageBg, not ivBgImg.
     */
    private var workerCalendarSmallVH: WorkerCalendarSmallVH? = null

    /**
     * Takes codes 57/58. The background goes to imageBg.
     */
    private var workerCalendarBigVH: WorkerCalendarBigVH? = null

    /**
     * Takes codes 17/18, the background.
     */
    private var clockBigVH: ClockBigVH? = null

    /**
     * Takes 19/20 for the background and 21/22 for ivTargetImg.
     */
    private var singlePhotoStyle01FixedVH: SinglePhotoStyle01FixedVH? = null

    /**
     * Takes 23/24 for the background and 25/26 for ivTargetImg.
     */
    private var singlePhotoStyle02VH: SinglePhotoStyle02VH? = null

    /**
     * Takes 27/28 for the background (ivBgDefault), 29/30 for ivImg01 and 31/32 for ivImg02.
     */
    private var doublePhotoStyle01VH: DoublePhotoStyle01VH? = null

    /**
     * Takes 33/34 for the background (ivBgDefault), 35/36 for ivImg01 and 37/38 for ivImg02.
     */
    private var doublePhotoStyle02VH: DoublePhotoStyle02VH? = null

    /**
     * Takes 39/40 for the background, and 41/42, 43/44 and 45/46 for ivImg01 to ivImg03.
     */
    private var threePhotoStyle01VH: ThreePhotoStyle01VH? = null

    /**
     * Takes 59/60 for the background, and 61/62, 63/64 and 65/66 for ivImg01 to ivImg03.
     */
    private var threePhotoStyle02VH: ThreePhotoStyle02VH? = null

    /**
     * Takes 47/48 for the background and 49/50 for a batch of carousel images.
     */
    private var singlePhotoStyle01CarouselVH: SinglePhotoStyle01CarouselVH? = null

    /**
     * Takes 69/70 for the background and 71/72 for a batch of carousel images.
     */
    private var morePhotoStyle02CarouselVH: MorePhotoStyle02CarouselVH? = null

    /**
     * Takes codes 73/74, the background.
     */
    private var calendarSmallVH: CalendarSmallVH? = null

    /**
     * Takes codes 89/90. The countdown holders 02 to 05 take 99/100 through 105/106 in order.
     */
    private var countdownDays01VH: CountdownDays01VH? = null

    private var countdownDays02VH: CountdownDays02VH? = null

    private var countdownDays03VH: CountdownDays03VH? = null

    private var countdownDays04VH: CountdownDays04VH? = null

    private var countdownDays05VH: CountdownDays05VH? = null

    /**
     * Takes codes 79/80. Anniversary 02 to 04 take 81/82 to 85/86. Anniversary 05 to 07 take
     * 107/108 to 111/112.
     */
    private var anniversary01VH: Anniversary01VH? = null

    private var anniversary02VH: Anniversary02VH? = null

    private var anniversary03VH: Anniversary03VH? = null

    private var anniversary04VH: Anniversary04VH? = null

    private var anniversary05VH: Anniversary05VH? = null

    private var anniversary06VH: Anniversary06VH? = null

    private var anniversary07VH: Anniversary07VH? = null

    /**
     * Takes codes 113/114. Battery 02 to 06 take 115/116 through 123/124 in order.
     */
    private var battery01VH: Battery01VH? = null

    private var battery02VH: Battery02VH? = null

    private var battery03VH: Battery03VH? = null

    private var battery04VH: Battery04VH? = null

    private var battery05VH: Battery05VH? = null

    private var battery06VH: Battery06VH? = null

    /**
     * Takes codes 87/88. Weather holders use 91/92 (Big02), 93/94 (Big03), 95/96 (Small04) and
     * 97/98 (Big05).
     */
    private var weatherSmall01VH: WeatherSmall01VH? = null

    private var weatherBig02VH: WeatherBig02VH? = null

    private var weatherBig03VH: WeatherBig03VH? = null

    private var weatherSmall04VH: WeatherSmall04VH? = null

    private var weatherBig05VH: WeatherBig05VH? = null

    /**
     * Takes codes 67/68, the background.
     */
    private var airConditionVH: AirConditionVH? = null

    /**
     * Takes codes 75/76, the background.
     */
    private var clockFlipPageBigVH: ClockFlipPageBigVH? = null

    /**
     * Takes codes 77/78, the background.
     */
    private var dialClockSmallVH: DialClockSmallVH? = null

    
    /**
     * The Activity callback is deprecated in the framework. This annotation carries that over, so
     * the override does not raise its own warning.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1001 is the pin request. It lies outside the 1 to 124 range used by the image
        // codes, so new image pairs must stay clear of it. A result other than RESULT_OK saves
        // nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK){
            // -1 is the default returned when the extra is absent. The widget is saved only when
            // the result carries a real widget id.
            if (data!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) != -1){
                //处理并保存数据
                createWidgetToDesktop(mContext, currentWidgetVH!!.widgetCustomBean)
            }
        }
        // Every image branch reads from data, so a result without an intent ends here. Request
        // 1001 was handled above and has no branch in the when. For image codes the resultCode is
        // never checked: any result with an intent is routed.
        if (data == null) return
        // Every result is logged at error level, including 1001.
        Log.e(TAG, "onActivityResult: requestCode = $requestCode  resultCode = $resultCode", )
        // Odd codes come back from the image picker and start the crop;
        // the next even code receives the cropped image path.
        when (requestCode) {
            // An empty pick leaves the widget unchanged, and no crop starts.
            1 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    // Set right before startCrop. This is the code the cropped path is expected
                    // back under, so a value left over from another slot would send the crop to
                    // that slot's branch.
                    UCrop.REQUEST_CROP = 2
                    // Only the first picked path is cropped. Extra picks are ignored for
                    // single-image slots.
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            2 -> {
                // The cropped file path comes back in this extra. A null path leaves the current
                // image untouched.
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // The target view differs between holders: ivBgImg, imageBg or ivBgDefault.
                    // Take the name from the holder's binding when adding a branch.
                    woodenFishVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            3 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 4
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            4 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    fortunaWoodenFishVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            5 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 6
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            6 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    fanVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            7 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 8
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            8 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    lotteryVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            9 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 10
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            10 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    clockSmallVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            11 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 12
                    // Like the other Big holders, this slot passes 2 as the third startCrop
                    // argument. Keep the value when copying a branch.
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            12 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    calendarBigVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            13 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 14
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            14 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    electIncenseSmallVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            15 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 16
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            16 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // This holder's background view is imageBg.
                    workerCalendarSmallVH?.let { it.setBgImage(imagePath, it.binding.imageBg) }
                }
            }
            17 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 18
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            18 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    clockBigVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            19 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 20
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            20 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    singlePhotoStyle01FixedVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            21 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 22
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            22 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // setTargetImage gets the slot's odd picker code (21), not the crop code.
                    // Within one holder, each image slot is told apart by that odd code.
                    singlePhotoStyle01FixedVH?.let { it.setTargetImage(21, imagePath, it.binding.ivTargetImg) }
                }
            }
            23 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 24
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            24 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    singlePhotoStyle02VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            25 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 26
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            26 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    singlePhotoStyle02VH?.let { it.setTargetImage(25, imagePath, it.binding.ivTargetImg) }
                }
            }
            27 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 28
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            28 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // Background slots of the photo holders go to ivBgDefault.
                    doublePhotoStyle01VH?.let { it.setBgImage(imagePath, it.binding.ivBgDefault) }
                }
            }
            29 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 30
                    // Image slots inside photo holders pass 3. Their backgrounds pass nothing or
                    // 2.
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            30 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // 29 goes to ivImg01 and 31 to ivImg02. Swapping the codes would swap which
                    // frame gets the picture.
                    doublePhotoStyle01VH?.let { it.setTargetImage(29, imagePath, it.binding.ivImg01) }
                }
            }
            31 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 32
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            32 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    doublePhotoStyle01VH?.let { it.setTargetImage(31, imagePath, it.binding.ivImg02) }
                }
            }
            33 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 34
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            34 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    doublePhotoStyle02VH?.let { it.setBgImage(imagePath, it.binding.ivBgDefault) }
                }
            }
            35 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 36
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            36 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // Same pairing as in doublePhotoStyle01: 35 to ivImg01, 37 to ivImg02.
                    doublePhotoStyle02VH?.let { it.setTargetImage(35, imagePath, it.binding.ivImg01) }
                }
            }
            37 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 38
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            38 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    doublePhotoStyle02VH?.let { it.setTargetImage(37, imagePath, it.binding.ivImg02) }
                }
            }
            39 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 40
                    // The three-photo background passes 2, and its three image slots pass 3.
                    UCropHelper().startCrop(this, listAlbum[0],2)
                }
            }
            40 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle01VH?.let { it.setBgImage(imagePath, it.binding.ivBgDefault) }
                }
            }
            41 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 42
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            42 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // 41, 43 and 45 map to ivImg01, ivImg02 and ivImg03 in that order.
                    threePhotoStyle01VH?.let { it.setTargetImage(41, imagePath, it.binding.ivImg01) }
                }
            }
            43 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 44
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            44 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle01VH?.let { it.setTargetImage(43, imagePath, it.binding.ivImg02) }
                }
            }
            45 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 46
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            46 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle01VH?.let { it.setTargetImage(45, imagePath, it.binding.ivImg03) }
                }
            }
            47 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 48
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            48 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    singlePhotoStyle01CarouselVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // Multi-image pick. All picked paths are queued on the holder and cropped one at a
            // time, each crop returning under 50.
            49 -> {
                //先收集图片，而后进行裁剪
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    // The queue is created the first time a batch is picked.
                    if (singlePhotoStyle01CarouselVH?.imageListCropBefore == null){
                        singlePhotoStyle01CarouselVH?.imageListCropBefore = arrayListOf()
                    }
                    // Clearing drops paths left over from an earlier batch that stopped midway.
                    singlePhotoStyle01CarouselVH?.imageListCropBefore?.clear()
                    singlePhotoStyle01CarouselVH?.imageListCropBefore?.addAll(listAlbum)
                    UCrop.REQUEST_CROP = 50
                    // The first queued path is cropped. It stays at index 0 until its crop comes
                    // back under 50.
                    UCropHelper().startCrop(this, singlePhotoStyle01CarouselVH?.imageListCropBefore!![0])
                }
            }
            50 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // The cropped path is appended to the carousel, then the source just cropped
                    // is removed from the head. For example, picking three images gives queue
                    // sizes 3, 2, 1, 0 over three crop rounds.
                    singlePhotoStyle01CarouselVH?.updateImageList(imagePath)
                    singlePhotoStyle01CarouselVH?.imageListCropBefore?.removeAt(0)
                    // An empty queue ends the batch. The return leaves onActivityResult with
                    // nothing further to do.
                    if (singlePhotoStyle01CarouselVH?.imageListCropBefore?.size == 0){
                        return
                    }
                    // Reassigned every round so the next crop comes back to this branch. If a crop
                    // returns no path, the loop stops with the rest still queued until the next
                    // pick on 49 clears it.
                    UCrop.REQUEST_CROP = 50
                    UCropHelper().startCrop(this, singlePhotoStyle01CarouselVH?.imageListCropBefore!![0])
                }
            }
            // Same batch flow as 49/50, for the other carousel holder. Every crop in this batch
            // passes 3.
            71 -> {
                //先收集图片，而后进行裁剪
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    if (morePhotoStyle02CarouselVH?.imageListCropBefore == null){
                        morePhotoStyle02CarouselVH?.imageListCropBefore = arrayListOf()
                    }
                    morePhotoStyle02CarouselVH?.imageListCropBefore?.clear()
                    morePhotoStyle02CarouselVH?.imageListCropBefore?.addAll(listAlbum)
                    UCrop.REQUEST_CROP = 72
                    UCropHelper().startCrop(this, morePhotoStyle02CarouselVH?.imageListCropBefore!![0], 3)
                }
            }
            72 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    morePhotoStyle02CarouselVH?.updateImageList(imagePath)
                    morePhotoStyle02CarouselVH?.imageListCropBefore?.removeAt(0)
                    if (morePhotoStyle02CarouselVH?.imageListCropBefore?.size == 0){
                        return
                    }
                    UCrop.REQUEST_CROP = 72
                    UCropHelper().startCrop(this, morePhotoStyle02CarouselVH?.imageListCropBefore!![0], 3)
                }
            }
            // This is the background of the same holder that 71/72 fill. Branch order in the when
            // does not matter; only the code values do.
            69 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 70
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            70 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    morePhotoStyle02CarouselVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            51 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 52
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            52 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    fortuneCharmsVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            53 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 54
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            54 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // 53 is this holder's picker code. The image goes to ivImage, not the
                    // background.
                    fortuneCharmsVH?.let { it.setTargetImage(53, imagePath, it.binding.ivImage) }
                }
            }
            55 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 56
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            56 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    electIncenseBigVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }

            57 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 58
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            58 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // workerCalendarBigVH also uses imageBg.
                    workerCalendarBigVH?.let { it.setBgImage(imagePath, it.binding.imageBg) }
                }
            }

            59 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 60
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            60 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // 59 is the background, and 61, 63 and 65 map to ivImg01 to ivImg03.
                    threePhotoStyle02VH?.let { it.setBgImage(imagePath, it.binding.ivBgDefault) }
                }
            }
            61 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 62
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            62 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle02VH?.let { it.setTargetImage(61, imagePath, it.binding.ivImg01) }
                }
            }
            63 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 64
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            64 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle02VH?.let { it.setTargetImage(63, imagePath, it.binding.ivImg02) }
                }
            }
            65 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 66
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            66 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle02VH?.let { it.setTargetImage(65, imagePath, it.binding.ivImg03) }
                }
            }
            67 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 68
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            68 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    airConditionVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            73 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 74
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            74 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    calendarSmallVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            75 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 76
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            76 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    clockFlipPageBigVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            77 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 78
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            78 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    dialClockSmallVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            79 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 80
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            80 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary01VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            81 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 82
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            82 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary02VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            83 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 84
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            84 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary03VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            85 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 86
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            86 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary04VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            87 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 88
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            88 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    weatherSmall01VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            89 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 90
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            90 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    countdownDays01VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            91 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 92
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            92 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    weatherBig02VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            93 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 94
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            94 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    weatherBig03VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            95 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 96
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            96 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    weatherSmall04VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            97 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 98
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            98 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    weatherBig05VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            99 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 100
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            100 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    countdownDays02VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            101 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 102
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            102 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    countdownDays03VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            103 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 104
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            104 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    countdownDays04VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            105 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 106
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            106 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    countdownDays05VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            107 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 108
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            108 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary05VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            109 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 110
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            110 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary06VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            111 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 112
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            112 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary07VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            113 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 114
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            114 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery01VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            115 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 116
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            116 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery02VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            117 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 118
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            118 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery03VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            119 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 120
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            120 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery04VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            121 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 122
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            122 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery05VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            123 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = 124
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            124 -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery06VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
        }
    }

    /**
     * Receivers are unregistered here. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered, so the field is cleared after the call and a repeat pass
     * skips it.
     */
    override fun onDestroy() {
        super.onDestroy()
        widgetPinResultReceiver?.let {
            unregisterReceiver(it)
            widgetPinResultReceiver = null
        }
    }
}

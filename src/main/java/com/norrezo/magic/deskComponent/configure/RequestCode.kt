/*
 * Holds the integer request codes for the desk-component screens, one group per widget. Each base
 * code is odd and its Crop partner is the next even number. Widgets with extra image slots add an
 * Image pair for each slot. Values run from 1 to 124 with no gaps or repeats, so every code maps
 * back to exactly one widget and step.
 */
package com.norrezo.magic.deskComponent.configure

/**
 * The companion holds only const Ints, and their values are copied into callers at compile time,
 * so changing one means recompiling every caller.
 */
class RequestCode {
    companion object {
        //选择图片requestCode
        //木鱼组件的requestCode
        const val Wooden_Fish = 1
        /**
         * A Crop code is always its base plus one, e.g. Wooden_Fish 1 and Wooden_Fish_Crop 2, so
         * odd and even values separate the two steps across the whole table.
         */
        const val Wooden_Fish_Crop = 2

        //求财神木鱼组件的requestCode
        const val Fortuna_Wooden_Fish = 3
        const val Fortuna_Wooden_Fish_Crop = 4

        //电风扇组件的requestCode
        const val Fan = 5
        const val Fan_Crop = 6

        //抽奖组件的requestCode
        const val Lottery = 7
        const val Lottery_Crop = 8

        //小时钟组件的requestCode
        const val Clock_Small = 9
        const val Clock_Small_Crop = 10

        //大日历组件的requestCode
        const val Calendar_Big = 11
        const val Calendar_Big_Crop = 12

        //小电子香组件的requestCode
        const val Elect_Incense_Small = 13
        const val Elect_Incense_Small_Crop = 14

        //打工人日历小组件的requestCode
        const val Worker_Calendar_Small = 15
        const val Worker_Calendar_Small_Crop = 16

        //大时钟组件的requestCode
        const val Clock_Big = 17
        const val Clock_Big_Crop = 18

        //白/黑天气通用组件的requestCode/Crop
        const val Single_Photo_Style_01_Fixed = 19
        const val Single_Photo_Style_01_Fixed_Crop = 20
        const val Single_Photo_Style_01_Fixed_Image = 21
        const val Single_Photo_Style_01_Fixed_Image_Crop = 22

        //白/黑桌面组件的requestCode/Crop
        const val Single_Photo_Style_02 = 23
        const val Single_Photo_Style_02_Crop = 24
        const val Single_Photo_Style_02_Image = 25
        const val Single_Photo_Style_02_Image_Crop = 26

        //默认小时钟+壁纸的requestCode/Crop
        const val Double_Photo_Style_01 = 27
        const val Double_Photo_Style_01_Crop = 28
        /**
         * Two-image widgets take six codes: Double_Photo_Style_01 spans 27 to 32, with the base
         * pair followed by the _Image_01 and _Image_02 pairs.
         */
        const val Double_Photo_Style_01_Image_01 = 29
        const val Double_Photo_Style_01_Image_01_Crop = 30
        const val Double_Photo_Style_01_Image_02 = 31
        const val Double_Photo_Style_01_Image_02_Crop = 32

        //纯色小时钟+壁纸的requestCode/Crop
        const val Double_Photo_Style_02 = 33
        const val Double_Photo_Style_02_Crop = 34
        const val Double_Photo_Style_02_Image_01 = 35
        const val Double_Photo_Style_02_Image_01_Crop = 36
        const val Double_Photo_Style_02_Image_02 = 37
        const val Double_Photo_Style_02_Image_02_Crop = 38

        //1号组合+壁纸的requestCode/Crop
        const val Three_Photo_Style_01 = 39
        const val Three_Photo_Style_01_Crop = 40
        /**
         * Three-image widgets take eight codes, here 39 through 46.
         */
        const val Three_Photo_Style_01_Image_01 = 41
        const val Three_Photo_Style_01_Image_01_Crop = 42
        const val Three_Photo_Style_01_Image_02 = 43
        const val Three_Photo_Style_01_Image_02_Crop = 44
        const val Three_Photo_Style_01_Image_03 = 45
        const val Three_Photo_Style_01_Image_03_Crop = 46

        //轮播+壁纸的requestCode/Crop
        const val Single_Photo_Style_01_Carousel = 47
        const val Single_Photo_Style_01_Carousel_Crop = 48
        const val Single_Photo_Style_01_Carousel_Image = 49
        const val Single_Photo_Style_01_Carousel_Image_Crop = 50

        //求财神+壁纸的requestCode/Crop
        const val Fortune_Charms = 51
        const val Fortune_Charms_Crop = 52
        const val Fortune_Charms_Image = 53
        const val Fortune_Charms_Image_Crop = 54

        //大电子香+壁纸的requestCode/Crop
        const val Elect_Incense_Big = 55
        const val Elect_Incense_Big_Crop = 56

        //大打工人日历+壁纸的requestCode/Crop
        const val Worker_Calendar_Big = 57
        const val Worker_Calendar_Big_Crop = 58

        //2号组合+壁纸的requestCode/Crop
        const val Three_Photo_Style_02 = 59
        const val Three_Photo_Style_02_Crop = 60
        const val Three_Photo_Style_02_Image_01 = 61
        const val Three_Photo_Style_02_Image_01_Crop = 62
        const val Three_Photo_Style_02_Image_02 = 63
        const val Three_Photo_Style_02_Image_02_Crop = 64
        const val Three_Photo_Style_02_Image_03 = 65
        const val Three_Photo_Style_02_Image_03_Crop = 66

        //空气质量+壁纸的requestCode/Crop
        const val Air_Condition = 67
        const val Air_Condition_Crop = 68

        //2*4轮播&图片+壁纸的requestCode/Crop
        const val More_Photo_Style_02_Carousel = 69
        const val More_Photo_Style_02_Carousel_Crop = 70
        const val More_Photo_Style_02_Carousel_Image = 71
        const val More_Photo_Style_02_Carousel_Image_Crop = 72

        //小日历+壁纸的requestCode/Crop
        const val Calendar_Small = 73
        const val Calendar_Small_Crop = 74

        //大翻页时钟+壁纸的requestCode/Crop
        const val Clock_Flip_Page_Big = 75
        const val Clock_Flip_Page_Big_Crop = 76

        //2*2表盘小时钟+壁纸的requestCode/Crop
        const val Dial_Clock_Small = 77
        const val Dial_Clock_Small_Crop = 78

        //纪念日+壁纸的requestCode/Crop
        const val Anniversary_01 = 79
        const val Anniversary_01_Crop = 80

        /**
         * Anniversary_02 to _04 continue straight on from Anniversary_01, starting at 81, 83 and
         * 85.
         */
        const val Anniversary_02 = 81
        const val Anniversary_02_Crop = 82

        const val Anniversary_03 = 83
        const val Anniversary_03_Crop = 84

        const val Anniversary_04 = 85
        const val Anniversary_04_Crop = 86

        //第一种天气预报+壁纸的requestCode/Crop
        const val Weather_Small_01 = 87
        /**
         * Weather and Countdown_Days pairs alternate from 87 up to 106.
         */
        const val Weather_Small_01_Crop = 88

        //第一种倒数日+壁纸的requestCode/Crop
        const val Countdown_Days_01 = 89
        const val Countdown_Days_01_Crop = 90

        //第二种天气预报+壁纸的requestCode/Crop
        const val Weather_Big_02 = 91
        const val Weather_Big_02_Crop = 92

        //第三种天气预报+壁纸的requestCode/Crop
        const val Weather_Big_03 = 93
        const val Weather_Big_03_Crop = 94

        //第四种天气预报+壁纸的requestCode/Crop
        const val Weather_Small_04 = 95
        const val Weather_Small_04_Crop = 96

        //第五种天气预报+壁纸的requestCode/Crop
        const val Weather_Big_05 = 97
        const val Weather_Big_05_Crop = 98

        //第二种倒数日+壁纸的requestCode/Crop
        const val Countdown_Days_02 = 99
        const val Countdown_Days_02_Crop = 100

        //第三种倒数日+壁纸的requestCode/Crop
        const val Countdown_Days_03 = 101
        const val Countdown_Days_03_Crop = 102

        //第四种倒数日+壁纸的requestCode/Crop
        const val Countdown_Days_04 = 103
        const val Countdown_Days_04_Crop = 104

        //第五种倒数日+壁纸的requestCode/Crop
        const val Countdown_Days_05 = 105
        const val Countdown_Days_05_Crop = 106

        /**
         * Codes are not grouped by widget family. Anniversary_04_Crop is 86, but Anniversary_05
         * resumes at 107, right after Countdown_Days_05_Crop at 106.
         */
        const val Anniversary_05 = 107
        const val Anniversary_05_Crop = 108

        const val Anniversary_06 = 109
        const val Anniversary_06_Crop = 110

        const val Anniversary_07 = 111
        const val Anniversary_07_Crop = 112

        //电量组件requestCode
        const val Battery_01 = 113
        const val Battery_01_Crop = 114
        const val Battery_02 = 115
        const val Battery_02_Crop = 116
        const val Battery_03 = 117
        const val Battery_03_Crop = 118
        const val Battery_04 = 119
        const val Battery_04_Crop = 120
        const val Battery_05 = 121
        const val Battery_05_Crop = 122
        const val Battery_06 = 123
        /**
         * 124 is the highest code, so the next pair would start at 125 to keep every value
         * distinct. If these codes go to an androidx FragmentActivity's startActivityForResult,
         * they must fit in 16 bits, which 1 to 124 do.
         */
        const val Battery_06_Crop = 124
    }
}

/*
 * Holds the fixed string keys reported for user events: page views, wallpaper, call-show and
 * widget actions, phone top-up orders, and the membership purchase flow with its retention
 * dialogs. Callers pass these constants instead of literals, so a dashboard only sees a key if it
 * is spelled exactly as it is here.
 */
package com.norrezo.magic.api

object InsertCodeEvent {

    /**
     * Unlike every other key in this object, this value carries no magicapp_ prefix.
     */
    const val PAGE_VISIT = "view_page"   //查看页面

    const val LOGIN_ALL_SCREEN_SHOW = "magicapp_view_login"   //查看登录页面

    const val VIEW_WALLPAPER_DETAILS = "magicapp_view_wallpaper"   //查看壁纸详情

    const val CLICK_WALLPAPER_SHARE = "magicapp_click_share_wallpaper"  //  分享壁纸详情

    const val CLICK_WALLPAPER_COLLECT = "magicapp_click_collection_wallpaper"  //  收藏壁纸详情

    const val CLICK_WALLPAPER_SAVE = "magicapp_click_save_wallpaper"  //  下载壁纸

    const val CLICK_WALLPAPER_SET = "magicapp_click_set_wallpaper"  //  点击设置壁纸

    const val SET_WALLPAPER_SUCCESS = "magicapp_set_wallpaper_success"  //  设置壁纸成功

    const val CLICK_CALLSHOW_COLLECT = "magicapp_click_collection_callshow"  //  收藏来电秀

    const val CLICK_SET_CALL_SHOW = "magicapp_click_set_callshow"  //  设置来电秀

    const val SET_CALL_SHOW_SUCCESS = "magicapp_set_callshow_success"  //  设置来电秀成功

    const val CLICK_SAVE_WIDGET = "magicapp_click_save_widgets"  //  点击保存小组件

    const val ADD_WIDGET_SUCCESS = "magicapp_save_widgets_success"  // 添加小组件成功

    const val REMOVE_WIDGET_SUCCESS = "magicapp_remove_widgets_success"  // 移除小组件成功

    const val HUAFEI_ORDER_FAILURE = "magicapp_huafei_order_failure"  // 话费下单失败

    const val HUAFEI_ORDER_SUCCESS = "magicapp_huafei_order_success"  // 话费下单成功

    const val SHOW_WIDGET_DETAIL = "magicapp_view_widget"  // 打开小组件详情

    const val PAY_MEMBER = "magicapp_view_order_pj"  // 查看开通会员页面

    const val CLICK_PAY_MEMBER = "magicapp_click_huafei_order"  // 点击开通会员支付按钮


    /**
     * The third-party membership keys form a funnel: view the page, click to order, succeed, or
     * meet one of two retention dialogs.
     */
    const val VIEW_VIP_SANFANG = "magicapp_view_order_sanfang"  // 查看三方会员开通页面

    const val CLICK_PAY_SANFANG = "magicapp_click_order_sanfang"  // 点击三方开通会员

    const val PAY_SUCCESS_SANFANG = "magicapp_click_order_sanfang_success"  // 三方开通会员支付成功

    const val CLICK_PAY_CANCEL_SANFANG = "magicapp_click_order_sanfang_retention"  // 点击取消三方开通会员挽留弹窗


    const val CLICK_PAY_BACK_SANFANG = "magicapp_click_order_sanfang_exit_retention"  // 点击返回并开通三方会员


    /**
     * Pairs with the click key for the same cancel-retention dialog, so views and clicks can be
     * compared.
     */
    const val VIEW_PAY_CANCEL_SANFANG = "magicapp_view_order_sanfang_retention"  // 显示三方开通会员取消挽留弹窗


    /**
     * Pairs with the exit-retention click key, counting how often the back dialog appears.
     */
    const val VIEW_PAY_BACK_SANFANG = "magicapp_view_order_sanfang_exit_retention"  // 显示三方开通会员支付返回弹窗

}

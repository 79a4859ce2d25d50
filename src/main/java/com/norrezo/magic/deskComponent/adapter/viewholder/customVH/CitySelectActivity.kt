/*
 * Opens the city selection screen, calling the inherited customColorMode with a fixed color before
 * inflating the city selection layout.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.os.Bundle
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseActivity

/**
 * @description: 城市列表选择
 */
class CitySelectActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        setContentView(R.layout.activity_city_select)
    }
}

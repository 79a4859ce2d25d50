package com.norrezo.magic.callshow

import com.norrezo.magic.api.BaseResult
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.util.Constant

/**
 * The current user's info from the back end; a failed call throws.
 */
suspend fun loadUserInfo(): BaseResult<UserInfo> =
    RetrofitClient.getInstance().apiService.getUserInfo(
        id = Constant.uid
    )

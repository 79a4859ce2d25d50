package com.norrezo.magic.callshow

import com.norrezo.magic.api.BaseResult
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.util.Constant
import kotlin.jvm.internal.Ref

/**
 * Output goes through result.element; if the call throws, the element keeps its previous value.
 */
suspend fun loadUserInfo(result: Ref.ObjectRef<BaseResult<UserInfo>>) {
    result.element = RetrofitClient.getInstance().apiService.getUserInfo(
        id = Constant.uid
    )
}

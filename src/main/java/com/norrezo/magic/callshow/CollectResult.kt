package com.norrezo.magic.callshow

import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.BaseResult
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.callshow.bean.CallShowBean
import com.norrezo.magic.util.Constant

/**
 * Uses dataType 6, which cancelCollectResult must match; dataName goes only with the add request.
 */
suspend fun collectResult(callShow: CallShowBean): BaseResult<String> {
    return RetrofitClient.getInstance().apiService.addCollect(
        ApiService.AddCollectBody(
            uid = Constant.uid, dataId = callShow.id, dataType = 6,
            dataName = callShow.name
        )
    )
}

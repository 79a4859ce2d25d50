package com.norrezo.magic.callshow

import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.BaseResult
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.callshow.bean.CallShowBean
import com.norrezo.magic.util.Constant

/**
 * Must send the same dataType as collectResult, 6, so it cancels the item that was added.
 */
suspend fun cancelCollectResult(callShow: CallShowBean): BaseResult<String> {
    return RetrofitClient.getInstance().apiService.cancelCollect(
        ApiService.CancelCollectBody(
            uid = Constant.uid, dataId = callShow.id, dataType = 6
        )
    )
}

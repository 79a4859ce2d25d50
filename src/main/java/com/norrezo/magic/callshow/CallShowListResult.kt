/*
 * Fetches one page of a category's call-show entries for the current user through the shared
 * Retrofit API service.
 */
package com.norrezo.magic.callshow

import com.norrezo.magic.api.BaseResult
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.callshow.bean.CallShowResult
import com.norrezo.magic.util.Constant

suspend fun callShowListResult(categoryId: String, page: Int): BaseResult<CallShowResult> {
    return RetrofitClient.getInstance().apiService.getCallShowList(Constant.uid, categoryId, page)
}

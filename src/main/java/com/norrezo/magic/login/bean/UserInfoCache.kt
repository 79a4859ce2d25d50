/*
 * Keeps the current UserInfo as JSON under the USERINFO preference key. Before overwriting, cache
 * compares the new record with the stored one and, on a change, sends a member-state broadcast.
 * getCache and the membership helpers read that same stored JSON back, and clear removes it along
 * with two related keys.
 */
package com.norrezo.magic.login.bean

import android.content.Context
import android.util.Log
import android.view.View
import com.norrezo.magic.deskComponent.configure.sendMemberStateChangeBroadcast
import com.norrezo.magic.util.SharedPreferencesHelper
import com.google.gson.Gson

class UserInfoCache {
    companion object {
        //用户会员分类 中国移动用户
        const val CMCC_USER_TYPE = "CMCC_USER"

        //用户会员分类 非中国移动用户
        const val OTHER_USER_TYPE = "OTHER_USER"
        fun cache(context: Context, data: UserInfo?) {
            val sp = SharedPreferencesHelper(context)
            val oldCache = sp.getString("USERINFO")
            // A stored record that parses to null, or that has another id or a different
            // membershipStatus, counts as a change.
            val isMembershipStatusChange = if (oldCache.isNotEmpty()) {
                val oldUser: UserInfo? = Gson().fromJson(oldCache, UserInfo::class.java)
                oldUser == null || oldUser.id != data?.id || oldUser.membershipStatus != data?.membershipStatus
            } else {
                //用户未缓存过会员信息，重新登陆后会员状态更改
                true
            }

            Log.e("TAG","cache: 用户会员状态改变：$isMembershipStatusChange")
            // This also runs when data is null, in which case Gson writes the text null, and
            // getCache later parses that back to null.
            sp.putString("USERINFO", Gson().toJson(data))
            if (data != null) {

                // A strategy of 0 is never written, so any previously stored strategy stays in
                // place.
                if (data.defaultPaymentStrategy != 0) {
                    sp.putInt(
                        "DEFAULT_PAYMENT_STRATEGY",
                        data.defaultPaymentStrategy
                    )
                }
                if (isMembershipStatusChange){
                    context.sendMemberStateChangeBroadcast()
                    if (data.membershipStatus == 0){
                        //用户已退出会员，重置会员倒计时
                        SharedPreferencesHelper(context, "count_down_timer").clear()
                    }
                }
            }

        }

        fun getCache(context: Context): UserInfo? {
            val sp = SharedPreferencesHelper(context)
            val json = sp.getString("USERINFO")
            if (json.isEmpty()) {
                return null
            }
            return Gson().fromJson(json, UserInfo::class.java)
        }

        fun clear(context: Context) {
            val sp = SharedPreferencesHelper(context)
            sp.remove("USERINFO")
            SharedPreferencesHelper(context).remove("USER_MEMBER_SHIP")
            SharedPreferencesHelper(context).remove("DEFAULT_PAYMENT_STRATEGY")
        }

        //获取会员分类
        fun getMembershipType(context: Context): String {
            val userInfo = getCache(context)
            // Only an active member (status 1) whose membershipType is 1 is OTHER_USER. No cache,
            // a non-member or any other type gives CMCC_USER.
            if (userInfo != null && userInfo.membershipStatus == 1 && userInfo.membershipType == 1) {
                return OTHER_USER_TYPE
            }
            return CMCC_USER_TYPE
        }

        //根据用户会员分类，该View对中国移动用户是展示，非中国移动用户不展示
        fun dealViewVisibilityByMembershipType(vararg views: View) {
            if (views.isEmpty()) return
            // The first view's context decides for all of the views.
            if (getMembershipType(views[0].context) == CMCC_USER_TYPE) {
                views.forEach {
                    it.visibility = View.VISIBLE
                }
            } else if (getMembershipType(views[0].context) == OTHER_USER_TYPE) {
                views.forEach {
                    it.visibility = View.GONE
                }
            }
        }
    }
}

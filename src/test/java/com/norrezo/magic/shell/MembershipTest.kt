/*
 * Checks UserInfoCache's membership rules on cached users built from JSON, with no screens or back
 * end. getMembershipType gives OTHER_USER only for status 1 with type 1. It gives CMCC_USER with
 * no user, with type 2, with status 0 and after clear. Caching a user whose status went from 1 to
 * 0 zeroes the end value in the count_down_timer preferences, while caching the same state again
 * keeps it.
 */
package com.norrezo.magic.shell

import com.google.gson.Gson
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MembershipTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a UserInfo through Gson, so only the fields the membership rules read need values.
     */
    private fun user(id: String, status: Int, type: Int) = Gson().fromJson(
        """{"id":"$id","mobile":"13800000009","membershipStatus":$status,"membershipType":$type}""", UserInfo::class.java)

    @Test
    fun onlyAnActiveTypeOneMemberIsRoutedToThirdPartyPay() {
        assertEquals("CMCC_USER", UserInfoCache.getMembershipType(app))
        UserInfoCache.cache(app, user("1", 1, 1))
        assertEquals("OTHER_USER", UserInfoCache.getMembershipType(app))
        UserInfoCache.cache(app, user("1", 1, 2))
        assertEquals("CMCC_USER", UserInfoCache.getMembershipType(app))
        UserInfoCache.cache(app, user("1", 0, 1))
        assertEquals("CMCC_USER", UserInfoCache.getMembershipType(app))
        UserInfoCache.clear(app)
        assertEquals("CMCC_USER", UserInfoCache.getMembershipType(app))
    }

    @Test
    fun losingMembershipResetsTheCountdownButAnUnchangedStateKeepsIt() {
        val countdown = SharedPreferencesHelper(app, "count_down_timer")
        countdown.putLong("end", 42L)
        UserInfoCache.cache(app, user("1", 1, 1))
        assertEquals(42L, countdown.getLong("end"))
        // Status going from 1 to 0 for the same id is the change that resets the stored 42 to 0.
        UserInfoCache.cache(app, user("1", 0, 1))
        assertEquals(0L, countdown.getLong("end"))
        countdown.putLong("end", 43L)
        // Status 0 is cached again after 43 was stored, and 43 stays, so only a change of state
        // resets the value.
        UserInfoCache.cache(app, user("1", 0, 1))
        assertEquals(43L, countdown.getLong("end"))
    }
}

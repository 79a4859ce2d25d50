/*
 * Walks the splash screen through three starts from the launcher intent. Refusing the agreement
 * finishes the splash without starting another screen. Accepting it leads to the home page. A
 * later start shows no dialog and goes straight home. All three starts run in one test, so the
 * acceptance stored by the second start carries into the third.
 */
package com.norrezo.magic.shell

import android.content.Intent
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.homepage.SplashActivity
import com.norrezo.magic.widget.SplashXieyiDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before fun fresh() = Shell.fresh()

    private fun start() = Host.launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

    @Test
    fun firstStartAsksForTheAgreementThenGoesHome() {
        val refused = start()
        // 1500 ms lets the splash put up its agreement dialog before the test looks for it.
        Host.run(1500)
        val dialog = Host.latestDialog()
        assertTrue(dialog is SplashXieyiDialog)
        dialog!!.click(R.id.cancelTv)
        assertTrue(refused.isFinishing)
        // A null next activity shows the refusal launched nothing.
        assertNull(shadowOf(refused).nextStartedActivity)

        val agreed = start()
        Host.run(1500)
        Host.latestDialog()!!.click(R.id.confirmTv)
        assertTrue(Host.runUntil { agreed.isFinishing })
        assertEquals(HomePageActivity::class.java.name, shadowOf(agreed).nextStartedActivity.component!!.className)

        val second = start()
        Host.run(1500)
        // No dialog on this start means the earlier acceptance was kept.
        assertNull(Host.latestDialog())
        assertTrue(Host.runUntil { second.isFinishing })
        assertEquals(HomePageActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }
}

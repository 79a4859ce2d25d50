/*
 * Checks the Mine tab of HomePageActivity for each kind of user, and how many tabs show after the
 * activity is recreated. mineTab launches home, taps buttonMine and waits until the view given for
 * that state is visible, because the tab fills in only after the user loads. The tests then check
 * which of the member, lapsed and non-member layouts show and that the phone appears with its
 * middle four digits starred.
 */
package com.norrezo.magic.shell

import android.view.View
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.homepage.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @Before fun fresh() = Shell.fresh()

    /** Home opened on the Mine tab, once the tab has loaded the user from the back end. */
    private fun mineTab(shown: Int): HomePageActivity {
        val home = Host.launch(HomePageActivity::class.java)
        home.click(R.id.buttonMine)
        assertTrue(Host.runUntil { home.findViewById<View>(shown)?.isShown == true })
        return home
    }

    @Test
    fun aMemberSeesTheirPhoneAndMembershipEnd() {
        Shell.login(Host.member())
        val home = mineTab(R.id.vipYesLayout)
        // frame_layout holds the tab, so its texts include the masked phone and the end-date line.
        val texts = Host.texts(home.v(R.id.frame_layout))
        // Passing the texts as the message shows everything found when the check fails.
        assertTrue(texts.toString(), "138****0001" in texts && "2099-12-31 到期" in texts)
        assertTrue(home.v<View>(R.id.vipIv).isShown)
        assertFalse(home.v<View>(R.id.welcomeTv).isShown)
        assertFalse(home.v<View>(R.id.vipNoLayout).isShown)
    }

    @Test
    fun loggedOutLapsedAndNeverMembersSeeTheirOwnState() {
        val out = mineTab(R.id.welcomeTv)
        assertTrue(out.v<View>(R.id.vipNoLayout).isShown)
        assertFalse(out.v<View>(R.id.phoneTv).isShown)

        Shell.login("13800000003")
        val lapsed = mineTab(R.id.vipEndLayout)
        assertFalse(lapsed.v<View>(R.id.vipYesLayout).isShown)
        assertTrue("138****0003" in Host.texts(lapsed.v(R.id.frame_layout)))

        // Each login replaces the previous user, and a new home is launched so the tab loads the
        // new state.
        Shell.login("13800000002")
        val never = mineTab(R.id.phoneBottomTv)
        assertTrue(never.v<View>(R.id.vipNoLayout).isShown)
        assertFalse(never.v<View>(R.id.vipEndLayout).isShown)
        assertFalse(never.v<View>(R.id.vipIv).isShown)
    }

    /** After a rotation the home screen shows one tab, not the restored one under a new one. */
    @Test
    fun afterARotationOneTabShows() {
        // Host.backend and Host.device() are evaluated only for their side effects, because the
        // activity is built directly with Robolectric so that recreate() can be called on it.
        Host.backend
        Host.device()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        Host.run()
        // recreate destroys the activity and rebuilds it from saved state, so a restored fragment
        // and a newly added one could both be present.
        home.recreate()
        Host.run()
        // Counting fragments that are added and not hidden finds the visible tabs; a count above 1
        // means the restored tab sits under the new one.
        assertEquals(1, home.get().supportFragmentManager.fragments.count { it.isAdded && !it.isHidden })
    }
}

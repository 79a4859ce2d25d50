/*
 * Tests the feedback page. A unique text is typed, its length shows against 200, and after submit
 * the page finishes and the last feedback record holds both the text and the logged-in phone.
 * Whitespace-only input gets a toast, the page stays open and no record is added.
 */
package com.norrezo.magic.shell

import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.mine.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @Before fun fresh() = Shell.fresh()

    @Test
    fun theTextReachesTheBackEnd() {
        Shell.login("13800000002")
        val page = Host.launch(FeedbackActivity::class.java)
        // The nanoTime suffix makes the text unique, so finding it in the last record shows this
        // submit sent it.
        val text = "组件偶尔不刷新 " + System.nanoTime()
        page.type(R.id.editText, text)
        assertEquals("${text.length}/200", page.v<android.widget.TextView>(R.id.numTv).text.toString())
        page.click(R.id.commitTv)
        assertTrue(Host.runUntil { page.isFinishing })
        val sent = Host.backend.records("feedback").last()
        assertTrue(sent, sent.contains(text) && sent.contains("13800000002"))
        assertEquals("提交成功，感谢您的反馈", Shell.toast())
    }

    @Test
    fun blankFeedbackIsNotSent() {
        Shell.login("13800000002")
        // The count is taken before the page opens, so any send from this test would raise it.
        val before = Host.backend.records("feedback").size
        val page = Host.launch(FeedbackActivity::class.java)
        page.type(R.id.editText, "   ")
        page.click(R.id.commitTv)
        Host.run(500)
        assertEquals("请输入反馈内容", Shell.toast())
        assertFalse(page.isFinishing)
        assertEquals(before, Host.backend.records("feedback").size)
    }
}

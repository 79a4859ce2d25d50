package com.norrezo.magic

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.homepage.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README: `mvn -B -q test -Dtest=StartApp`). Starts the back-end stand-in,
 * launches SplashActivity as the launcher does, agrees to the first-start agreement dialog as a
 * person would, follows each screen the app opens until Home, prints each screen's texts, and
 * saves the last screen as target/start-last-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        var screen: Activity = Host.launch(SplashActivity::class.java, launcher)
        println("back end: ${Host.backend.url()}")
        show(screen)
        for (step in 0 until 40) {
            Host.run(500)
            Host.latestDialog()?.let { dialog ->
                println("dialog ${dialog.javaClass.simpleName}: ${Host.texts(dialog.window!!.decorView)}")
                dialog.findViewById<android.view.View>(R.id.confirmTv)?.performClick()
            }
            Host.followStarted()?.let { screen = it; show(it) }
            if (screen is HomePageActivity) {
                Host.run(3000)
                show(screen)
                break
            }
        }
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-last-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("last screen saved: target/start-last-screen.png")
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        Host.texts(activity.window.decorView).forEach { println("   $it") }
    }
}

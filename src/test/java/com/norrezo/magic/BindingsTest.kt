/*
 * Finds every generated view-binding class in the compiled output and inflates each one into a
 * throwaway FrameLayout under the app theme. It collects one line for each binding whose inflate
 * throws. The test passes only when no line is collected.
 */
package com.norrezo.magic

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every view binding inflates its layout: each view it looks up is there, of the type it casts to. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // The app theme is applied so that layouts referring to theme attributes resolve as they
        // would in the app.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_FunDesktopComponent)
        val inflater = LayoutInflater.from(context)
        // Class files are read from target/classes, so the bindings must already be compiled. A
        // missing directory makes list() return null and fails here, rather than passing with
        // nothing checked.
        val failures = File("target/classes/com/norrezo/magic/databinding").list()!!
            .filter { it.endsWith("Binding.class") }
            .mapNotNull { file ->
                val type = Class.forName("com.norrezo.magic.databinding." + file.removeSuffix(".class"))
                try {
                    val parent = FrameLayout(context)
                    // Bindings for merge-rooted layouts have only inflate(inflater, parent). The
                    // others take a third attach flag, which is passed as false.
                    val three = type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                    if (three != null) three.invoke(null, inflater, parent, false)
                    else type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                    // Null marks a success, which mapNotNull drops.
                    null
                } catch (e: Exception) {
                    "${type.simpleName}: ${(e.cause ?: e)}"
                }
            }
        // Comparing with an empty string puts every failure into the one assertion message.
        assertEquals("", failures.joinToString("\n"))
    }
}

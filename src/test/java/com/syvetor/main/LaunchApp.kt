/*
 * Launches MainActivity under Robolectric with native graphics and runs pending main-looper work.
 * It then prints the visible view tree, indented by depth, and renders the decor view into a PNG.
 */
package com.syvetor.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): starts the app from its launcher through the real Application,
 * prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {

    @Test
    fun start() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Idling runs work that the launch posted, so the printed tree and the image show the
        // screen after it.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = controller.get().window.decorView
        println("Screen of ${controller.get().javaClass.name}:")
        print(root, 0)
        // coerceAtLeast(1) keeps createBitmap from being given a zero size, which it rejects. A
        // view that was never laid out yields a 1x1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png (${bitmap.width}x${bitmap.height})")
    }

    private fun print(view: View, depth: Int) {
        // Returning here also skips the whole subtree, so no child of a gone or invisible group is
        // printed.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for an id with no resource entry. runCatching turns that
        // into no name rather than a test failure.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // Empty text is dropped, so only a TextView with content gets a quoted suffix. For
        // example, a Button with id ok and text OK prints as Button #ok "OK".
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}

package com.nordera.xbrowser

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// Helpers of the screen tests: start a screen as the app does, let its queries and timers run, read what it shows.

fun <T : Activity> start(screen: Class<T>, vararg extras: Pair<String, String>): T {
    // Material's SnackbarManager is a static singleton: a bar left current by an earlier test would
    // queue this test's bars behind it, so each screen starts with a fresh one.
    Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
        .apply { isAccessible = true }.set(null, null)
    val intent = Intent(Intent.ACTION_MAIN)
    extras.forEach { intent.putExtra(it.first, it.second) }
    return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
}

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The text of each row that the list shows: a plain row's text or a link row's title. */
fun rows(list: RecyclerView): List<String> {
    list.measure(0, 0)
    list.layout(0, 0, 1000, 3000)
    return (0 until list.childCount).map { list.getChildAt(it) }
        .map { (it as? TextView ?: it.findViewById(R.id.titleText)).text.toString() }
}

fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

fun Intent.screen(): String = component!!.className.substringAfterLast('.')

fun bar(activity: Activity): String? = idle().let {
    activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}

/** Runs the block with the stand-in database reading the given JSON instead of stubs/firestore.json. */
fun withData(json: String, block: () -> Unit) {
    val file = File.createTempFile("firestore", ".json").apply { writeText(json); deleteOnExit() }
    System.setProperty("firestore.data", file.path)
    try { block() } finally { System.clearProperty("firestore.data") }
}

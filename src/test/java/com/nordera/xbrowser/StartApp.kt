package com.nordera.xbrowser

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The README's start example (not part of the tests): the launcher's splash, then the home and its rows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val splash = start(MainActivity::class.java)
        idle(1000)
        val home = Robolectric.buildActivity(MainActivity2::class.java, started(splash)).setup().get()
        idle()
        println("Home rows: " + rows(home.findViewById(R.id.recyclerView)))
    }
}

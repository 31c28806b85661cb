package com.nordera.xbrowser

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    @Test
    fun browserListsItsLinksSearchesAndGoesBack() {
        val browser = start(BrowserActivity::class.java)
        // Rows come from "browserData" in the default data. The hidden progress bar shows the load
        // has finished.
        assertEquals(listOf("News", "Weather"), rows(browser.findViewById(R.id.rvBrow)))
        assertEquals(View.GONE, browser.findViewById<View>(R.id.progressBar8).visibility)
        assertEquals(View.GONE, browser.loadingGif.visibility)
        browser.searchField.setText("cats")
        browser.findViewById<View>(R.id.imageButton3).performClick()
        assertEquals("https://duckduckgo.com/?q=cats", started(browser).getStringExtra("urlWep"))
        browser.findViewById<View>(R.id.imageButton2).performClick()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun browserChecksTheGivenLinkThenRoutesIt() {
        // A listed host shows the status text by 2 s, then by 7 s in total opens XoX and finishes
        // the browser.
        val listed = start(BrowserActivity::class.java, "url" to "xhamster.com")
        val status = listed.findViewById<TextView>(R.id.statusText)
        assertEquals(View.VISIBLE, listed.loadingGif.visibility)
        idle(2000)
        assertEquals("The link is being processed ...", status.text.toString())
        idle(5000)
        assertEquals("XoX", started(listed).screen())
        assertTrue(listed.isFinishing)

        val xnxx = start(BrowserActivity::class.java, "url" to "www.xnxx.com")
        idle(7000)
        assertEquals("xnxx", started(xnxx).getStringExtra("urlWep"))

        // An unlisted host first shows the warning bar and stays open. Three seconds later it
        // opens the web screen with the host unchanged, then finishes.
        val other = start(BrowserActivity::class.java, "url" to "example.org")
        idle(7000)
        assertEquals("Attention!!, The requested website is not part of the application", bar(other))
        assertFalse(other.isFinishing)
        idle(3000)
        started(other).let { assertEquals("MainActivity3" to "example.org", it.screen() to it.getStringExtra("urlWep")) }
        assertTrue(other.isFinishing)
    }

    @Test
    fun moreAppsListsAppNames() {
        val more = start(MoreApps::class.java)
        assertEquals(listOf("Notes", "Maps"), rows(more.findViewById(R.id.recyclerView4)))
        assertEquals(View.GONE, more.findViewById<View>(R.id.progressBar9).visibility)
    }

    @Test
    fun listsSkipAnEmptyOrNullEntry() = withData("""{
        "browserData": [{"t": "A", "b": "B", "url": "", "urlL": "i"}, {"t": "C", "b": "D", "url": "c.org", "urlL": "i"}],
        "appsData": [{"imageUrl": "null", "appName": "Skipped", "appUrl": "u"}, {"imageUrl": "i", "appName": "Kept", "appUrl": "u"}]}""") {
        // The entry with an empty url and the app whose imageUrl is the string "null" are both
        // dropped, leaving one row in each list.
        assertEquals(listOf("C"), rows(start(BrowserActivity::class.java).findViewById<RecyclerView>(R.id.rvBrow)))
        assertEquals(listOf("Kept"), rows(start(MoreApps::class.java).findViewById(R.id.recyclerView4)))
    }
}

package com.nordera.xbrowser

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LinksTest {
    /**
     * Every fragment inflates the same layout, so the list is looked up inside its frame. A search
     * from the activity root would find only the first list.
     */
    private fun list(activity: android.app.Activity, frame: Int) =
        activity.findViewById<View>(frame).findViewById<RecyclerView>(R.id.rvVideoX)

    @Test
    fun webScreenShowsShortsLoadsSitesOrSaysNotReady() {
        // This bare name shows the shorts card and list instead of loading a page, and the
        // progress bar is already hidden.
        val shorts = start(MainActivity3::class.java, "urlWep" to "xnxx")
        assertEquals(View.VISIBLE, shorts.findViewById<View>(R.id.cardX).visibility)
        assertEquals(View.GONE, shorts.findViewById<View>(R.id.progressBar3).visibility)
        // The first layout binds the rows and starts their timers. Titles can be read only after
        // the one-second idle.
        rows(shorts.findViewById(R.id.rvVideo))
        idle(1000)
        assertEquals(listOf("First short", "Second short"), rows(shorts.findViewById(R.id.rvVideo)))

        // A URL with either scheme is loaded into the WebView unchanged.
        val site = start(MainActivity3::class.java, "urlWep" to "https://example.com")
        assertEquals("https://example.com", shadowOf(site.findViewById<WebView>(R.id.wV)).lastLoadedUrl)
        val plain = start(MainActivity3::class.java, "urlWep" to "http://example.com")
        assertEquals("http://example.com", shadowOf(plain.findViewById<WebView>(R.id.wV)).lastLoadedUrl)

        // Text that is neither a known name nor a URL shows the not-ready bar.
        assertEquals("the wep is not ready", bar(start(MainActivity3::class.java, "urlWep" to "nourl")))
    }

    @Test
    fun linkRowRevealsItsTitleAndOpensDownload() {
        val xox = start(XoX::class.java)
        val row = list(xox, R.id.shortsFrame).also { rows(it) }.getChildAt(0)
        assertEquals(View.VISIBLE to View.GONE,
            row.findViewById<View>(R.id.loadingView).visibility to row.findViewById<View>(R.id.contentView).visibility)
        // One second after binding, the loading view hides and the content shows.
        idle(1000)
        assertEquals(View.GONE to View.VISIBLE,
            row.findViewById<View>(R.id.loadingView).visibility to row.findViewById<View>(R.id.contentView).visibility)
        row.performClick()
        // The click passes the row document's "link" as the "link" extra to Download.
        started(xox).let { assertEquals("Download" to "example.com/short1", it.screen() to it.getStringExtra("link")) }
    }

    @Test
    fun xoxShowsItsThreeLists() {
        val xox = start(XoX::class.java)
        rows(list(xox, R.id.shortsFrame))
        idle(1000)
        assertEquals(listOf("First short", "Second short"), rows(list(xox, R.id.shortsFrame)))
        assertEquals(listOf("First video", "Second video"), rows(list(xox, R.id.videosFrame)))
        assertEquals(listOf("First app", "Second app"), rows(list(xox, R.id.appsFrame)))
    }

    /**
     * Shorts and apps drop the entry whose u1 is the string "null", and videos drop the one whose
     * u1 is empty.
     */
    @Test
    fun xoxListsSkipANullTitle() = withData("""{
        "shortsLink": [{"u1": "null", "u2": "", "u3": "", "title": "Skipped"}, {"u1": "s", "u2": "", "u3": "", "title": "Short"}],
        "videosLink": [{"u1": "", "u2": "", "u3": "", "title": "Skipped"}, {"u1": "v", "u2": "", "u3": "", "title": "Video"}],
        "appsLink": [{"u1": "null", "u2": "", "u3": "", "title": "Skipped"}, {"u1": "a", "u2": "", "u3": "", "title": "App"}]}""") {
        val xox = start(XoX::class.java)
        // Loading this data also shows a toast whose text is "null".
        assertEquals("null", ShadowToast.getTextOfLatestToast())
        rows(list(xox, R.id.shortsFrame))
        idle(1000)
        for ((frame, title) in listOf(R.id.shortsFrame to "Short", R.id.videosFrame to "Video", R.id.appsFrame to "App")) {
            assertEquals(listOf(title), rows(list(xox, frame)))
            // Each frame's progress bar ends hidden, even though an entry was skipped.
            assertEquals(View.GONE, xox.findViewById<View>(frame).findViewById<View>(R.id.progressBar5).visibility)
        }
    }

    @Test
    fun downloadChecksTheLinkThenOpensTheVideo() {
        // The extra is copied into the URL field. After 1.5 s the loading views and the field are
        // hidden, and the bar invites a click.
        val download = start(Download::class.java, "link" to "example.com/video1")
        assertEquals("example.com/video1", download.findViewById<EditText>(R.id.urlField).text.toString())
        idle(1500)
        for (part in listOf(R.id.loadingView, R.id.loadingGif, R.id.loadingStatus, R.id.urlField))
            assertEquals(View.GONE, download.findViewById<View>(part).visibility)
        assertEquals("Click to open video to watch", bar(download))
        download.findViewById<View>(R.id.videoView).performClick()
        started(download).let { assertEquals("MainActivity3" to "example.com/video1", it.screen() to it.getStringExtra("urlWep")) }

        // Without an extra the check runs as kind 0. The loading view still ends hidden, but no
        // bar appears.
        val empty = start(Download::class.java)
        idle(1500)
        assertEquals(View.GONE, empty.loadingView!!.visibility)
        assertNull(bar(empty))
    }
}

package com.nordera.xbrowser

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun launcherShowsSplashThenOpensHome() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Built from the package's own launch intent, so the test also checks that MainActivity is
        // the launcher.
        val splash = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // At 900 ms nothing has started yet. The next 100 ms reach the one-second mark, when the
        // home opens and the splash finishes.
        idle(900)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(100)
        assertEquals("MainActivity2", started(splash).screen())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun homeListsCollectionA() {
        val home = start(MainActivity2::class.java)
        assertEquals(listOf("Wikipedia", "Archive"), rows(home.findViewById(R.id.recyclerView)))
        assertEquals(View.GONE, home.progressBar.visibility)
    }

    @Test
    fun homeRowOpensItsLinkAfterOneSecond() {
        val home = start(MainActivity2::class.java)
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        rows(list)
        // Child 1 is the second row, "Archive". One second after the click it shows the toast and
        // opens that document's "link".
        list.getChildAt(1).performClick()
        idle(1000)
        assertEquals("You will be redirected to the requested site", ShadowToast.getTextOfLatestToast())
        assertEquals("archive.org", started(home).getStringExtra("urlWep"))
    }

    /**
     * Types into the home's search field and presses its search button, the same path a user
     * takes.
     */
    private fun search(home: MainActivity2, text: String) {
        home.findViewById<EditText>(R.id.editTextTextPersonName).setText(text)
        home.findViewById<View>(R.id.imageButton5).performClick()
    }

    @Test
    fun homeSearchRoutesListedNamesAndOpensBrowserForOtherText() {
        val home = start(MainActivity2::class.java)
        // A listed domain goes straight to the web screen with its bare name as "urlWep", and "x
        // videos" opens the lists screen. Other text shows the warning bar and then opens the
        // browser with spaces removed, so "my site.org" becomes "mysite.org".
        search(home, "xnxx.com")
        started(home).let { assertEquals("MainActivity3" to "xnxx", it.screen() to it.getStringExtra("urlWep")) }
        search(home, "x videos")
        assertEquals("XoX", started(home).screen())
        search(home, "my site.org")
        assertEquals("Attention!!, The requested website is not part of the application", bar(home))
        // Waits in real time rather than advancing the looper clock. The next line reads the
        // started intent without idling.
        Thread.sleep(2500)
        started(home).let { assertEquals("BrowserActivity" to "mysite.org", it.screen() to it.getStringExtra("url")) }
    }

    @Test
    fun homeButtonsRunTheirActionsAfterTheInterstitial() {
        val home = start(MainActivity2::class.java)
        val screens = mapOf(R.id.imageButton9 to "XoX", R.id.imageButton10 to "BrowserActivity",
            R.id.imageButton11 to "MainActivity3", R.id.imageButton12 to "MoreApps")
        for ((button, screen) in screens) {
            home.findViewById<View>(button).performClick()
            assertEquals(screen, started(home).screen())
        }
        // The web button passes "example.com" as "urlWep".
        home.findViewById<View>(R.id.imageButton11).performClick()
        assertEquals("example.com", started(home).getStringExtra("urlWep"))
        // This button sends an ACTION_VIEW intent carrying a search URL with an empty query.
        home.findViewById<View>(R.id.imageButton7).performClick()
        started(home).let { assertEquals(Intent.ACTION_VIEW to "https://duckduckgo.com/?q=", it.action to it.dataString) }
        // This button only asks through a bar and starts nothing.
        home.findViewById<View>(R.id.imageButton8).performClick()
        assertEquals("Reload The Home ??", bar(home))
        // The image shows a toast with empty text.
        home.findViewById<View>(R.id.imageView2).performClick()
        assertEquals("", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeActionRunsAtOnceWithoutAds() = withData("""{"a": [{"name": "Solo", "link": "solo.org"}]}""") {
        val home = start(MainActivity2::class.java)
        assertEquals(listOf("Solo"), rows(home.findViewById(R.id.recyclerView)))
        home.findViewById<View>(R.id.imageButton9).performClick()
        assertEquals("XoX", started(home).screen())
    }

    @Test
    fun homeButtonsWorkWhenTheAdFailsOrTheLinkIsNotLoaded() = withData("""{"xAds": [{"banner": "b"}]}""") {
        val home = start(MainActivity2::class.java)
        home.findViewById<View>(R.id.imageButton9).performClick()
        assertEquals("XoX", started(home).screen())
        // With checkActivities(true), starting an intent that no activity resolves throws, as on a
        // device. The button is expected to answer with the not-ready toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        home.findViewById<View>(R.id.imageButton7).performClick()
        assertEquals("the link is not ready", ShadowToast.getTextOfLatestToast())
    }
}

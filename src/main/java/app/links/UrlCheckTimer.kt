/*
 * Runs a short countdown for a URL check and acts when it ends. The Download constructor gives
 * kinds 0 and 1, which only hide the loading views. The BrowserActivity constructor gives kind 2,
 * which animates a status text on each tick. When it ends, kind 2 either routes the search field's
 * text to another screen or starts a RedirectTimer.
 */
package app.links

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.nordera.xbrowser.BrowserActivity
import com.nordera.xbrowser.Download
import com.nordera.xbrowser.MainActivity3
import com.nordera.xbrowser.XoX

import kotlin.jvm.internal.Ref

class UrlCheckTimer : CountDownTimer {
    private val kind : Int
    /**
     * A Download activity for kinds 0 and 1, or the tick counter Ref.IntRef for kind 2.
     */
    private val context : Any
    /**
     * The loading ImageView for kinds 0 and 1, or the BrowserActivity for kind 2.
     */
    private val holder : Any
    private val statusText: TextView
    private val urlField: View

    constructor(holder: Download, loadingGif: ImageView, loadingStatus: TextView, urlField: EditText, kindOfData: Int): super(1500,1000){
        kind = kindOfData
        context = holder
        this.holder = loadingGif
        statusText = loadingStatus
        this.urlField = urlField
    }

    /**
     * Lasts 7 seconds with 1-second ticks.
     */
    constructor(counter: Ref.IntRef, loadingStatus: TextView, activity: BrowserActivity, urlField: View): super(7000,1000){
        kind = 2
        this.context = counter
        statusText = loadingStatus
        holder = activity
        this.urlField = urlField
    }
    override fun onTick(millisUntilFinished: Long) {
        when(kind){
            0->return
            1->return
            else->{
                val counter : Ref.IntRef = context as Ref.IntRef
                // The counter cycles 1, 2, 3 and then resets to 0, so the suffix runs ".", "..",
                // "..." and starts over. A value above 3 on entry gives an empty suffix.
                counter.element++
                statusText.text = "The link is being processed ${when(counter.element){
                    1->{"."}
                    2->{".."}
                    3->{"..."}
                    else-> ""
                }}"
                if (counter.element == 3) counter.element = 0
            }
        }
    }

    override fun onFinish() {
        when(kind){
            0->{
                context as Download
                context.loadingView!!.visibility = View.GONE
                holder as ImageView
                holder.visibility = View.GONE
                statusText.visibility = View.GONE
                urlField.visibility = View.GONE
            }
            // Same as kind 0, plus a long Snackbar on the URL field.
            1->{
                context as Download
                context.loadingView!!.visibility = View.GONE
                holder as ImageView
                holder.visibility = View.GONE
                statusText.visibility = View.GONE
                urlField.visibility = View.GONE
                Snackbar.make(urlField, "Click to open video to watch", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show()
            }
            else->{
                holder as BrowserActivity
                holder.loadingGif!!.visibility = View.GONE
                val text = holder.searchField!!.text.toString()
                // Every space is removed before matching, and the match is exact and
                // case-sensitive.
                val url = text.replace(" ", "")
                val loadRedirActivity = Intent(holder, MainActivity3::class.java)
                // The cases below are fixed strings. A typed value that is not in either list
                // falls to the default branch.
                when(url){
                    "xvideo","xvideos", "pornhub", "hot", "xhamster", "www.xvideo.com","www.xvideos.com",
                    "www.xvideo.net", "www.xvideos.net", "xvideo.net", "xvideo.com", "xvideos.com", "xvideos.net",
                    "http://www.xvideo.com", "http://www.xvideo.net", "http://www.xvideos.com", "http://www.xvideos.net",
                    "pornhub.com", "pornhub.net", "www.pornhub.com", "www.pornhub.net", "http://www.pornhub.com",
                    "www.xhamster.com", "www.xhamster.net", "xhamster.com", "xhamster.net", "http://www.xhamster.com",
                    "http://www.xhamster.net"->{
                        holder.startActivity(Intent(holder, XoX::class.java))
                        holder.finish()
                    }
                    "xnxx", "www.xnxx.com", "http://www.xnxx.com", "xnxx.com"->{
                        // Each form in this list sends the same fixed extra value, not what was
                        // typed.
                        loadRedirActivity.putExtra("urlWep", "xnxx")
                        holder.startActivity(loadRedirActivity)
                        holder.finish()
                    }
                    else->{
                        // The indefinite Snackbar stays until dismissed. Meanwhile the
                        // RedirectTimer opens MainActivity3 with the spaceless text 3 seconds
                        // later and finishes this activity.
                        Snackbar.make(
                            urlField,
                            "Attention!!, The requested website is not part of the application",
                            Snackbar.LENGTH_INDEFINITE
                        ).show()
                        RedirectTimer(holder, url).start()
                    }
                }
            }
        }
    }

}

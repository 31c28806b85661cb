/*
 * Delays a screen change or a row reveal until a countdown ends; nothing happens on each tick. The
 * constructor sets the duration and a kind, and onFinish branches on that kind, casting context
 * and data to the types the kind expects.
 */
package app.links

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import adapters.LinkViewHolder

import com.nordera.xbrowser.BrowserActivity
import com.nordera.xbrowser.MainActivity
import com.nordera.xbrowser.MainActivity2
import com.nordera.xbrowser.MainActivity3

import kotlin.jvm.internal.Ref

import models.VideoItem

class RedirectTimer: CountDownTimer {
    private val context: Any
    private val data:Any
    private val kindOfTimer : Int

    /**
     * Runs 1 second. The kind comes from the caller: 1 expects a MainActivity and an Intent, and 2
     * expects a MainActivity2 and a URL string.
     */
    constructor(holder: AppCompatActivity, data: Any, kind: Int): super(1000,1000){
        this.context = holder
        this.data = data
        kindOfTimer = kind
    }

    /**
     * Runs 3 seconds, then opens MainActivity3 with the URL as the "urlWep" extra and finishes
     * this activity.
     */
    constructor(holder: BrowserActivity, url: String): super(3000,1000){
        this.context = holder
        data = url
        kindOfTimer = 0
    }

    /**
     * Kind 3 falls to the else branch. That branch hides the row's loading view, shows its content
     * and sets the title from the VideoItem held in the Ref.
     */
    constructor(holder: LinkViewHolder, link: Ref.ObjectRef<*>): super(1000,3000){
        this.context = holder
        data = link
        kindOfTimer = 3
    }


    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        when(kindOfTimer){
            0->{
                this.context as BrowserActivity
                val redir = Intent(context, MainActivity3::class.java)
                Toast.makeText(context, "You will be redirected to the requested site", Toast.LENGTH_SHORT).show()
                redir.putExtra("urlWep", data as String)
                context.startActivity(redir)
                context.finish()
            }
            1->{
                this.context as MainActivity
                context.startActivity(data as Intent)
                context.finish()
            }
            2->{
                this.context as MainActivity2
                val redir = Intent(context , MainActivity3::class.java)
                Toast.makeText(context, "You will be redirected to the requested site", Toast.LENGTH_SHORT).show()
                redir.putExtra("urlWep", data as String)
                // Unlike kinds 0 and 1, this branch leaves the current activity open.
                context.startActivity(redir)
            }
            else->{
                this.context as LinkViewHolder
                context.loadingView.visibility = View.GONE
                context.contentView.visibility = View.VISIBLE
                context.titleText.text = (data as Ref.ObjectRef<VideoItem>).element.title
            }
        }
    }
}

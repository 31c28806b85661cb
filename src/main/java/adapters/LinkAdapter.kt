/*
 * Binds link rows. Each item is either a VideoItem or a document rebuilt as one. It is stored in a
 * shared reference that both RedirectTimer, given the holder, and the click listener receive.
 * Every bind first puts the row back in its loading state, so a recycled holder starts hidden
 * again until the timer for its new position runs.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.links.RedirectTimer

import com.google.firebase.firestore.QueryDocumentSnapshot
import com.nordera.xbrowser.Download
import com.nordera.xbrowser.R

import kotlin.jvm.internal.Ref

import models.VideoItem

/**
 * Looks up the three views of item_link once, when the holder is created, so every later bind
 * reuses them.
 */
class LinkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val loadingView: View = view.findViewById(R.id.loadingView)
    val contentView: View = view.findViewById(R.id.contentView)
    val titleText: TextView = view.findViewById(R.id.titleText)
}

/**
 * Link rows: VideoItems, or "shortsLink" documents read as VideoItems (their "link" as u3). A row
 * shows its loading view until RedirectTimer kind 3 reveals the title; a click opens Download.
 */
class LinkAdapter(private val context: Context) : RecyclerView.Adapter<LinkViewHolder>() {
    var items: List<Any> = ArrayList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LinkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_link, parent, false))

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        val item = items[position]
        // This reference object is what RedirectTimer and the click listener share. The listener
        // reads element when clicked, not when bound.
        val link = Ref.ObjectRef<VideoItem>()
        // A document maps "link" to u3 and "title" to title, with a missing field becoming an
        // empty string. An item of any other type fails the cast with a ClassCastException.
        link.element = item as? VideoItem ?: (item as QueryDocumentSnapshot).let {
            VideoItem("", "", it.getString("link") ?: "", it.getString("title") ?: "")
        }
        // Reset on every bind because holders are recycled. Without it a reused row would keep the
        // visibility left from its previous position.
        holder.loadingView.visibility = View.VISIBLE
        holder.contentView.visibility = View.GONE
        RedirectTimer(holder, link).start()
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, Download::class.java).putExtra("link", link.element.u3))
        }
    }
}

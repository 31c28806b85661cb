package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.links.RedirectTimer

import com.google.firebase.firestore.QueryDocumentSnapshot
import com.nordera.xbrowser.MainActivity2

import models.VideoItem

/**
 * A list of names. The kind says what its items are: 0 the home's "a" documents (a click hands the
 * document's "link" to RedirectTimer kind 2), 1 AppItems, 2 LinkItems, and any other VideoItems.
 */
class ItemAdapter(private val context: Context, private val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<Any> = ArrayList()

    fun setItems(items: List<Any>) {
        this.items = items
    }

    fun updateItems(items: List<Any>) = setItems(items)

    override fun getItemCount() = items.size

    // The context may be an activity that is not attached yet, so the row takes the parent's.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = when (kind) {
            0 -> (item as QueryDocumentSnapshot).getString("name")
            1 -> (item as AppItem).appName
            2 -> (item as LinkItem).title
            else -> (item as VideoItem).title
        }
        if (kind == 0) holder.itemView.setOnClickListener {
            RedirectTimer(context as MainActivity2, (item as QueryDocumentSnapshot).getString("link") ?: "", 2).start()
        }
    }
}

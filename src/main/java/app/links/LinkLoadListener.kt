/*
 * Turns a Firestore query result into list rows for one of six screens, chosen by the integer kind
 * given at construction. Each branch casts target, holder and result to the types it expects and
 * walks the snapshot's documents. It copies named string fields into the shared Ref holders and
 * skips documents whose key field is empty or the text "null". It then appends an item to the
 * screen's list and refreshes its adapter or hides its progress bar. The Ref objects belong to the
 * caller, so after the loop they keep the last document's values.
 */
package app.links

import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import adapters.AppItem
import adapters.ItemAdapter
import adapters.LinkAdapter
import adapters.LinkItem

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot
import com.nordera.xbrowser.BrowserActivity
import com.nordera.xbrowser.MainActivity2
import com.nordera.xbrowser.MoreApps

import java.io.Serializable
import java.util.ArrayList

import kotlin.jvm.internal.Ref

import models.VideoItem

class LinkLoadListener : OnSuccessListener<Any?> {
    private val titleRef: Ref.ObjectRef<String?>
    private val bodyRef: Ref.ObjectRef<String?>
    private val urlRef: Ref.ObjectRef<String?>
    /**
     * Holds a Ref.ObjectRef<String?> for kinds 0 to 3, used as the fourth string field, or a
     * Ref.IntRef for the other kinds, used as a running counter. It is typed Serializable so
     * either can be stored.
     */
    private val imgRef: Serializable
    private val target: Any
    private val holder: Any
    /**
     * Selects the branch in onSuccess. A kind that does not match the stored target and holder
     * types ends in a ClassCastException there.
     */
    private val kind: Int

    /**
     * Used with a fragment and its RecyclerView adapter, as FakeSiteFragment does with kind 1.
     */
    constructor(target: Fragment,
                titleRef: Ref.ObjectRef<String?>,
                bodyRef: Ref.ObjectRef<String?>,
                urlRef: Ref.ObjectRef<String?>,
                imgRef: Ref.ObjectRef<String?>,
                holder: RecyclerView.Adapter<*>,
                kind: Int) {
        this.kind = kind
        this.target = target
        this.titleRef = titleRef
        this.bodyRef = bodyRef
        this.urlRef = urlRef
        this.imgRef = imgRef
        this.holder = holder
    }

    /**
     * Accepts any target and a KeyEvent.Callback holder, which covers views such as ProgressBar as
     * well as activities such as MainActivity2.
     */
    constructor(titleRef: Ref.ObjectRef<String?>,
                bodyRef: Ref.ObjectRef<String?>,
                urlRef: Ref.ObjectRef<String?>,
                imgRef: Serializable, target: Any,
                holder: KeyEvent.Callback, kind: Int) {
        this.kind = kind
        this.titleRef = titleRef
        this.bodyRef = bodyRef
        this.urlRef = urlRef
        this.imgRef = imgRef
        this.target = target
        this.holder = holder
    }

    override fun onSuccess(result: Any?) {
        when (kind){
            0->{
                val imgRef = imgRef as Ref.ObjectRef<String?>
                val target = target as BrowserActivity
                val holder = holder as ProgressBar
                val value = result as QuerySnapshot
                // Every document needs all four fields. A missing field makes getString return
                // null, and the !! then throws, ending the loop.
                for (i in value){
                    titleRef.element = i.getString("t")!!
                    bodyRef.element = i.getString("b")!!
                    urlRef.element = i.getString("url")!!
                    imgRef.element = i.getString("urlL")!!
                    // A document whose url is empty or the literal text "null" is skipped.
                    if (urlRef.element  !=  "null" && urlRef.element  !=  ""){
                        target.items.add(LinkItem(urlRef.element!!, titleRef.element!!, bodyRef.element!!, imgRef.element!!))
                        // Hidden after the first accepted document. The list is refreshed once per
                        // accepted document.
                        holder.visibility = View.GONE
                        target.adapter.notifyDataSetChanged()
                    }else continue
                }
            }
            1 -> {
                val target = target as FakeSiteFragment
                val imgRef = imgRef as Ref.ObjectRef<String?>
                val holder = holder as LinkAdapter
                val value = result as QuerySnapshot
                // Shown while rows are added. If the snapshot is empty or every title is rejected,
                // it stays visible.
                target.progressBar.visibility = View.VISIBLE
                for (i in value){
                    // Kinds 1 to 3 read the same fields u1, u2, u3 and title, and filter on u1
                    // rather than on the URL.
                    titleRef.element = i.getString("u1")!!
                    bodyRef.element = i.getString("u2")!!
                    urlRef.element = i.getString("u3")!!
                    imgRef.element = i.getString("title")!!
                    if (titleRef.element !=  "null" && titleRef.element !=  ""){
                        target.items.add(VideoItem(titleRef.element!!, bodyRef.element!!, urlRef.element!!, imgRef.element!!))
                        // Points the adapter at the fragment's own list each time, so the adapter
                        // and the fragment share one list.
                        holder.items = target.items
                        holder.notifyDataSetChanged()
                        target.progressBar.visibility = View.GONE
                    }else {
                        // Each rejected document shows its own short toast.
                        Toast.makeText(target.context, "null", Toast.LENGTH_SHORT).show()
                        continue
                    }
                }
            }
            2 -> {
                val target = target as VideoFragment
                val imgRef = imgRef as Ref.ObjectRef<String?>
                val holder = holder as ItemAdapter
                val value = result as QuerySnapshot
                target.progressBar.visibility = View.VISIBLE
                for (i in value){
                    titleRef.element = i.getString("u1")!!
                    bodyRef.element = i.getString("u2")!!
                    urlRef.element = i.getString("u3")!!
                    imgRef.element = i.getString("title")!!
                    if (titleRef.element !=  "null" && titleRef.element !=  ""){
                        target.items.add(VideoItem(titleRef.element!!, bodyRef.element!!, urlRef.element!!, imgRef.element!!))
                        // Kinds 2 and 3 pass the list through updateItems instead of assigning it.
                        holder.updateItems(target.items)
                        holder.notifyDataSetChanged()
                        target.progressBar.visibility = View.GONE
                    }else {
                        Toast.makeText(target.context, "null", Toast.LENGTH_SHORT).show()
                        continue
                    }
                }
            }
            3 -> {
                val target = target as AppsFragment
                val imgRef = imgRef as Ref.ObjectRef<String?>
                val holder = holder as ItemAdapter
                val value = result as QuerySnapshot
                target.progressBar.visibility = View.VISIBLE
                for (i in value){
                    titleRef.element = i.getString("u1")!!
                    bodyRef.element = i.getString("u2")!!
                    urlRef.element = i.getString("u3")!!
                    imgRef.element = i.getString("title")!!
                    if (titleRef.element !=  "null" && titleRef.element !=  ""){
                        target.items.add(VideoItem(titleRef.element!!, bodyRef.element!!, urlRef.element!!, imgRef.element!!))
                        holder.updateItems(target.items)
                        holder.notifyDataSetChanged()
                        target.progressBar.visibility = View.GONE
                    }else {
                        Toast.makeText(target.context, "null", Toast.LENGTH_SHORT).show()
                        continue
                    }
                }
            }
            4 -> {
                val imgRef = imgRef as Ref.IntRef
                val target = target as ArrayList<AppItem>
                val holder = holder as MainActivity2
                val value = result as QuerySnapshot
                for (i in value){
                    titleRef.element = i.getString("imageUrl")!!
                    bodyRef.element = i.getString("appName")!!
                    urlRef.element = i.getString("appUrl")!!
                    // The counter rises before the check, so rejected documents still use up a
                    // number. Starting from 0 with documents valid, empty and valid, the two items
                    // get 1 and 3.
                    imgRef.element++
                    if (titleRef.element !=  "null" && titleRef.element !=  ""){
                        // Items only go into the passed list; no adapter is notified in this
                        // branch.
                        target.add(AppItem(titleRef.element!!, bodyRef.element!!, urlRef.element!!, imgRef.element))
                    }else continue
                }
                // Runs after the loop, so the bar is hidden even when the snapshot is empty. The
                // other branches hide it only when a document is accepted.
                holder.progressBar!!.visibility = View.GONE
            }
            else->{
                // Any kind other than 0 to 4 lands here and expects a MoreApps target with a
                // ProgressBar holder.
                val imgRef = imgRef as Ref.IntRef
                val target = target as MoreApps
                val holder = holder as ProgressBar
                val value = result as QuerySnapshot
                for (i in value){
                    titleRef.element = i.getString("imageUrl")!!
                    bodyRef.element = i.getString("appName")!!
                    urlRef.element = i.getString("appUrl")!!
                    imgRef.element++
                    if (titleRef.element  !=  "null" && titleRef.element  !=  ""){
                        target.items.add(AppItem(titleRef.element!!, bodyRef.element!!, urlRef.element!!, imgRef.element))
                        holder.visibility = View.GONE
                        target.adapter.notifyDataSetChanged()
                    }else continue
                }
            }
        }
    }

}

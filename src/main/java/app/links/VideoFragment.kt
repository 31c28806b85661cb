/*
 * Fetches one collection each time the view is created and hands the success result to a
 * LinkLoadListener. The listener gets the fragment, four empty references, the adapter and the
 * fragment's kind. The list gets its adapter and layout after the listener is registered, so it is
 * set up by the time the result arrives on the main thread.
 */
package app.links

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.ItemAdapter

import com.google.firebase.firestore.FirebaseFirestore
import com.nordera.xbrowser.R

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import models.VideoItem

/**
 * Lists the titles of "videosLink" through LinkLoadListener kind 2. AppsFragment lists "appsLink"
 * the same way, with kind 3.
 */
open class VideoFragment(private val collection: String = "videosLink", private val kind: Int = 2) : Fragment() {
    val items = ArrayList<VideoItem>()
    /**
     * Assigned in onCreateView before the fetch starts, so the listener finds it set when it
     * reaches it through the fragment.
     */
    lateinit var progressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_faked_xn_site, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvVideoX)
        progressBar = view.findViewById(R.id.progressBar5)
        // The adapter kind is 3 for both fragments, which shows VideoItem titles. The fragment's
        // own kind goes only to the listener.
        val adapter = ItemAdapter(requireContext(), 3)
        FirebaseFirestore.getInstance().collection(collection).get().addOnSuccessListener(
            LinkLoadListener(this, Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), adapter, kind)
        )
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        return view
    }
}

class AppsFragment : VideoFragment("appsLink", 3)

/*
 * Builds a single-column list screen from the Firestore collection "shortsLink". onCreateView
 * wires the views, creates a LinkAdapter and hands it with this fragment to a LinkLoadListener of
 * kind 1, which fills items and refreshes the adapter when the query succeeds. A second query on
 * "xAds" only refreshes the adapter.
 */
package app.links

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.LinkAdapter

import com.google.firebase.firestore.FirebaseFirestore
import com.nordera.xbrowser.R

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import models.VideoItem

class FakeSiteFragment: Fragment() {

    /**
     * LinkLoadListener appends to this list and hands it to the adapter. It is not cleared here,
     * so a second onCreateView adds the same documents again.
     */
    val items= ArrayList<VideoItem>()
    private lateinit var recyclerView: RecyclerView
    /**
     * Must be assigned before the query's success callback, because the listener reads it through
     * this fragment.
     */
    lateinit var progressBar: ProgressBar
    private val firestore = FirebaseFirestore.getInstance()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_faked_xn_site, container, false)
        recyclerView = view.findViewById(R.id.rvVideoX)
        progressBar = view.findViewById(R.id.progressBar5)
        val adapter = LinkAdapter(requireContext())
        // Scratch holders the listener overwrites for each document. Nothing here reads them
        // afterwards.
        val titleRef = Ref.ObjectRef<String?>()
        val bodyRef = Ref.ObjectRef<String?>()
        val urlRef = Ref.ObjectRef<String?>()
        val imgRef = Ref.ObjectRef<String?>()
        firestore.collection("shortsLink").get().addOnSuccessListener(
            LinkLoadListener(
                this,
                titleRef,
                bodyRef,
                urlRef,
                imgRef,
                adapter,
                1
            )
        )
        var adsLoaded = false
        firestore.collection("xAds").get().addOnSuccessListener {
            adsLoaded = true
            adapter.notifyDataSetChanged()
        }
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager(requireContext(), 1).let {
            recyclerView.adapter = adapter
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.layoutManager = it
        }
        return view
    }
}

// Stand-in for Firestore, which no registry serves: the called members only. Each get() reads the
// collection from a JSON file of {"collection": [{field: value}, ...]}: the system property
// firestore.data names it, else stubs/firestore.json. It answers with real play-services Tasks.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class FirebaseFirestore private constructor() {
    fun collection(path: String) = CollectionReference(path)

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseFirestore()
    }
}

class CollectionReference(private val path: String) {
    fun get(): Task<QuerySnapshot> = try {
        val file = File(System.getProperty("firestore.data") ?: "stubs/firestore.json")
        val documents = JSONObject(file.readText()).optJSONArray(path) ?: JSONArray()
        Tasks.forResult(QuerySnapshot((0 until documents.length()).map { QueryDocumentSnapshot(documents.getJSONObject(it)) }))
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}

class QuerySnapshot(private val documents: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    val isEmpty get() = documents.isEmpty()

    override fun iterator() = documents.iterator()
}

class QueryDocumentSnapshot(private val data: JSONObject) {
    fun getString(field: String): String? = if (data.isNull(field)) null else data.getString(field)

    fun getBoolean(field: String): Boolean? = if (data.isNull(field)) null else data.getBoolean(field)
}

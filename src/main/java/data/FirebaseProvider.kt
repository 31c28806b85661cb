package data

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore

/** The app's Firestore under short names: firestore().a(collection) picks a collection, .a() reads it. */
object FirebaseProvider {
    fun firestore() = this

    fun a(collection: String) = Collection(FirebaseFirestore.getInstance().collection(collection))

    class Collection(private val reference: CollectionReference) {
        fun a() = reference.get()
    }
}

package ui

/** The Snackbar under the name the screens use: make(view, text, duration), setAction, show. */
typealias MessageBar = com.google.android.material.snackbar.Snackbar

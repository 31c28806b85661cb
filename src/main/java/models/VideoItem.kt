package models

/** A link row: u3 is the link that a click opens in Download, title is what the row shows. */
class VideoItem(val u1: String, val u2: String, val u3: String, val title: String)

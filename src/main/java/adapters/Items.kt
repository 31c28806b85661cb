package adapters

/** A row of the browser's grid, read from "browserData" by LinkLoadListener kind 0. */
class LinkItem(val url: String, val title: String, val body: String, val img: String)

/** An app of "appsData", read by LinkLoadListener kinds 4 and 5; number counts the apps read. */
class AppItem(val imageUrl: String, val appName: String, val appUrl: String, val number: Int)

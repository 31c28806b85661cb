package history

/** The adapter type of the browser's history list, which BrowserActivity declares and never fills. */
class HistoryAdapter

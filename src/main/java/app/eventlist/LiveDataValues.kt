package app.eventlist

import androidx.lifecycle.LiveData

/** The value the live data holds now, or null when none was set. */
internal fun <T> LiveData<T>.current(): T? = value

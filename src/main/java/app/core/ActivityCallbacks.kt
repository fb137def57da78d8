package app.core

import com.chad.library.adapter.base.listener.OnItemClickListener

/** Screens implementing it receive their list adapter's item clicks. */
typealias ActivityCallbacks = OnItemClickListener

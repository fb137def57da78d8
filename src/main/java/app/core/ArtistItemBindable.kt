package app.core

import com.chad.library.adapter.base.module.LoadMoreModule

/** Adapters implementing it get BaseQuickAdapter's loadMoreModule. */
typealias ArtistItemBindable = LoadMoreModule

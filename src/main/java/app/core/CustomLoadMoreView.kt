package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrilor.game.pbn.R

/**
 * The lists' load-more footer (layout view_gallery_load_more); the end of the list shows the
 * same view as a finished load.
 */
class CustomLoadMoreView : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.view_gallery_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.iv_loading)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.view_loading_complete)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.view_loading_complete)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.view_loading_error)
}

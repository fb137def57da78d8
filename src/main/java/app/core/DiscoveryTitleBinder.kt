/*
 * Binds a Discovery title row: it sets tv_title and toggles tv_see_all by showSeeAll. It forwards
 * clicks on the binding's seeAll view to penetrateClick with the item, the adapter position and an
 * empty string, and nothing happens when penetrateClick is null.
 */
package app.core

import android.view.View
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingItemBinder
import com.ralrilor.game.pbn.databinding.ItemDiscoveryTitleBinding

/**
 * Binder for title in Discovery items list
 */
class DiscoveryTitleBinder(
    var penetrateClick: ((View, Any, Int, String) -> Unit)? = null
) : BaseBindingItemBinder<DiscoveryTitleData, ItemDiscoveryTitleBinding>() {

    override fun convert(holder: BaseItemBinderViewHolder, data: DiscoveryTitleData) {
        holder.setText(R.id.tv_title, data.title)
            .setVisible(R.id.tv_see_all, data.showSeeAll)

        with(holder.binding) {
            seeAll.setOnClickListener { view ->
                penetrateClick?.invoke(view, data, holder.adapterPosition, "")
            }
        }
    }
}

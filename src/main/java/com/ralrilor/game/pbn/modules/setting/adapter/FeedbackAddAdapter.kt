/*
 * Adapter for the feedback picture list: each item is routed by its class to a binder, so
 * SelectPicBean rows load their chosen image Uri into imPic and AddPicBean rows inflate the
 * add-picture layout.
 */
package com.ralrilor.game.pbn.modules.setting.adapter

import android.net.Uri
import app.core.loadImg
import com.chad.library.adapter.base.BaseBinderAdapter
import com.ralrilor.game.pbn.common.base.BaseBindingItemBinder
import com.ralrilor.game.pbn.databinding.ItemFeedbackAddPicBinding
import com.ralrilor.game.pbn.databinding.ItemFeedbackSelectPicBinding

class FeedbackAddAdapter : BaseBinderAdapter() {

    /**
     * Binders are registered by runtime class, so one list may mix picked images and add entries
     * in any order.
     */
    init {
        addItemBinder(SelectPicBean::class.java, SelectPicBinder())
        addItemBinder(AddPicBean::class.java, AddPicBinder())
    }

    data class SelectPicBean(val img: Uri)
    class AddPicBean()

    class SelectPicBinder : BaseBindingItemBinder<SelectPicBean, ItemFeedbackSelectPicBinding>() {

        override fun convert(holder: BaseItemBinderViewHolder, data: SelectPicBean) {

            holder.binding.imPic.loadImg {

                imgRes = data.img
            }
        }
    }

    class AddPicBinder : BaseBindingItemBinder<AddPicBean, ItemFeedbackAddPicBinding>() {

        override fun convert(holder: BaseItemBinderViewHolder, data: AddPicBean) {


        }
    }
}

/*
 * Shows the shade backgrounds in a four-column grid, previews the chosen one in shadeView and
 * saves its list position in the key-value store. A click saves the position first, then updates
 * the preview and the highlighted cell. On open, the saved position is read back and checked
 * against the list before it is shown.
 */
package com.ralrilor.game.pbn.modules.setting

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.databinding.ActivityShadeColorBinding
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.setting.adapter.ShadeColorAdapter
import app.core.AnalyticsTracker
import app.core.ShadeBackgrounds

class ShadeColorActivity : BaseActivity<ActivityShadeColorBinding>() {

    override fun initData(savedInstanceState: Bundle?) {
        initView()
        AnalyticsTracker.logPageView("page_shadow")
    }

    private fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        setupList()
    }

    private fun setupList() {
        // The same list feeds the adapter and the preview, so a click position indexes straight
        // into it.
        val shadeResIdArray = ShadeBackgrounds.getShadeBackgroundIds().asList()
        (binding.recycleShade.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // With four columns, 10 shades would lay out as rows of 4, 4 and 2.
        binding.recycleShade.layoutManager = GridLayoutManager(this, 4)
        val shadeColorAdapter = ShadeColorAdapter()
        binding.recycleShade.adapter = shadeColorAdapter
        shadeColorAdapter.setList(shadeResIdArray)
        shadeColorAdapter.setOnItemClickListener { adapter, view, position ->
            KVDaoHelper.putKVIntValue(KVDaoHelper.SHADER_RES_POSITION, position)
            binding.shadeView.setBitmapRes(shadeResIdArray[position])
            shadeColorAdapter.selectPosition(position)
            AnalyticsTracker.logClick("page_shadow", "pos_switch")
            AnalyticsTracker.logEvent("click_setting_shadow_success")
        }
        // Fall back to the first shade when the stored position is out of range
        var shaderResPosition = KVDaoHelper.getKVIntValue(KVDaoHelper.SHADER_RES_POSITION)
        if (shaderResPosition < 0 || shaderResPosition >= shadeResIdArray.size) {
            shaderResPosition = 0
        }
        // For example, a stored 7 with only 5 shades becomes 0, so the first shade is previewed
        // and highlighted.
        binding.shadeView.setBitmapRes(shadeResIdArray[shaderResPosition])
        shadeColorAdapter.selectPosition(shaderResPosition)
    }

}

/*
 * Shows the list of notification settings and lets the user switch each one on or off. The view
 * model supplies the list through LiveData, and each emission replaces the adapter's contents. A
 * tap on an item's switch flips that entity's isOpen flag in place, saves it through the view
 * model, toggles the switch view by hand and logs the new state.
 */
package com.ralrilor.game.pbn.modules.setting

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.core.AnalyticsTracker
import app.core.DimenHelper
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.databinding.ActivityNotifySettingBinding
import com.ralrilor.game.pbn.modules.setting.adapter.NotifyAdapter
import com.ralrilor.game.pbn.modules.setting.vm.NotifyViewModel
import com.ralrilor.game.pbn.modules.setting.widget.SuperOvalSwitchButton
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class NotifySettingActivity : BaseActivity<ActivityNotifySettingBinding>(), OnItemChildClickListener {
  
  val viewModel: NotifyViewModel by viewModels()
  val adapter: NotifyAdapter by lazy { NotifyAdapter() }
  
  private fun initRecyclerView() {
    binding.rvNotifyList.adapter = adapter
    val divider1 =
      DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
        setDrawable(GradientDrawable().apply {
          setColor(resources.getColor(R.color.color_F4F0F2))
          // A vertical DividerItemDecoration takes its line thickness from the drawable's height,
          // so this gives a divider one dp_1 tall; the width of 0 is not used for the thickness.
          setSize(0, DimenHelper.instance.getDimension(R.dimen.dp_1).toInt())
        })
      }
    binding.rvNotifyList.addItemDecoration(divider1)
    // Only taps on the switch_notify child are sent to onItemChildClick; taps elsewhere on a row
    // are ignored.
    adapter.addChildClickViewIds(R.id.switch_notify)
    adapter.setOnItemChildClickListener(this)
  }
  
  override fun initData(savedInstanceState: Bundle?) {
    viewModel.getNotifyLiveData().observe(this) {
      adapter.setList(it)
    }
    // The observer is registered just above, so the list loaded here reaches the adapter when it
    // arrives, even though the RecyclerView is set up after this call.
    viewModel.loadNotifySettings()
    initRecyclerView()
    binding.imageBack.setOnClickListener {
      finish()
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    AnalyticsTracker.logEvent("page_notificationsetup")
  }
  
  override fun onItemChildClick(
    adapter: BaseQuickAdapter<*, *>, view: View, position: Int
  ) {
    if (adapter is NotifyAdapter) {
      val notifySettingEntity = adapter.data[position]
      // The entity in the adapter's data is changed in place and the item is not rebound, so the
      // switch view has to be toggled separately below to match.
      notifySettingEntity.isOpen = !notifySettingEntity.isOpen
      viewModel.saveNotifySetting(notifySettingEntity)
      when (view) {
        is SuperOvalSwitchButton -> {
          view.toggle()
        }
      }
      // Any notifyType other than these three logs an empty position string.
      val pos = when (notifySettingEntity.notifyType) {
        "color" -> "pos_colorprogress"
        "daily" -> "pos_updatecontent"
        "other" -> "pos_other"
        else -> ""
      }
      // This is read after the flip, so it records the new state: a switch that was off logs "on".
      val state = if (notifySettingEntity.isOpen) "on" else "off"
      AnalyticsTracker.logClick("page_notificationsetup", pos, mapOf("notification_state" to state))
    }
  }
}

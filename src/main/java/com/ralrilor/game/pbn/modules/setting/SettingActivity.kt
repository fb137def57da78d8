/*
 * Settings screen that sends every row's click to one onClick dispatcher, which opens the matching
 * screen or dialog and logs a click event. The notification row and the logout text appear only
 * when the reward config enables notifications or a user open id exists. A collapsing-toolbar
 * listener and a scroll listener decide where the title appears and when the action bar shows. The
 * completed-filter switch is saved as soon as it is tapped, but a FilterState event is posted only
 * in onStop, and only when the switch differs from the value last read or posted. The shade
 * preview is reloaded on each onResume.
 */
package com.ralrilor.game.pbn.modules.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import app.core.AnalyticsTracker
import app.core.AppBarStateListener
import app.core.EventBus as EventDispatcher
import app.core.FilterState
import app.core.RewardConfig
import app.core.ShadeBackgrounds
import app.core.StringResources
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.databinding.ActivitySettingBinding
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.mine.ui.LogoutDialog
import com.ralrilor.game.pbn.modules.setting.vm.UniversalSettingViewModel
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.UserViewModel
import com.ralrilor.game.pbn.modules.user.login.LoginFlow
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SettingActivity : BaseActivity<ActivitySettingBinding>(), View.OnClickListener {
  
  private val viewModel: UniversalSettingViewModel by viewModels()
  
  private val titleStr: String by lazy { getString(R.string.setting) }
  
  private fun initView() {
    binding.toolbarLayout.title = titleStr
    binding.backImage.setOnClickListener(this)
    binding.tipsColorLayout.setOnClickListener(this)
    binding.userProtocolLayout.setOnClickListener(this)
    binding.privacyProtocolLayout.setOnClickListener(this)
    binding.fluencyLayout.setOnClickListener(this)
    binding.cacheLayout.setOnClickListener(this)
    binding.notifyLayout.setOnClickListener(this)
    binding.logoutText.setOnClickListener(this)
    // The notification row is shown only when notifyConfig.isAllEnabled() is true; otherwise it is
    // GONE and cannot be tapped.
    binding.notifyLayout.visibility =
      if (RewardConfig.instance.notifyConfig.isAllEnabled()) View.VISIBLE else View.GONE
    binding.logoutText.visibility = if (UserManager.hasOpenId()) View.VISIBLE else View.GONE
    
    //监听收缩、展开状态
    binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
      override fun onStateChanged(appBarLayout: AppBarLayout, appBarState: Int) {
        // In state 2 the collapsing title is cleared and toolbarTitle shows the title. Any other
        // state reverses this, so the title appears in only one place at a time.
        if (appBarState == 2) {
          binding.toolbarLayout.title = ""
          binding.toolbarTitle.text = titleStr
          binding.toolbarTitle.visibility = View.VISIBLE
        } else {
          binding.toolbarTitle.visibility = View.GONE
          binding.toolbarLayout.title = titleStr
        }
      }
    })
    // The threshold is dp_12 in pixels. For example, if dp_12 is 36px, scrollY 37 shows the bar
    // and its shadow, and 36 or less hides them again. INVISIBLE keeps their layout space, so the
    // content does not jump.
    binding.contentScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
      if (scrollY > resources.getDimension(R.dimen.dp_12)) {
        binding.actionBarView.visibility = View.VISIBLE
        binding.barShadowView.visibility = View.VISIBLE
      } else {
        binding.actionBarView.visibility = View.INVISIBLE
        binding.barShadowView.visibility = View.INVISIBLE
      }
    })
    binding.filterSwitch.setOnClickListener(this)
    // If nothing is stored yet, the filter defaults to RewardConfig's active. This value is also
    // the baseline that onStop compares against.
    completedFilter = KVDaoHelper.getKVBooleanValue(KVDaoHelper.COMPLETED_FILTER, RewardConfig.instance.active)
    binding.filterSwitch.setChecked(completedFilter)
    // The boolean from the main LiveData only chooses the on or off label; refreshMain below
    // starts the load that fills it.
    viewModel.getMainLiveData().observe(this) {
      binding.ecoStateText.text = getString(if (it) R.string.on else R.string.off)
    }
    viewModel.refreshMain()
  }
  
  private fun refresh() {
    val resIds = ShadeBackgrounds.getShadeBackgroundIds()
    val index = KVDaoHelper.getKVIntValue(KVDaoHelper.SHADER_RES_POSITION)
    // The stored position is used directly as an index, so it must lie within the shade background
    // array or this lookup throws.
    binding.shadeImage.setBackgroundResource(resIds.asList()[index])
  }
  
  private fun showLogoutDialog() {
    val baseDialogFragment = LogoutDialog()
    baseDialogFragment.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
      override fun onResult(code: Int, state: String) {
        // Only result code 1 starts the logout; any other code closes the dialog and does nothing.
        if (code == 1) {
          val logoutFlow = object : LoginFlow() {
            override fun clearLoginState() {
              super.clearLoginState()
              // Sent to runOnUiThread so the toast and the view change run on the main thread,
              // whichever thread calls clearLoginState.
              runOnUiThread { onLogoutSuccess() }
            }
            
            private fun onLogoutSuccess() {
              ToastUtils.showShort(R.string.log_out_suc)
              binding.logoutText.visibility = View.GONE
            }
          }
          UserViewModel.logout(logoutFlow)
        }
      }
    })
    baseDialogFragment.show(supportFragmentManager, "")
  }
  
  override fun initData(savedInstanceState: Bundle?) {
    binding.versionText.text = getString(R.string.app_version, "1.0.1")
    initView()
    AnalyticsTracker.logEvent("page_setting")
  }
  
  @SensorsDataInstrumented
  override fun onClick(v: View?) {
    if (v === binding.backImage) {
      finish()
    } else if (v == binding.logoutText) {
      showLogoutDialog()
    } else if (v === binding.tipsColorLayout) {
      startActivity(Intent(this, ShadeColorActivity::class.java))
      AnalyticsTracker.logClick("page_setting", "pos_shadow")
    } else if (v === binding.privacyProtocolLayout) {
      WebViewActivity.startActivity(
        this, "file:///android_asset/user_agreement.html", StringResources.getString(R.string.teams_service)
      )
      AnalyticsTracker.logClick("page_setting", "pos_tos")
    } else if (v === binding.userProtocolLayout) {
      WebViewActivity.startActivity(
        this, "file:///android_asset/privacy_policy.html", StringResources.getString(R.string.privacy_policy)
      )
      AnalyticsTracker.logClick("page_setting", "pos_privacy")
    } else if (v == binding.notifyLayout) {
      AnalyticsTracker.logClick("page_setting", "pos_notification")
      startActivity(Intent(this, NotifySettingActivity::class.java))
    } else if (v === binding.cacheLayout) {
      with(CacheClearActivity) { start() }
      AnalyticsTracker.logClick("page_setting", "pos_cleancache")
    } else if (v === binding.fluencyLayout) {
      with(UniversalSettingActivity) { start() }
      AnalyticsTracker.logClick("page_setting", "pos_setgeneral")
    } else if (v === binding.filterSwitch) {
      // The switch is toggled here by hand and then read back, so the saved value is its new
      // state. Other screens are not notified until onStop.
      binding.filterSwitch.toggle()
      val checked = binding.filterSwitch.isChecked()
      KVDaoHelper.putKVBooleanValue(KVDaoHelper.COMPLETED_FILTER, checked)
      AnalyticsTracker.logClick(
        "page_setting", "pos_filtercompleted",
        mapOf("filter_state" to (if (checked) "on" else "off"))
      )
    }
    // This runs for every click, including views that match none of the branches above.
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
  
  /**
   * Baseline for the completed filter. initView sets it from storage, and onStop updates it when
   * it posts, so the same change is not posted twice.
   */
  private var completedFilter = false
  
  override fun onResume() {
    super.onResume()
    // This is reloaded on every resume, so a shade chosen in ShadeColorActivity shows as soon as
    // the user comes back.
    refresh()
  }
  
  override fun onStop() {
    super.onStop()
    // For example, with a baseline of false, toggling once posts FilterState(true) and moves the
    // baseline to true. Toggling twice before leaving ends at false again, so nothing is posted.
    if (completedFilter != binding.filterSwitch.isChecked()) {
      completedFilter = binding.filterSwitch.isChecked()
      EventDispatcher.instance.post(FilterState(completedFilter))
    }
  }
}

/*
 * Settings screen with five switches, each mirrored by a LiveData in UniversalSettingViewModel. A
 * click toggles the switch, passes its new checked state to the matching update method and logs
 * it. The observers then set each switch from the emitted value, so the view model's value is what
 * stays on screen. The general switch's observer also posts SettingChangedEvent, and the shake
 * observer vibrates once when shaking is switched on. The list-gif setting is sampled on start and
 * compared on destroy, and a ListGifChangedEvent is posted only if it differs.
 */
package com.ralrilor.game.pbn.modules.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import androidx.activity.viewModels
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityUniversalSettingBinding
import com.ralrilor.game.pbn.modules.setting.vm.UniversalSettingViewModel
import app.core.AnalyticsTracker
import app.core.EventBus
import app.core.ReservedPlaceholder as ListGifChangedEvent
import app.core.SettingChangedEvent
import app.core.SwitchSettings

class UniversalSettingActivity : BaseActivity<ActivityUniversalSettingBinding>() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and its LiveData values
     * survive a configuration change.
     */
    private val viewModel: UniversalSettingViewModel by viewModels()

    /**
     * Assigned at the start of initData, before any observer is registered, so the shake observer
     * can use it.
     */
    private lateinit var mVibrator: Vibrator

    /**
     * Snapshot of the list-gif setting taken when the screen opens, compared again in onDestroy.
     */
    private  var listGifState: Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        mVibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        observerData()
        viewModel.refreshAll()
        listGifState = SwitchSettings.getListGifOpen()
        AnalyticsTracker.logPageView("page_setgeneral")
    }

    private fun observerData() {
        viewModel.apply {
            getMainLiveData().observe(this@UniversalSettingActivity) { result ->
                binding.switchGeneral.setChecked(result)
                // Posted on each emission, not only after a click, so the first value delivered is
                // also sent out.
                EventBus.post(SettingChangedEvent(result))
            }

            getFifthLiveData().observe(this@UniversalSettingActivity) { result ->
                binding.switchShake.setChecked(result)
                // Vibrate once only when the user has just switched shaking on
                if (isChangeShakeState) {
                    isChangeShakeState = false
                    if (result) {
                        try {
                            // Vibrates for 200 ms; any exception is swallowed, so the switch state
                            // is still applied.
                            mVibrator.vibrate(200L)
                        } catch (ignore: Exception) {
                        }
                    }
                }
            }

            getFirstLiveData().observe(this@UniversalSettingActivity) { result ->
                binding.switchBgm.setChecked(result)
            }

            getSecondLiveData().observe(this@UniversalSettingActivity) { result ->
                binding.switchColorAnim.setChecked(result)
            }
            getFourthLiveData().observe(this@UniversalSettingActivity) { result ->
                binding.switchListGif.setChecked(result)
            }
        }
    }

    /**
     * Set only by the shake switch click and used up by the next shake (fifth) live data emission.
     */
    private var isChangeShakeState = false

    override fun onLazyClick() {
        // One handler serves all six views and branches on the clicked view's id.
        setOnClick(
                *arrayOf(
                        binding.imageBack,
                        binding.switchGeneral,
                        binding.switchShake,
                        binding.switchBgm,
                        binding.switchColorAnim,
                        binding.switchListGif
                )
        ) {
            when (it.id) {
                R.id.image_back -> {
                    finish()
                }
                R.id.switch_general -> {
                    // Each switch branch toggles first and then reads isChecked, so the view model
                    // and the logged set_state both get the new value; for example, off becomes on
                    // and "on" is logged.
                    binding.switchGeneral.toggle()
                    viewModel.updateMaster(binding.switchGeneral.isChecked())
                    AnalyticsTracker.logClick("page_setgeneral","pos_highperformance", mapOf(
                        "set_state" to if(!binding.switchGeneral.isChecked())"off" else "on"
                    ))
                }
                R.id.switch_shake -> {
                    // Set before the update, so the fifth observer sees it on the emission that
                    // this update causes.
                    isChangeShakeState = true
                    binding.switchShake.toggle()
                    viewModel.updateFifth(binding.switchShake.isChecked())
                    AnalyticsTracker.logClick("page_setgeneral","pos_shake", mapOf(
                        "set_state" to if(!binding.switchShake.isChecked())"off" else "on"
                    ))
                }
                R.id.switch_bgm -> {
                    binding.switchBgm.toggle()
                    viewModel.updateFirst(binding.switchBgm.isChecked())
                    AnalyticsTracker.logClick("page_setgeneral","pos_sound", mapOf(
                            "set_state" to if(!binding.switchBgm.isChecked())"off" else "on"
                    ))
                }
                R.id.switch_color_anim -> {
                    binding.switchColorAnim.toggle()
                    viewModel.updateSecond(binding.switchColorAnim.isChecked())
                    AnalyticsTracker.logClick("page_setgeneral","pos_paitingcartoon", mapOf(
                            "set_state" to if(!binding.switchColorAnim.isChecked())"off" else "on"
                    ))
                }
                R.id.switch_list_gif -> {
                    binding.switchListGif.toggle()
                    viewModel.updateFourth(binding.switchListGif.isChecked())
                    AnalyticsTracker.logClick("page_setgeneral","pos_gif_item", mapOf(
                            "set_state" to if(!binding.switchListGif.isChecked())"off" else "on"
                    ))
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Tell the list screens to refresh when the gif setting was changed here
        if(listGifState != SwitchSettings.getListGifOpen()) {
            // Opening with gif on and leaving with it off posts once, while toggling it twice
            // posts nothing.
            EventBus.post(ListGifChangedEvent())
        }
    }

    companion object {

        /**
         * Defined as an extension inside the companion, so callers must bring it into scope and
         * then call start() on any Context.
         */
        fun Context.start() {
            startActivity(Intent(this, UniversalSettingActivity::class.java))
        }

    }

}

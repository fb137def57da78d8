/*
 * Builds a popup with a four-column grid of shade backgrounds and two switches, one for background
 * music and one for vibration. The constructor inflates the layout and wires the listeners once,
 * and show() refreshes the switch states and displays the popup. Picking an effect saves its
 * position in KVDaoHelper, marks it selected, tells the callback and logs an analytics click. Each
 * switch tap toggles the switch first, saves the new state, then tells the callback.
 */
package app.core

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.fillcolor.adapter.FillColorShadeColorAdapter
import com.ralrilor.game.pbn.modules.setting.widget.SuperOvalSwitchButton

class ShaderSettingsPopup(
    private val context: Context,
    private val targetView: View,
    private val dx: Int,
    private val dy: Int,
    private val callback: ShaderSettingsCallback
) : PopupWindow(context) {

    /**
     * Analytics source tag sent with each click log; the listeners read it when the click happens,
     * so it should be set before the popup is used.
     */
    var source: String = ""

    interface ShaderSettingsCallback {
        fun onShaderSelected(position: Int)
        fun onBgmChanged()
        fun onShakeChanged(isChecked: Boolean)
    }

    init {
        setupContent()
    }

    private fun setupContent() {
        val view = LayoutInflater.from(context).inflate(R.layout.fillcolor_setting_layout, null)
        
        val switchBgm = view.findViewById<SuperOvalSwitchButton>(R.id.switch_bgm)!!
        val switchShake = view.findViewById<SuperOvalSwitchButton>(R.id.switch_shake)!!
        val rvEffects = view.findViewById<RecyclerView>(R.id.rv_effects)!!

        (rvEffects.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rvEffects.layoutManager = GridLayoutManager(context, 4)

        val effects = ShadeBackgrounds.getShadeBackgroundIds().asList()
        val effectsAdapter = FillColorShadeColorAdapter(R.layout.item_fillcolor_select_color, mutableListOf())
        rvEffects.adapter = effectsAdapter
        effectsAdapter.setList(effects)

        // The saved position is what a later popup restores as its initial selection.
        effectsAdapter.setOnItemClickListener { _, _, position ->
            KVDaoHelper.putKVIntValue(KVDaoHelper.SHADER_RES_POSITION, position)
            effectsAdapter.setSelectedPosition(position)
            callback.onShaderSelected(position)
            AnalyticsTracker.logClick(source, "pos_shadowswitch")
        }

        // A saved position outside the list falls back to the first effect, for example a saved 7
        // with only 6 effects, or a negative value.
        var targetPosition = KVDaoHelper.getKVIntValue(KVDaoHelper.SHADER_RES_POSITION)
        if (targetPosition < 0 || targetPosition >= effects.size) {
            targetPosition = 0
        }
        effectsAdapter.setSelectedPosition(targetPosition)

        // Toggling comes first, so the saved value and the callback both see the new state.
        switchBgm.setOnClickListener {
            switchBgm.toggle()
            SwitchSettings.setBgmOpen(switchBgm.isChecked())
            callback.onBgmChanged()
        }

        switchShake.setOnClickListener {
            switchShake.toggle()
            SwitchSettings.setVibratorOpen(switchShake.isChecked())
            callback.onShakeChanged(switchShake.isChecked())
            // Vibrates for 200 ms only when vibration has just been turned on; an exception from
            // getting or using the vibrator is ignored, so the analytics log still runs.
            if (switchShake.isChecked()) {
                try {
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(200)
                } catch (e: Exception) {
                    // ignore
                }
            }
            val state = if (switchShake.isChecked()) "on" else "off"
            AnalyticsTracker.logClick(source, "pos_vibrate", mapOf("vibrate_state" to state))
        }

        // A non-null transparent background together with isOutsideTouchable lets taps outside the
        // popup dismiss it.
        setContentView(view)
        isClippingEnabled = false
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun show() {
        // Switch states are reloaded from SwitchSettings on every show, so changes made elsewhere
        // appear.
        val switchBgm = contentView.findViewById<SuperOvalSwitchButton>(R.id.switch_bgm)!!
        switchBgm.setChecked(SwitchSettings.getBgmOpen())
        
        val switchShake = contentView.findViewById<SuperOvalSwitchButton>(R.id.switch_shake)!!
        switchShake.setChecked(SwitchSettings.getVibratorOpen())

        // The popup is shown without focus, given immersive flags, then made focusable and
        // updated, so the flags are in place before the window takes focus and the navigation bar
        // stays hidden.
        isFocusable = false
        showAtLocation(targetView, Gravity.TOP or Gravity.END, dx, dy)
        contentView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        isFocusable = true
        update()
    }
}

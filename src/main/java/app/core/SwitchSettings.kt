/*
 * Keeps four on/off preferences (vibration, background music, color animation and list GIFs) in
 * memory, plus a derived all-off flag, and mirrors each one through KVDaoHelper. The values are
 * read once, when the object is first used. Every setter writes storage first, then updates the
 * cached field, then recomputes allOff. setAllOff flips all four at once, and applyRestrictions
 * forces flags off depending on the device and the journey music switch.
 */
package app.core

import com.ralrilor.game.pbn.db.KVDaoHelper

object SwitchSettings {
    /**
     * Each of these defaults to true, so a missing key reads as on and a fresh install starts with
     * every switch on and allOff false.
     */
    private var vibratorOpen = KVDaoHelper.getKVBooleanValue(KVDaoHelper.VIBRATOR_OPEN, true)
    private var bgmOpen = KVDaoHelper.getKVBooleanValue(KVDaoHelper.BGM_OPEN, true)
    private var colorAnimOpen = KVDaoHelper.getKVBooleanValue(KVDaoHelper.COLOR_ANIM_OPEN, true)
    private var listGifOpen = KVDaoHelper.getKVBooleanValue(KVDaoHelper.LIST_GIF_OPEN, true)
    /**
     * This must stay below the four fields it reads, because initializers run in order; if it were
     * placed above them it would see four false values and start as true. It is true only when all
     * four flags are false.
     */
    private var allOff = !(vibratorOpen or bgmOpen or colorAnimOpen or listGifOpen)

    fun getBgmOpen(): Boolean {
        return bgmOpen
    }

    fun getColorAnimOpen(): Boolean {
        return colorAnimOpen
    }

    fun getAllOff(): Boolean {
        return allOff
    }

    fun getListGifOpen(): Boolean {
        return listGifOpen
    }

    fun getVibratorOpen(): Boolean {
        return vibratorOpen
    }

    fun setBgmOpen(isChecked: Boolean) {
        KVDaoHelper.putKVBooleanValue(KVDaoHelper.BGM_OPEN, isChecked)
        this.bgmOpen = isChecked
        // isChecked stands in for the field that was just assigned. For example, turning BGM off
        // while list GIFs are still on gives allOff false.
        allOff = !(vibratorOpen or isChecked or colorAnimOpen or listGifOpen)
    }

    fun setColorAnimOpen(isChecked: Boolean) {
        KVDaoHelper.putKVBooleanValue(KVDaoHelper.COLOR_ANIM_OPEN, isChecked)
        this.colorAnimOpen = isChecked
        allOff = !(vibratorOpen or bgmOpen or isChecked or listGifOpen)
    }

    /**
     * setAllOff(true) stores false for all four keys, and setAllOff(false) turns all four back on,
     * so earlier individual choices are not kept.
     */
    fun setAllOff(isChecked: Boolean) {
        KVDaoHelper.putKVBooleanValue(KVDaoHelper.VIBRATOR_OPEN, !isChecked)
        KVDaoHelper.putKVBooleanValue(KVDaoHelper.BGM_OPEN, !isChecked)
        KVDaoHelper.putKVBooleanValue(KVDaoHelper.COLOR_ANIM_OPEN, !isChecked)
        KVDaoHelper.putKVBooleanValue(KVDaoHelper.LIST_GIF_OPEN, !isChecked)
        this.vibratorOpen = !isChecked
        this.bgmOpen = !isChecked
        this.colorAnimOpen = !isChecked
        this.listGifOpen = !isChecked
        this.allOff = isChecked
    }

    fun setListGifOpen(isChecked: Boolean) {
        KVDaoHelper.putKVBooleanValue(KVDaoHelper.LIST_GIF_OPEN, isChecked)
        this.listGifOpen = isChecked
        allOff = !(vibratorOpen or bgmOpen or colorAnimOpen or isChecked)
    }

    fun setVibratorOpen(isChecked: Boolean) {
        KVDaoHelper.putKVBooleanValue(KVDaoHelper.VIBRATOR_OPEN, isChecked)
        this.vibratorOpen = isChecked
        allOff = !(isChecked or bgmOpen or colorAnimOpen or listGifOpen)
    }
    /**
     * 旧设备上关闭 BGM 与色彩动画；旅程音乐开关关闭时同样关闭 BGM
     */
    fun applyRestrictions() {
        if (AppUtils.isLegacyAndroid()) {
            // The key is read with a default of false, so an absent key counts as off here. In
            // that case the key is written as false, and the cached field and allOff are brought
            // in line with storage.
            if (!KVDaoHelper.getKVBooleanValue(KVDaoHelper.BGM_OPEN, false)) {
                KVDaoHelper.putKVBooleanValue(KVDaoHelper.BGM_OPEN, false)
                bgmOpen = false
                allOff = !(vibratorOpen or bgmOpen or colorAnimOpen or listGifOpen)
            }
        }
        // The journey music switch defaults to on, so only an explicitly stored false enters this
        // branch.
        if (!KVDaoHelper.getKVBooleanValue(KVDaoHelper.JOURNEY_MUSIC_SWITCH_ON, true)) {
            if (!KVDaoHelper.getKVBooleanValue(KVDaoHelper.BGM_OPEN, false)) {
                KVDaoHelper.putKVBooleanValue(KVDaoHelper.BGM_OPEN, false)
                bgmOpen = false
                allOff = !(vibratorOpen or bgmOpen or colorAnimOpen or listGifOpen)
            }
        }
        
        if (AppUtils.isLegacyAndroid()) {
            if (!KVDaoHelper.getKVBooleanValue(KVDaoHelper.COLOR_ANIM_OPEN, false)) {
                KVDaoHelper.putKVBooleanValue(KVDaoHelper.COLOR_ANIM_OPEN, false)
                colorAnimOpen = false
                allOff = !(vibratorOpen or bgmOpen or colorAnimOpen or listGifOpen)
            }
        }
    }
}

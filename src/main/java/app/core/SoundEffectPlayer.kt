/*
 * Forwards the fixed sound numbers 5, 4, 2 and 3 to AudioPlayer.playSound, with one method for
 * each.
 */
package app.core

import com.ralrilor.game.pbn.modules.journey.utils.AudioPlayer

object SoundEffectPlayer {
    fun playEffect5(){
        AudioPlayer.playSound(5)
    }
    fun playEffect4(){
        AudioPlayer.playSound(4)
    }
    fun playEffect2(){
        AudioPlayer.playSound(2)
    }
    fun playEffect3(){
        AudioPlayer.playSound(3)
    }
}

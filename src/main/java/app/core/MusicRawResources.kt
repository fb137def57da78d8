/*
 * Recognizes ten built-in music tracks by name and maps each name to its raw audio resource. Label
 * checks look only at the first array element. Both public checks use the same list, so they agree
 * on every input.
 */
package app.core

import com.ralrilor.game.pbn.R

object MusicRawResources {
    /**
     * An empty array gives false. Extra elements are ignored, so ["relax", "other"] counts as
     * known.
     */
    private fun isKnownMusicLabel(musicLabel: Array<String>): Boolean {
        return musicLabel.isNotEmpty() && (
            musicLabel[0] == "chopin" ||
                musicLabel[0] == "flowersmile" ||
                musicLabel[0] == "relax" ||
                musicLabel[0] == "story" ||
                musicLabel[0] == "whistler" ||
                musicLabel[0] == "artguitar" ||
                musicLabel[0] == "cheerbossa" ||
                musicLabel[0] == "gamemusic" ||
                musicLabel[0] == "jazzrelaxed" ||
                musicLabel[0] == "nightpiano"
            )
    }

    fun isMusicLabel(musicLabel: Array<String>): Boolean {
        return isKnownMusicLabel(musicLabel)
    }

    fun isMusicLabelAllowed(musicLabel: Array<String>): Boolean {
        return isKnownMusicLabel(musicLabel)
    }

    fun getRawResId(audioName: String): Int {
        // Names are written without underscores, so "flowersmile" maps to R.raw.flower_smile. Any
        // other name, including one that differs only in case, yields -1.
        return when (audioName) {
            "whistler" -> R.raw.whistler
            "flowersmile" -> R.raw.flower_smile
            "jazzrelaxed" -> R.raw.jazzrelaxed
            "chopin" -> R.raw.chopin
            "nightpiano" -> R.raw.nightpiano
            "relax" -> R.raw.relax
            "story" -> R.raw.story
            "artguitar" -> R.raw.artguitar
            "gamemusic" -> R.raw.gamemusic
            "cheerbossa" -> R.raw.cheerbossa
            else -> -1
        }
    }
}

/*
 * Sets a Paint's typeface from a numeric style code, using bundled font resources only when the
 * system language is English. There, codes 1 to 4 give extra bold, bold, medium and light. In
 * other languages, codes 1 and 2 both give the default bold typeface. Any other code leaves the
 * typeface unchanged.
 */
package app.core

import android.app.Application
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.Utils
import com.ralrilor.game.pbn.R

fun Paint.applyFontStyle(fontStyle : Int){
        if (TextUtils.equals(LanguageUtils.getSystemLanguage().language, "en")) {
            val context: Application = Utils.getApp()
            when (fontStyle) {
                1 -> typeface = ResourcesCompat.getFont(context, R.font.gilroy_extra_bold)
                2 -> typeface = ResourcesCompat.getFont(context, R.font.gilroy_bold)
                3 -> typeface = ResourcesCompat.getFont(context, R.font.gilroy_medium)
                4 -> typeface = ResourcesCompat.getFont(context, R.font.gilroy_light)
                else -> {}
            }
        } else {
            when (fontStyle) {
                1, 2 -> typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                else -> {}
            }
        }
}

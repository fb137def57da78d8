/*
 * Bottom-sheet grid entry whose icon comes from a drawable resource id, shown with its title.
 */
package app.core

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.afollestad.materialdialogs.bottomsheets.GridItem

data class BasicGridItem(@DrawableRes val iconRes: Int, override val title: String) :
    GridItem {

    override fun populateIcon(imageView: ImageView) {
        imageView.setImageResource(iconRes)
    }
}

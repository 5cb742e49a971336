package live.dots.ui.models.company

import androidx.annotation.DrawableRes

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

/**
 * One company info chip; id names the kind of entry (1 favourites, 2 rating, 3 delivery time,
 * 4 delivery price, 6 info, 7 share), which decides what a tap opens.
 */
class InfoModel(val id: Int, @DrawableRes val drawable: Int, val title: String) : ViewModel

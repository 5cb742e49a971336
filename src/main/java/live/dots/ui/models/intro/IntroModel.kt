/*
 * Holds an intro entry's id plus a title and description that may be null.
 */
package live.dots.ui.models.intro

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

class IntroModel(
    val id: Int,
    title: String?,
    description: String?
) : ViewModel {
    val textTitle = title
    val textDescription = description
}

/*
 * Extends the adapter library's composite renderer with two hooks. When a view holder is created,
 * it attaches the snap helper to the inner list. After every full bind or payload rebind, it calls
 * dataSetChanged with that list.
 */
package live.dots.ui.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewHolder
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder

/**
 * A composite renderer (a horizontal list inside a list row) whose inner RecyclerView snaps with
 * [pagerSnapHelper], so a carousel stops on whole pages. [additionalItemDecorators] (page dots)
 * are added to the inner list, and [dataSetChanged] runs with the inner list each time its items
 * are bound, e.g. to start an auto-scroll.
 *
 * One SnapHelper serves one RecyclerView, so the renderer is meant for a single carousel row.
 */
class SnapCompositeViewRenderer<M : CompositeViewModel, VF : ViewFinder>(
    layoutId: Int,
    recyclerViewId: Int,
    modelClass: Class<M>,
    private val pagerSnapHelper: SnapHelper,
    private val dataSetChanged: (RecyclerView) -> Unit,
    additionalItemDecorators: List<RecyclerView.ItemDecoration> = emptyList()
) : CompositeViewRenderer<M, VF>(layoutId, recyclerViewId, modelClass, additionalItemDecorators) {

    override fun performCreateViewHolder(parent: ViewGroup): CompositeViewHolder<VF> {
        val holder = super.performCreateViewHolder(parent)
        // Done once per holder rather than on every bind, so recycled rows keep their snapping
        // without attaching again.
        pagerSnapHelper.attachToRecyclerView(holder.recyclerView)
        return holder
    }

    override fun bindView(model: M, holder: CompositeViewHolder<VF>) {
        super.bindView(model, holder)
        // Called after super.bindView, so the callback runs on the list just as the renderer has
        // bound it.
        dataSetChanged(holder.recyclerView)
    }

    override fun rebindView(model: M, holder: CompositeViewHolder<VF>, payloads: MutableList<Any>) {
        // Payload updates take this path instead of bindView, so the callback runs here too.
        super.rebindView(model, holder, payloads)
        dataSetChanged(holder.recyclerView)
    }
}

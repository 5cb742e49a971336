/*
 * Calls the given producer on every invocation; the result is not cached.
 */
package live.dots.ui.map

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}

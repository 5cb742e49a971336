/*
 * Resolves CreationExtras for view model creation on each call.
 */
package live.dots.ui.map

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Order: producer result, then owner's default extras, else Empty; a null producer or null
        // result falls through.
        return this.extrasProducer?.invoke() ?: (
                this.ownerDelegate.value as? HasDefaultViewModelProviderFactory
                )?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

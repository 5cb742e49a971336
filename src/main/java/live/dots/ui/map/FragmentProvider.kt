/*
 * Wraps a fragment as a function returning that same instance.
 */
package live.dots.ui.map

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}

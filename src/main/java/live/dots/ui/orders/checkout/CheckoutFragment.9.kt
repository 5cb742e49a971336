package live.dots.ui.orders.checkout

import android.widget.LinearLayout
import dagger.hilt.android.AndroidEntryPoint
import live.dots.model.checkout.appearance.Field

@AndroidEntryPoint
class CheckoutFragment : Hilt_CheckoutFragment() {

    // Moves each user info input to the position given by its field, hiding the ones with no status
    private fun sortUserInfoFields(
        additionalIndex: Int = 0,
        fields: List<Field>,
    ) {
        // The position is the field's place in the list plus additionalIndex, so the list order
        // decides the on-screen order; names that match no case are skipped but still use up an
        // index.
        for ((index, field) in fields.withIndex()) {
            when (field.field) {
                "name" -> {
                    // The view is always removed first, so re-adding it never hits a view that
                    // already has a parent, and calling this again just re-sorts.
                    val viewInputName = binding.checkoutLayout.layoutUserInfo.inputName
                    (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).removeView(binding.checkoutLayout.layoutUserInfo.inputName)
                    // A status of zero or below leaves the view detached, so it drops out of the
                    // layout and later indexes count without it.
                    if (field.status > 0) {
                        // An index past childCount would make addView throw, so the view is put at
                        // childCount - 1 + additionalIndex instead; with 3 children, index 5 and
                        // additionalIndex 0 it lands at position 2, before the current last child.
                        if ((index + additionalIndex) > (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount) {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName,
                                ( (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount - 1 + additionalIndex )
                            )
                        } else {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName, ( index + additionalIndex )
                            )
                        }
                    }
                }
                "note" -> {
                    val viewInputName = binding.checkoutLayout.layoutUserInfo.inputNote
                    (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).removeView(binding.checkoutLayout.layoutUserInfo.inputNote)
                    if (field.status > 0) {
                        if ((index + additionalIndex) > (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount) {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName,
                                ( (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount - 1 + additionalIndex )
                            )
                        } else {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName, ( index + additionalIndex )
                            )
                        }
                    }
                }
                "phone" -> {
                    val viewInputName = binding.checkoutLayout.layoutUserInfo.inputPhone
                    (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).removeView(binding.checkoutLayout.layoutUserInfo.inputPhone)
                    if (field.status > 0) {
                        if ((index + additionalIndex) > (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount) {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName,
                                ( (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount - 1 + additionalIndex )
                            )
                        } else {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName, ( index + additionalIndex )
                            )
                        }
                    }
                }
                "peopleCount" -> {
                    val viewInputName = binding.checkoutLayout.layoutUserInfo.inputQuantity
                    (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).removeView(binding.checkoutLayout.layoutUserInfo.inputQuantity)
                    if (field.status > 0) {
                        if ((index + additionalIndex) > (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount) {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName,
                                ( (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount - 1 + additionalIndex )
                            )
                        } else {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName, ( index + additionalIndex )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Reorders the summary rows to follow the order of the given fields; each listed row is always
     * put back, since no status is checked here.
     */
    private fun sortPricesFields(fields: List<Field>) {
        // The index is passed to addView unchecked, so a list with more entries than the summary
        // has children, or with unknown names placed early, can go past childCount and make
        // addView throw.
        for ((index, field) in fields.withIndex()) {
            when (field.field) {
                "bill" -> {
                    // The row is detached before it is re-added so it has no parent when addView
                    // runs; putting it at its own list index moves the rows that follow it down
                    // one place.
                    val viewInputName = binding.checkoutLayout.layoutSummary.billBlock
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.billBlock)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "tips" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.layoutPriceTips
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.layoutPriceTips)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "cashback" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.layoutPriceCashback
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.layoutPriceCashback)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "taxes" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.layoutPriceTaxes
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.layoutPriceTaxes)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "total" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.totalBlock
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.totalBlock)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "discount" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.layoutPricePromo
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.layoutPricePromo)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "delivery" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.deliveryBlock
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.deliveryBlock)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
            }
        }
    }

    /**
     * Cross-fades the real checkout layout in and the skeleton out over the same duration, so both
     * finish together.
     */
    private fun animateLayoutVisibility(duration: Long) {
        binding.checkoutLayout.layout.animate()?.apply {
            // This assumes the layout starts out transparent; if it is already at full alpha the
            // fade shows no change.
            alpha(1f)
            setDuration(duration)
        }?.start()

        binding.layoutSkeleton.skeleton.animate()?.apply {
            // The skeleton only fades to zero alpha and is not hidden, so it stays in the layout
            // and can still take up space.
            alpha(0f)
            setDuration(duration)
        }?.start()
    }

}

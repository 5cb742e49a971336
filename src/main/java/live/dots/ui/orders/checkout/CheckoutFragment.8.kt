package live.dots.ui.orders.checkout

import androidx.core.view.allViews
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import live.dots.ui.common.custom.checkout.DotsInformerBlock

/**
 * allBlockTypes must hold the same type strings the config sends, or sections that should be
 * hidden stay visible.
 */
@AndroidEntryPoint
class CheckoutFragment : Fragment(R.layout.fragment_checkout) {

    // Section types the checkout screen can show
    private val allBlockTypes: List<String>

    // Orders the checkout sections and their informer blocks as the appearance config lists them,
    // and hides the sections the config leaves out.
    private fun setupAppearance() {
        // When the appearance list is empty, the else branch hides every known section rather than
        // keeping the layout's default order.
        if (viewModel.appearance.isNotEmpty() == true) {

            // The set of types the config mentions; anything in allBlockTypes outside it is hidden
            // after the loop.
            val receivedBlocks = viewModel.appearance?.map { it.type }?.toSet() ?: emptySet()

            // index is the entry's position in the config list and is used directly as the child
            // index in the container.
            viewModel.appearance?.forEachIndexed { index, appearance ->

                when (appearance.type) {

                    "prices" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPricesSection

                        // A view can have only one parent, so the section is detached before being
                        // re-added at the position the config gives it; adding it while still
                        // attached would throw.
                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutPricesSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())
                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                // The tag check keeps a second informer from being added when this
                                // method runs again on the same views. allViews covers the
                                // container itself and all its descendants.
                                if (!binding.checkoutLayout.layoutSummary.layoutSummary.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    // Position 0 puts the informer above the section's own
                                    // content.
                                    binding.checkoutLayout.layoutSummary.layoutSummary.addView(informerBlock, 0)
                                }
                            }
                        }
                        // Re-inserting at the config index makes the container's order follow the
                        // appearance list, so the first listed type ends up at the top.
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)

                        appearance.data?.fields?.let { sortPricesFields(it) }
                    }

                    "userInfo" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutUserInfoSection

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutUserInfoSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled) {
                                informerBlock.configure(it)

                                informerBlock.tag = appearance.type + "Informer"

                                if (!binding.checkoutLayout.layoutUserInfo.containerUserData.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutUserInfo.root.addView(informerBlock, 0)
                                }

                                // With an enabled informer the user info fields are sorted with 1
                                // as the first argument; otherwise the default is used.
                                appearance.data?.fields?.let { sortUserInfoFields(1, it) }
                            } else {
                                appearance.data?.fields?.let { sortUserInfoFields(fields = it) }
                            }
                        } ?: run {
                            appearance.data?.fields?.let { sortUserInfoFields(fields = it) }
                        }

                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }

                    "tips" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutTipsSection

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutTipsSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled) {
                                informerBlock.configure(it)

                                informerBlock.tag = appearance.type + "Informer"

                                if (!binding.checkoutLayout.layoutTipsView.layoutTips.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutTipsView.root.addView(informerBlock, 0)
                                }
                            }
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)

                        // The tips description shows only when the config supplies a non-empty
                        // hint; a missing data block also hides it.
                        binding.checkoutLayout.layoutTipsView.textTipsDescription.isVisible =
                            !appearance.data?.textHint.isNullOrEmpty()
                    }

                    "informer" -> {
                        val informerBlock = DotsInformerBlock(context = requireContext())

                        // A standalone informer entry applies only when its platforms include
                        // "android"; otherwise nothing is added for it.
                        if (appearance.platforms.contains("android")) {
                            appearance.informer?.let {
                                if (it.enabled) {

                                    informerBlock.configure(it)

                                    // Standalone informers are tagged with the bare type, while
                                    // section informers get the "Informer" suffix, so the two
                                    // kinds of tag never collide in the duplicate checks.
                                    informerBlock.tag = appearance.type
                                    // The layout's own informer section is removed only when an
                                    // enabled informer from the config replaces it.
                                    binding.checkoutLayout.layoutCheckoutContainer.removeView(
                                        binding.checkoutLayout.layoutCheckoutInformerSection
                                    )

                                    // The check searches the whole container tree, so only one
                                    // standalone informer is ever added per type tag.
                                    if (!binding.checkoutLayout.layoutCheckoutContainer.allViews.map { it.tag }
                                            .contains(appearance.type)) {
                                        binding.checkoutLayout.layoutCheckoutContainer.addView(
                                            informerBlock,
                                            index
                                        )
                                    }
                                }
                            }
                        }
                    }

                    "cashback" -> {
                        val layout = binding.checkoutLayout.layoutCashback

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCashback)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                if (!binding.checkoutLayout.layoutCashbackInfo.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutCashbackInfo.addView(informerBlock, 0)
                                }
                            }
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }

                    "delivery" -> {
                        val layout = binding.checkoutLayout.layoutDeliveryContainer

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutDeliveryContainer)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                if (!binding.checkoutLayout.layoutDelivery.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutDelivery.addView(informerBlock, 0)
                                }
                            }
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }

                    "deliveryTimeTypes" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutDeliveryTimeSection

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutDeliveryTimeSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                if (!binding.checkoutLayout.layoutTimeDelivery.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutTimeDelivery.addView(informerBlock, 0)
                                }
                            }
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }

                    "payments" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPaymentSection

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutPaymentSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                if (!binding.checkoutLayout.layoutPayment.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutPayment.addView(informerBlock, 0)
                                }
                            }
                        }

                        // If restFieldEnabled is null, the change field's visibility is left as it
                        // was.
                        appearance.data?.restFieldEnabled?.let { needChange ->
                            binding.checkoutLayout.inputChange.isVisible =
                                needChange == true && viewModel.selectedPaymentType == 1
                                        && FirebaseRemoteConfig.getInstance()
                                    .getBoolean("shouldShowChangeField")
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }

                    "promoCode" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPromoCodeSection

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutPromoCodeSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                if (!binding.checkoutLayout.layoutPromo.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutPromo.addView(informerBlock, 0)
                                }
                            }
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }
                }
            }
            // "informer" has no case here, so a standalone informer left out of the config is not
            // hidden by this step.
            allBlockTypes.subtract(receivedBlocks).forEach { blockType ->
                when (blockType) {
                    "prices" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPricesSection

                        // Hidden sections stay in the container and keep their place; only their
                        // visibility changes.
                        layout.isVisible = false
                    }
                    "userInfo" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutUserInfoSection

                        layout.isVisible = false
                    }
                    "delivery" -> {
                        val layout = binding.checkoutLayout.layoutDeliveryContainer

                        layout.isVisible = false
                    }
                    "cashback" -> {
                        val layout = binding.checkoutLayout.layoutCashback

                        layout.isVisible = false
                    }
                    "deliveryTimeTypes" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutDeliveryTimeSection

                        layout.isVisible = false
                    }
                    "payments" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPaymentSection

                        layout.isVisible = false
                    }
                    "promoCode" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPromoCodeSection

                        layout.isVisible = false
                    }
                    "tips" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutTipsSection

                        layout.isVisible = false
                    }
                }
            }

        } else {
            // Every known section is hidden when the appearance config is empty.
            allBlockTypes.forEach { blockType ->
                when (blockType) {
                    "prices" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPricesSection

                        layout.isVisible = false
                    }
                    "userInfo" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutUserInfoSection

                        layout.isVisible = false
                    }
                    "delivery" -> {
                        val layout = binding.checkoutLayout.layoutDeliveryContainer

                        layout.isVisible = false
                    }
                    "cashback" -> {
                        val layout = binding.checkoutLayout.layoutCashback

                        layout.isVisible = false
                    }
                    "deliveryTimeTypes" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutDeliveryTimeSection

                        layout.isVisible = false
                    }
                    "payments" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPaymentSection

                        layout.isVisible = false
                    }
                    "promoCode" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPromoCodeSection

                        layout.isVisible = false
                    }
                    "tips" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutTipsSection

                        layout.isVisible = false
                    }
                }
            }
        }
    }
}

/*
 * Works out the cart total with packaging for the selected delivery type and sets the model's
 * informer to a minimum-delivery hint. Nothing changes unless a stored A/B test named
 * shouldShowCartButtonInformer exists and the remote config flag of that name is true.
 */
package live.dots.ui.companies.details

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import live.dots.model.company.Company
import live.dots.ui.models.cart.CartItemModel
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.utils.helpers.PriceHelper

suspend fun updateInformer(model: CompanyDetailViewModel, items: List<CartItemModel>, company: Company) {
        val priceHelper = PriceHelper()
        val selectedType = model.localStorageService.getSelectedDeliveryType()
        // first is a nullable total and second is used as the fallback total.
        val result = priceHelper.getPricesWithPackage(cartItems = items, company = company, deliveryType = selectedType)

        val totalAmount = result.first

        val totalDiscount = result.second

        val currencyPair = model.currencyHelper.getCurrencyPair()

        val tests = model.appRepository.getABTestsFromDatabase()

        // Returns before touching the informer when no matching test is stored.
        val shouldShowInformer = tests.firstOrNull { it.testKey == "shouldShowCartButtonInformer" } ?: return

        if (FirebaseRemoteConfig.getInstance().getBoolean("shouldShowCartButtonInformer")) {
            model.minDeliveryPrice?.let { min ->
                val toSubtract = if (totalAmount != 0.0) totalAmount ?: 0.0 else totalDiscount
                val diff = (min - toSubtract)
                // E.g. min 300 and total 320 give diff -20, so price shows 0; total 250 gives 50.
                if (diff <= 0) {
                    //if order sum is more than min value show empty value in informer
                    model.informer.value = MinDeliveryHintModel(
                            minDeliveryPrice = min,
                            totalPrice = if ((totalAmount ?: 0.0) != 0.0) totalAmount ?: 0.0 else totalDiscount,
                            price = 0.0,
                            currencyPair = currencyPair
                    )

                } else {
                    //if order sum is less than min value show diff
                    model.informer.value = MinDeliveryHintModel(
                            minDeliveryPrice = min,
                            totalPrice = if ((totalAmount ?: 0.0) != 0.0) totalAmount ?: 0.0 else totalDiscount,
                            price = diff,
                            currencyPair = currencyPair
                    )

                }

            } ?: run {
                // Without a minimum delivery price the hint is cleared; a false remote flag leaves
                // it unchanged.
                model.informer.value = null
            }
        }
    }

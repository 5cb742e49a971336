/*
 * Computes promotion-adjusted prices for an item's base price, its selected modifiers and its
 * packaging, and builds a promotion's validity label. Each public price method first collects
 * eligible promotions through getAllActiveDiscounts. When none of them is combinable, only the
 * single cheapest type-1 promotion chosen by getItemBestPromotion is applied. Otherwise it builds
 * an ordered list: the best non-combinable type-1 promotion, then combinable percent promotions,
 * then combinable amount promotions, then type-3 promotions. The first entry sets the starting
 * price and the rest are folded in. Schedule checks come from the inherited isWorkingNow, and the
 * class keeps no state between calls.
 */
package live.dots.utils.helpers.schedulers

import android.content.res.Resources
import java.math.BigDecimal
import java.math.RoundingMode
import java.sql.Timestamp
import live.dots.R
import live.dots.model.cart.CartItem
import live.dots.model.item.Item
import live.dots.model.item.ItemPromotion
import live.dots.model.item.modifiers.Modifier
import live.dots.utils.Constants
import live.dots.utils.dateToString

/**
 * Declares no fields, so every result depends only on the arguments and the inherited schedule
 * check, and the public methods can be called in any order.
 */
class PromotionScheduleHelper : ScheduleHelper() {

    /**
     * Returns the discounted total of the given modifiers. Only modifiers whose isSelected is true
     * count, each as price times count.
     */
    fun getItemModifiersPromoPrice(
        cartItems: List<CartItem>,
        modifiers: List<Modifier>,
        item: Item,
        includePackagePrice: Boolean,
        selectedDeliveryType: Int,
    ): Double {
        val promotions = getAllActiveDiscounts(cartItems, item, includePackagePrice, selectedDeliveryType)
        val combinablePromotions = promotions.filter { it.combinableWithOtherDiscounts }
        val nonCombinablePromotions = promotions.filter { !it.combinableWithOtherDiscounts }

        // With no combinable promotion, the cheapest type-1 promotion alone decides the price. If
        // there is none, the selected modifiers are charged at full price.
        if (combinablePromotions.isEmpty()) {
            val promo = getItemBestPromotion(promotions, item)
            return if (promo != null) getPromoModifiersPrice(item, modifiers, promo) else getModifiersPrice(modifiers)
        }

        // The order of this list matters because index 0 is applied first. Reaching this point
        // means at least one combinable promotion exists, so the list is non-empty and removeAt(0)
        // cannot throw.
        val combinedPromotions = mutableListOf<ItemPromotion>()
        val bestPercentagePromotion = getItemBestPromotion(nonCombinablePromotions, item)
        if (bestPercentagePromotion != null) combinedPromotions.add(bestPercentagePromotion)

        val percentagePromotions = combinablePromotions.filter { it.discountType == "percent" }
        val amountPromotions = combinablePromotions.filter { it.discountType == "amount" }
        // Type-3 promotions are taken from all eligible promotions whatever their combinable flag,
        // and they go last in the order.
        val minAmountPromotions = promotions.filter { it.type == 3 }

        combinedPromotions.addAll(percentagePromotions)
        combinedPromotions.addAll(amountPromotions)
        combinedPromotions.addAll(minAmountPromotions)
        val promoOnModifiersCalculation = combinedPromotions.removeAt(0)
        if (promoOnModifiersCalculation.discount == 0.0f) getModifiersPrice(modifiers)
        var totalItemsModifiersPrice: Double
        // Percent example: selected modifiers worth 4.0 with a 25 discount give 4.0 * (1 - 0.25) =
        // 3.0. An amount discount first reduces the base price, and only the part beyond it
        // reaches the modifiers.
        if (promoOnModifiersCalculation.applicableOnModifiers) {
            totalItemsModifiersPrice = if (promoOnModifiersCalculation.discountType == "percent") {
                getModifiersPrice(modifiers) * (1 - promoOnModifiersCalculation.discount / 100)
            } else {
                calculateItemAmountPromoModifiersPrice(item, modifiers, promoOnModifiersCalculation)
            }
        } else {
            totalItemsModifiersPrice = getModifiersPrice(modifiers)
        }
        // The base price after the first promotion is kept so that a later amount promotion can
        // compute how much discount spills past the base onto the modifiers.
        val itemPriceAfterSecondCalculation = getItemBasePromoPrice(item, promoOnModifiersCalculation)
        combinedPromotions.forEach { promotion ->
            if (promotion.discount != 0.0f) {
                if (promotion.applicableOnModifiers) {
                    if (promotion.discountType == "percent") {
                        // Each further percent is taken from the undiscounted modifiers total, so
                        // the percents add up. Example: 25 and then 10 on 4.0 gives 3.0 - 0.4 =
                        // 2.6.
                        totalItemsModifiersPrice -= getModifiersPrice(modifiers) * (promotion.discount / 100)
                    } else {
                        // An amount promotion ends the method immediately, and any promotions
                        // after it in the list are not looked at. Example: base 7.0, modifiers 4.0
                        // and discount 9 give 2.0. With a discount of 2 the sum is 9.0, which is
                        // capped at the full 4.0.
                        val totalItemsModifiersPrice =
                            itemPriceAfterSecondCalculation + getModifiersPrice(modifiers) - promotion.discount;
                        return if (totalItemsModifiersPrice < 0) 0.0
                        else if (totalItemsModifiersPrice >= getModifiersPrice(modifiers)) getModifiersPrice(modifiers)
                        else totalItemsModifiersPrice
                    }
                }
            }
        }

        return totalItemsModifiersPrice
    }

    /**
     * Same calculation as the overload above, except that the selected modifiers are read from all
     * of the item's modifier groups.
     */
    fun getItemModifiersPromoPrice(
        cartItems: List<CartItem>,
        item: Item,
        includePackagePrice: Boolean,
        selectedDeliveryType: Int,
    ): Double {
        val promotions = getAllActiveDiscounts(cartItems, item, includePackagePrice, selectedDeliveryType)
        val combinablePromotions = promotions.filter { it.combinableWithOtherDiscounts }
        val nonCombinablePromotions = promotions.filter { !it.combinableWithOtherDiscounts }

        if (combinablePromotions.isEmpty()) {
            val promo = getItemBestPromotion(promotions, item)
            return if (promo != null) getItemModifiersPrice(item, promo) else getModifiersPrice(item)
        }

        val combinedPromotions = mutableListOf<ItemPromotion>()
        val bestPercentagePromotion = getItemBestPromotion(nonCombinablePromotions, item)
        if (bestPercentagePromotion != null) combinedPromotions.add(bestPercentagePromotion)

        val percentagePromotions = combinablePromotions.filter { it.discountType == "percent" }
        val amountPromotions = combinablePromotions.filter { it.discountType == "amount" }
        val minAmountPromotions = promotions.filter { it.type == 3 }

        combinedPromotions.addAll(percentagePromotions)
        combinedPromotions.addAll(amountPromotions)
        combinedPromotions.addAll(minAmountPromotions)
        val promoOnModifiersCalculation = combinedPromotions.removeAt(0)
        if (promoOnModifiersCalculation.discount == 0.0f) getModifiersPrice(item)
        var totalItemsModifiersPrice: Double
        if (promoOnModifiersCalculation.applicableOnModifiers) {
            totalItemsModifiersPrice = if (promoOnModifiersCalculation.discountType == "percent") {
                getModifiersPrice(item) * (1 - promoOnModifiersCalculation.discount / 100)
            } else {
                // The amount path needs an explicit list, so it gathers the selected modifiers
                // from every group.
                val modifiers = mutableListOf<Modifier>()
                item.modifiersGroups.forEach { modifiers.addAll(it.modifiers.filter { it.isSelected == true }) }
                calculateItemAmountPromoModifiersPrice(item, modifiers, promoOnModifiersCalculation)
            }
        } else {
            totalItemsModifiersPrice = getModifiersPrice(item)
        }
        val itemPriceAfterSecondCalculation = getItemBasePromoPrice(item, promoOnModifiersCalculation)
        combinedPromotions.forEach { promotion ->
            if (promotion.discount != 0.0f) {
                if (promotion.applicableOnModifiers) {
                    if (promotion.discountType == "percent") {
                        totalItemsModifiersPrice -= getModifiersPrice(item) * (promotion.discount / 100)
                    } else {
                        // Clamped between 0.0 and the item's full modifiers price, with the same
                        // arithmetic as the overload above.
                        val totalItemsModifiersPrice = itemPriceAfterSecondCalculation + getModifiersPrice(item) - promotion.discount
                        return if (totalItemsModifiersPrice < 0) 0.0
                        else if (totalItemsModifiersPrice >= getModifiersPrice(item)) getModifiersPrice(item)
                        else totalItemsModifiersPrice
                    }
                }
            }
        }

        return totalItemsModifiersPrice
    }

    /**
     * Returns the item's own price after promotions, without modifiers or packaging.
     */
    fun getItemBasePromotionPrice(
        cartItems: List<CartItem>,
        item: Item,
        includePackagePrice: Boolean,
        selectedDeliveryType: Int,
    ): Double {
        val promotions = getAllActiveDiscounts(cartItems, item, includePackagePrice, selectedDeliveryType)
        val combinablePromotions = promotions.filter { it.combinableWithOtherDiscounts }
        val nonCombinablePromotions = promotions.filter { !it.combinableWithOtherDiscounts }

        var totalItemsPrice: Double

        if (combinablePromotions.isEmpty()) {
            val promo = getItemBestPromotion(promotions, item)
            return if (promo != null) {
                totalItemsPrice = getItemBasePromoPrice(item, promo)
                // A single amount promotion larger than the price is clamped to 0.0. With no
                // promotion at all, the list price is returned.
                if (totalItemsPrice < 0) 0.0 else totalItemsPrice
            } else item.price
        }
        val combinedPromotions = mutableListOf<ItemPromotion>()
        val bestPercentagePromotion = getItemBestPromotion(nonCombinablePromotions, item)
        if (bestPercentagePromotion != null) combinedPromotions.add(bestPercentagePromotion)

        val percentagePromotions = combinablePromotions.filter { it.discountType == "percent" }
        val amountPromotions = combinablePromotions.filter { it.discountType == "amount" }
        val minAmountPromotions = promotions.filter { it.type == 3 }

        combinedPromotions.addAll(percentagePromotions)
        combinedPromotions.addAll(amountPromotions)
        combinedPromotions.addAll(minAmountPromotions)

        // The first promotion sets the base, and the rest are applied one after another to the
        // running total. Example: 10.0 with a first percent of 20 gives 8.0. An amount of 3 then
        // gives 5.0, and a percent of 10 then gives 4.5, because here each percent compounds on
        // the running value.
        totalItemsPrice = getItemBasePromoPrice(item, combinedPromotions.removeAt(0))
        combinedPromotions.forEach { promotion ->
            if (promotion.discount != 0.0f) {
                when (promotion.discountType) {
                    "amount" -> {
                        totalItemsPrice -= promotion.discount.toDouble()
                    }
                    "percent" -> {
                        totalItemsPrice = totalItemsPrice - promotion.discount / 100 * totalItemsPrice
                    }
                }
            }
        }

        return totalItemsPrice
    }

    /**
     * Returns the packaging price after promotions. Eligibility is always checked with the package
     * price included in the cart totals.
     */
    fun getItemPackagePrice(cartItems: List<CartItem>, item: Item, selectedDeliveryType: Int): Double {
        val promotions = getAllActiveDiscounts(cartItems, item, true, selectedDeliveryType)
        val combinablePromotions = promotions.filter { it.combinableWithOtherDiscounts }
        val nonCombinablePromotions = promotions.filter { !it.combinableWithOtherDiscounts }

        var totalItemsPackagePrice: Double

        if (combinablePromotions.isEmpty()) {
            val promo = getItemBestPromotion(promotions, item)
            return if (promo != null) {
                // A zero discount, or a promotion not applicable on packaging, leaves the full
                // package price. Percent example: 2.0 at 50 gives 1.0. An amount discount reaches
                // the packaging only after it has used up the base price, and the modifiers too
                // when it applies to them.
                totalItemsPackagePrice = if (promo.discount == 0.0f) item.packagePrice else {
                    if (promo.applicableOnPackaging) {
                        if (promo.discountType == "percent") {
                            item.packagePrice * (1 - promo.discount / 100)
                        } else {
                            calculateItemAmountPromoPackagePrice(item, promo)
                        }
                    } else item.packagePrice
                }
                totalItemsPackagePrice
            } else item.packagePrice
        }

        val combinedPromotions = mutableListOf<ItemPromotion>()
        val bestPercentagePromotion = getItemBestPromotion(nonCombinablePromotions, item)
        if (bestPercentagePromotion != null) combinedPromotions.add(bestPercentagePromotion)

        val percentagePromotions = combinablePromotions.filter { it.discountType == "percent" }
        val amountPromotions = combinablePromotions.filter { it.discountType == "amount" }
        val minAmountPromotions = promotions.filter { it.type == 3 }

        combinedPromotions.addAll(percentagePromotions)
        combinedPromotions.addAll(amountPromotions)
        combinedPromotions.addAll(minAmountPromotions)

        val promoOnPackageCalculation = combinedPromotions.removeAt(0)
        totalItemsPackagePrice = if (promoOnPackageCalculation.discount == 0.0f) item.packagePrice else {
            if (promoOnPackageCalculation.applicableOnPackaging) {
                if (promoOnPackageCalculation.discountType == "percent") {
                    item.packagePrice * (1 - promoOnPackageCalculation.discount / 100)
                } else {
                    calculateItemAmountPromoPackagePrice(item, promoOnPackageCalculation)
                }
            } else item.packagePrice
        }

        // The base price after the first promotion is the starting point for any later amount
        // promotion.
        val itemPriceAfterSecondCalculation = getItemBasePromoPrice(item, promoOnPackageCalculation)
        combinedPromotions.forEach { promotion ->
            if (promotion.discount != 0.0f) {
                if (promotion.applicableOnPackaging) {
                    if (promotion.discountType == "percent") {
                        // Later percents are taken from the original package price, so they add up
                        // rather than compound.
                        totalItemsPackagePrice -= item.packagePrice * (promotion.discount / 100)
                    } else {
                        // An amount promotion returns at once. The value is the base after the
                        // first promotion, plus the modifiers when the promotion covers them,
                        // minus the discount, plus the packaging, clamped to the range 0 to the
                        // package price. Example: 7 + 2 - 11 + 3 = 1.0.
                        return if (promotion.applicableOnModifiers) {
                            val totalItemsModifiersPrice =
                                itemPriceAfterSecondCalculation + getModifiersPrice(item) - promotion.discount + item.packagePrice
                            if (totalItemsModifiersPrice < 0) {
                                0.0
                            } else if (totalItemsModifiersPrice >= item.packagePrice) {
                                item.packagePrice
                            } else totalItemsModifiersPrice
                        } else {
                            val totalItemsModifiersPrice =
                                itemPriceAfterSecondCalculation - promotion.discount + item.packagePrice
                            if (totalItemsModifiersPrice < 0) {
                                0.0
                            } else if (totalItemsModifiersPrice >= item.packagePrice) {
                                item.packagePrice
                            } else totalItemsModifiersPrice
                        }
                    }
                }
            }
        }
        return totalItemsPackagePrice
    }

    /**
     * Empty input gives 0.0. Example: a selected modifier at 1.5 with count 2 and an unselected
     * one at 3.0 give 3.0.
     */
    fun getModifiersPrice(modifiers: List<Modifier>): Double {
        var result = 0.0
        modifiers.forEach { if (it.isSelected == true) result += it.price * it.count }
        return result
    }

    /**
     * Walks every modifier group of the item, with the same selection and count rule as the list
     * overload.
     */
    fun getModifiersPrice(item: Item): Double {
        var result = 0.0
        item.modifiersGroups.forEach { group ->
            group.modifiers.forEach { modifier -> if (modifier.isSelected == true) result += modifier.price * modifier.count }
        }
        return result
    }

    /**
     * Uses the cart item's own modifier list. When that list is null the result is 0.0.
     */
    fun getModifiersPrice(item: CartItem): Double {
        var result = 0.0
        item.modifiers?.forEach { if (it.isSelected == true) result += it.price * it.count }
        return result
    }

    /**
     * Takes the largest discount among currently working type-1 promotions and applies it as a
     * percentage of the list price, whatever its discountType. Example: price 12.50 with a maximum
     * of 20 gives 10.0, rounded to two places with HALF_EVEN. It returns null when there is no
     * such promotion or the maximum is zero.
     */
    fun getPromotionPrice(item: Item): Double? {
        val promotions = getActivePromotions(item.promotions)
        if (promotions.isEmpty()) return null
        val promotionValue = promotions.map { it.discount }.maxOrNull()
        return if (promotionValue != null && promotionValue != 0.0f) {
            val price = (promotionValue / 100) * item.price
            return BigDecimal(item.price - price).setScale(2, RoundingMode.HALF_EVEN).toDouble()
        } else null
    }

    fun getPromotionExpirationTimeTextAndColor(
        res: Resources,
        timezone: String,
        promotion: ItemPromotion,
        dateFormatType: String = "international",
    ): Pair<String?, Boolean> {
        val pairNotAvailableNow = Pair(
            res.getString(R.string.promotion_not_valid_now),
            false
        )

        // isExpiredTime is true only for null or 0, so this branch always has a nonzero
        // expirationTime and the !! cannot throw. The value is multiplied by 1000, turning seconds
        // into the milliseconds that Timestamp expects.
        return if (!isExpiredTime(promotion.expirationTime)) {
            val pair = Pair(
                res.getString(
                    R.string.promotion_valid_until,
                    promotion.expirationTime!!.times(1000L).run {
                        // Any dateFormatType other than "US" uses the day-first pattern.
                        dateToString(
                            Timestamp(this),
                            if (dateFormatType == "US") "MM/dd/yyyy" else "d.MM.yyyy",
                            timezone
                        )
                    }
                ),
                true
            )
            // Outside its schedule a promotion shows the "not valid now" text with false, even
            // when it has a valid expiry date.
            if (promotion.workTimeAlwaysOn) pair else {
                if (isWorkingNow(promotion.schedule)) pair else pairNotAvailableNow
            }
        } else {
            // With no expiration time there is no text, but the flag stays true while the
            // promotion is running.
            val pair = Pair(null, true)
            if (promotion.workTimeAlwaysOn) pair else {
                if (isWorkingNow(promotion.schedule)) pair else pairNotAvailableNow
            }
        }
    }

    fun isPromotionWorkingNow(promotion: ItemPromotion): Boolean {
        // workTimeAlwaysOn skips the schedule check entirely.
        return if (promotion.workTimeAlwaysOn) true else isWorkingNow(promotion.schedule)
    }

    /**
     * Only type-1 promotions that are working now are considered. Sorting by the ranked price in
     * ascending order puts the cheapest result first, and an empty list gives null.
     */
    private fun getItemBestPromotion(allActivePromotions: List<ItemPromotion>, item: Item): ItemPromotion? {
        return allActivePromotions.filter { it.type == 1 && isPromotionWorkingNow(it) }
            .sortedBy { getItemPromoPrice(item, it) }
            .firstOrNull()
    }

    fun calculateItemsPrice(cartItems: List<CartItem>, promo: ItemPromotion, includePackagePrice: Boolean = true): Double {
        // Each cart item counts price plus its own modifiers, plus packaging when requested, times
        // its count. It counts only if that item's promotions include this promotion's id;
        // otherwise it is multiplied by 0. An empty cart gives 0.0, which also keeps reduce from
        // running on an empty list.
        return if (cartItems.isEmpty()) 0.0 else cartItems.map { (if (includePackagePrice) (it.item.price + getModifiersPrice(it) + it.item.packagePrice) else (it.item.price + getModifiersPrice(it))) * if (it.item.promotions?.map { it.id }?.contains(promo.id) == true) it.count else 0 }.reduce { a, b -> a + b }
    }

    private fun getAllActiveDiscounts(
        cartItems: List<CartItem>,
        item: Item,
        includePackagePrice: Boolean,
        selectedDeliveryType: Int,
    ): List<ItemPromotion> {
        // The whole-cart total always includes packaging and takes modifiers from each Item's
        // groups. Example: two lines of (5 + 1 + 0.5) at count 2 and (3 + 0 + 0) at count 1 give
        // 16.0.
        val totalCartPrice = if (cartItems.isNotEmpty()) {
            cartItems.map { it ->
                (
                        (it.item.price + getModifiersPrice(it.item) + it.item.packagePrice) * it.count
                        )
            }.reduce { a, b -> a + b }
        } else 0.0

        // An item with null promotions has no eligible discounts.
        val promotions = item.promotions?.filter {
            // A minAmount of 0.0 always passes. Otherwise it is compared with the whole-cart
            // total, or, for promotions not applicable on all items, with the total of only the
            // cart items that carry this promotion.
            val totalCartPriceOnDiscountEnough = it.minAmount == 0.0 || if (it.applicableOnAllItems) totalCartPrice >= it.minAmount
            else calculateItemsPrice(cartItems, it, includePackagePrice) >= it.minAmount

            // The promotion needs at least one condition found in Constants.PROMOTION_CONDITIONS,
            // so an empty conditions list excludes it.
            val activeOnOnDiscountType = it.conditions.any { Constants.PROMOTION_CONDITIONS.contains(it) }

            // A null or empty orderTypes list passes. Otherwise the list must contain 5.
            val isDeliveryType = it.orderTypes.let { if (!it.isNullOrEmpty()) it.contains(5) else true }

            // A null deliveryTypes list passes. A selectedDeliveryType of -1 fails any promotion
            // that does list delivery types.
            val isSelectedDeliveryType =
                it.deliveryTypes?.let {
                    if (selectedDeliveryType == -1) false else it.contains(selectedDeliveryType)
                } ?: true

            ((it.type == 1 && it.discount != 0.0f) || it.type == 3) &&
                    isPromotionWorkingNow(
                        it
                    ) &&
                    totalCartPriceOnDiscountEnough &&
                    activeOnOnDiscountType &&
                    isDeliveryType &&
                    isSelectedDeliveryType
        } ?: emptyList()

        return promotions
    }

    private fun getActivePromotions(promotions: List<ItemPromotion>?): List<ItemPromotion> {
        if (promotions != null) {
            // Keeps only type-1 promotions that are working now, and returns an empty list for
            // null input.
            return promotions.filter { it.type == 1 }
                .filter { isPromotionWorkingNow(it) }
        } else return emptyList()
    }

    /**
     * This is used only for ranking. A zero discount gives 0.0, so such a promotion would sort
     * first. A percent promotion is ranked by item price plus modifiers price, and an amount
     * promotion by the clamped base price plus the modifiers price left after the discount.
     */
    private fun getItemPromoPrice(item: Item, promotion: ItemPromotion): Double {
        if (promotion.discount == 0.0f) return 0.0

        var price = 0.0
        val itemBasePromoPrice = getItemBasePromoPrice(item, promotion)

        // Any discountType other than these two leaves the price at 0.0, which also ranks that
        // promotion first.
        when (promotion.discountType) {
            "amount" -> price = (if (itemBasePromoPrice < 0) 0.0 else itemBasePromoPrice) + getItemModifiersPrice(item, promotion)
            "percent" -> price = itemBasePromoPrice + getItemModifiersPrice(item, promotion)
        }

        return price
    }

    /**
     * Amount example: 10.0 - 3 = 7.0, which may be negative and is not clamped here. Percent
     * example: 10.0 at 20 gives 8.0. An unrecognised discountType returns 0.0.
     */
    fun getItemBasePromoPrice(item: Item, promotion: ItemPromotion): Double {
        if (promotion.discount == 0.0f) return item.price

        var price = 0.0

        when (promotion.discountType) {
            "amount" -> price = item.price - promotion.discount
            "percent" -> {
                price = item.price * (1 - promotion.discount / 100)
            }
        }

        return price
    }

    /**
     * Used for ranking and for the single-promotion path. An amount discount goes through
     * getPromoModifiersPrice, so only the part left over after the base price is taken off the
     * modifiers.
     */
    private fun getItemModifiersPrice(item: Item, promotion: ItemPromotion): Double {
        if (promotion.discount == 0.0f) return 0.0

        var modifiersPrice = 0.0

        when (promotion.discountType) {
            "amount" -> {
                val modifiers = mutableListOf<Modifier>()
                item.modifiersGroups.forEach { group -> modifiers.addAll(group.modifiers.filter { it.isSelected == true }) }
                modifiersPrice = getPromoModifiersPrice(item, modifiers, promotion)
            }
            "percent" ->
                modifiersPrice = if (promotion.applicableOnModifiers) {
                    getModifiersPrice(item) * (1 - promotion.discount / 100)
                } else getModifiersPrice(item)
        }

        return modifiersPrice
    }

    /**
     * Any discountType other than "amount" is treated as a percent here.
     */
    private fun getPromoModifiersPrice(item: Item, modifiers: List<Modifier>, promotion: ItemPromotion): Double {
        if (promotion.discount == 0.0f) return getModifiersPrice(modifiers)

        return if (promotion.applicableOnModifiers) {
            when (promotion.discountType) {
                "amount" -> calculateItemAmountPromoModifiersPrice(item, modifiers, promotion)
                else -> getModifiersPrice(modifiers) * (1 - promotion.discount / 100)
            }
        } else getModifiersPrice(modifiers)
    }

    private fun calculateItemAmountPromoModifiersPrice(item: Item, modifiers: List<Modifier>, promotion: ItemPromotion): Double {
        if (promotion.discount == 0.0f) getModifiersPrice(modifiers)

        // Only the part of the discount beyond the base price comes off the modifiers. Example:
        // price 5, discount 8 and modifiers 4.0 give -3 + 4 = 1.0. Price 10 with discount 3 leaves
        // the modifiers at the full 4.0.
        return if (promotion.applicableOnModifiers) {
            val totalPrice = item.price - promotion.discount
            if (totalPrice < 0) {
                if ((totalPrice + getModifiersPrice(modifiers)) < 0) 0.0 else (totalPrice + getModifiersPrice(modifiers))
            } else {
                getModifiersPrice(modifiers)
            }
        } else getModifiersPrice(modifiers)
    }

    private fun calculateItemAmountPromoPackagePrice(item: Item, promotion: ItemPromotion): Double {
        if (promotion.discount == 0.0f) return item.packagePrice

        // When the promotion also covers the modifiers, they absorb the discount before the
        // packaging does. Example: 5 + 2 - 9 = -2, and with packaging 3.0 the result is 1.0.
        // Packaging is reduced only if applicableOnPackaging is set; otherwise it stays at full
        // price.
        return if (promotion.applicableOnModifiers) {
            val totalItemsModifiersPrice = item.price + getModifiersPrice(item) - promotion.discount
            if (totalItemsModifiersPrice < 0) {
                if (promotion.applicableOnPackaging) {
                    return if ((totalItemsModifiersPrice + item.packagePrice) < 0) 0.0 else
                        (totalItemsModifiersPrice + item.packagePrice)
                } else {
                    item.packagePrice
                }
            } else {
                item.packagePrice
            }
        } else {
            // Without modifier coverage, the discount left over after the base price goes straight
            // to the packaging. Example: 5 - 7 + 3.0 gives 1.0, and a sum below zero gives 0.0.
            val totalPrice = item.price - promotion.discount
            if (totalPrice < 0) {
                if (promotion.applicableOnPackaging) {
                    return if ((totalPrice + item.packagePrice) < 0) 0.0 else (totalPrice + item.packagePrice)
                } else {
                    item.packagePrice
                }
            } else {
                item.packagePrice
            }
        }
    }

    /**
     * True for null or 0. Callers use this to show no expiry date rather than a formatted one.
     */
    private fun isExpiredTime(expirationTime: Int?) = (expirationTime == null || expirationTime == 0)
}

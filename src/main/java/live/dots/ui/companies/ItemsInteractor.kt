/*
 * Loads a company's menu from the repository, attaches each item's promotions and modifier groups,
 * prices the items through PromotionScheduleHelper and caches the list per company in ItemsDao.
 * Later calls read that cache and add quantities from the cart table, or look up one item in the
 * cache and fall back to the repository. selectedDeliveryType is shared state: the list-loading
 * methods refresh it from local storage before pricing, while getItem and getItemById price with
 * whatever value it holds. cartItems streams the cart table as models.
 */
package live.dots.ui.companies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import live.dots.database.dao.CartItemDao
import live.dots.database.dao.ItemsDao
import live.dots.database.model.CartItemEntity
import live.dots.database.model.CompanyItemsEntity
import live.dots.dto.company.CompanyItemsResponse
import live.dots.dto.item.ItemDto
import live.dots.dto.item.ItemsResponse
import live.dots.dto.item.modifiers.ModifierGroupDto
import live.dots.local.LocalStorageService
import live.dots.mapper.toDataModel
import live.dots.mapper.toModel
import live.dots.model.cart.CartItem
import live.dots.model.company.CategoryItem
import live.dots.model.item.Item
import live.dots.model.item.ItemPromotion
import live.dots.repository.ItemsRepository
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper

class ItemsInteractor(
    private val itemsRepository: ItemsRepository,
    private val promotionScheduleHelper: PromotionScheduleHelper,
    private val localStorageService: LocalStorageService,
    private val cartItemDao: CartItemDao,
    private val itemsDao: ItemsDao
) {
    /**
     * Stays -1 until a loading method reads the stored delivery type.
     */
    var selectedDeliveryType: Int = -1

    /**
     * Null emissions from the DAO are dropped; each entity list is mapped to CartItem models.
     */
    val cartItems: Flow<List<CartItem>> = cartItemDao.cartItems().filterNotNull().map {
        it.map { entity ->
            entity.toModel()
        }
    }

    suspend fun getCategoryFiltersAndItems(companyId: String): List<CategoryItem> {
        val response: CompanyItemsResponse = itemsRepository.getCategoryFiltersAndItems(companyId)
        // Set before the chain below, because putModifiersToItems prices every item with this
        // field.
        selectedDeliveryType = localStorageService.getSelectedDeliveryType()
        // apply writes the priced list to the cache as CompanyItemsEntity and still returns that
        // same list to the caller.
        return getItemsWithPromo(response).putModifiersToItems(response.modifierGroups).apply {
            itemsDao.insertAll(CompanyItemsEntity(companyId, map { it.toDataModel() }))
        }
    }

    /**
     * Reads the list that getCategoryFiltersAndItems cached for this company, then adds counts
     * from every cart row.
     */
    suspend fun getItemsWithItemsCountInCart(companyId: String): List<CategoryItem> {
        selectedDeliveryType = localStorageService.getSelectedDeliveryType()
        return itemsDao.getAll(companyId).categoryItems.map { it.toModel() }
            .putItemsCount(cartItemDao.getAll())
    }

    /**
     * Counts are added to the items' existing count values, not replaced, because the items are
     * changed in place.
     */
    suspend fun getItemsWithItemsCountInCart(categoryItems: List<CategoryItem>): List<CategoryItem> {
        selectedDeliveryType = localStorageService.getSelectedDeliveryType()
        return categoryItems.putItemsCount(cartItemDao.getAll())
    }

    /**
     * The cache is searched first; if no cached item has this id, the elvis falls back to getItem.
     */
    suspend fun getItemById(companyId: String, itemId: String): Item {
        return itemsDao.getAll(companyId).categoryItems.map { it.toModel() }
            .flatMap { it.items }.find { it.id == itemId }?.apply {
                val basePromotionPrice = promotionScheduleHelper.getItemBasePromotionPrice(listOf(), this, true, selectedDeliveryType)
                val itemModifiersPrice = promotionScheduleHelper.getModifiersPrice(this)
                val itemModifiersPromoPrice = promotionScheduleHelper.getItemModifiersPromoPrice(listOf(), this, true, selectedDeliveryType)
                // A negative base promotion price is clamped to 0.0. Example: price 8.0, modifiers
                // 3.0, base promo 5.0, modifier promo 2.0 give basePriceWithModifiers 11.0 and
                // promoPriceWithModifiers 7.0.
                promotionPrice = if (basePromotionPrice < 0.0) 0.0 else basePromotionPrice
                modifiersPrice = itemModifiersPrice
                promoModifiersPrice = itemModifiersPromoPrice
                basePriceWithModifiers = price + itemModifiersPrice
                promoPriceWithModifiers = (if (basePromotionPrice < 0.0) 0.0 else basePromotionPrice) + itemModifiersPromoPrice
            } ?: getItem(itemId)
    }

    suspend fun getItem(itemId: String): Item {
        val item = itemsRepository.getItem(itemId)
        return item.item.toModel(item.promotions.map { it.toModel() }).apply {
            // Keeps only the response groups whose ids the item lists; a null group list gives an
            // empty list.
            modifiersGroups =
                item.modifierGroups?.filter { modifierGroupsIds.contains(it.id) }?.map { it.toModel() }
                    ?: emptyList()
            // Modifier groups are assigned above first, so the helper calls receive the item with
            // them in place.
            val basePromotionPrice = promotionScheduleHelper.getItemBasePromotionPrice(
                listOf(),
                this,
                true,
                selectedDeliveryType
            )
            val itemModifiersPrice = promotionScheduleHelper.getModifiersPrice(this)
            val itemModifiersPromoPrice = promotionScheduleHelper.getItemModifiersPromoPrice(
                listOf(),
                this,
                true,
                selectedDeliveryType
            )
            promotionPrice = if (basePromotionPrice < 0.0) 0.0 else basePromotionPrice
            modifiersPrice = itemModifiersPrice
            promoModifiersPrice = itemModifiersPromoPrice
            basePriceWithModifiers = price + itemModifiersPrice
            promoPriceWithModifiers = (if (basePromotionPrice < 0.0) 0.0 else basePromotionPrice) + itemModifiersPromoPrice
        }
    }

    suspend fun getRecommendedItems(companyId: String): List<Item> {
        val response: ItemsResponse = itemsRepository.getRecommendedItems(companyId)
        val items = mutableListOf<Item>()

        // Each item is built in response order and added to the result once.
        for (itemDto in response.items) {
            // The full promotion list is mapped again on every pass of the loop.
            val promotions = response.promotions.map { it.toModel() }
            // Keeps only the promotions whose id appears in this item's promotionsIds.
            val promotionsForItem = promotions.findItemPromo(itemDto)
            val item = itemDto.toModel(promotions = promotionsForItem).apply {
                // Only promotionPrice is set here, through getPromotionPrice, without the modifier
                // price fields the other paths fill.
                promotionPrice = promotionScheduleHelper.getPromotionPrice(this)
                modifiersGroups = response.modifierGroups?.filter {
                    // An item with null modifierGroupsIds matches no group.
                    itemDto.modifierGroupsIds?.contains(it.id) ?: false
                }?.map { it.toModel() } ?: listOf()
            }

            items.add(item)
        }

        return items
    }

    /**
     * For every category, each item DTO is mapped with only the response promotions whose id
     * appears in its promotionsIds.
     */
    private fun getItemsWithPromo(response: CompanyItemsResponse) = response.items.map { categoryItem ->
        categoryItem.toModel(categoryItem.items.map { itemDto ->
            itemDto.toModel(response.promotions.filter { promotion ->
                promotion.id in itemDto.promotionsIds
            }.map { itemPromo ->
                itemPromo.toModel()
            })
        })
    }

    private fun List<ItemPromotion>.findItemPromo(itemDto: ItemDto) = filter { promotion ->
        promotion.id in itemDto.promotionsIds
    }

    /**
     * onEach changes the items in place, and the original category objects are returned unchanged
     * in the new list.
     */
    private fun List<CategoryItem>.putModifiersToItems(modifiers: List<ModifierGroupDto>?) = map { categoryItem ->
        categoryItem.items.onEach { item ->
            item.modifiersGroups = modifiers?.filter {
                // A null modifier list from the response leaves the item with no groups.
                item.modifierGroupsIds.contains(it.id)
            }?.map { it.toModel() } ?: emptyList()
            // Pricing runs after the groups are assigned, with the same clamping rule as
            // getItemById.
            val basePromotionPrice = promotionScheduleHelper.getItemBasePromotionPrice(listOf(), item, true, selectedDeliveryType)
            val itemModifiersPrice = promotionScheduleHelper.getModifiersPrice(item)
            val itemModifiersPromoPrice = promotionScheduleHelper.getItemModifiersPromoPrice(listOf(), item, true, selectedDeliveryType)
            item.promotionPrice = if (basePromotionPrice < 0.0) 0.0 else basePromotionPrice
            item.modifiersPrice = itemModifiersPrice
            item.promoModifiersPrice = itemModifiersPromoPrice
            item.basePriceWithModifiers = item.price + itemModifiersPrice
            item.promoPriceWithModifiers = (if (basePromotionPrice < 0.0) 0.0 else basePromotionPrice) + itemModifiersPromoPrice
        }
        categoryItem
    }

    // Adds cart quantities to the matching items and refreshes the prices of every item on each cart entry.
    private suspend fun List<CategoryItem>.putItemsCount(cartItemEntities: List<CartItemEntity>): List<CategoryItem> {
        // With no cart rows nothing is counted or repriced. Each cart row reprices every item, so
        // the work is rows times items.
        for (cartItem in cartItemEntities) {
            for (categoryItem in this) {
                for (item in categoryItem.items) {
                    if (item.id == cartItem.item.itemId) {
                        // Several cart rows for one item are summed: rows of 1 and 2 add 3 to its
                        // count.
                        item.count += cartItem.count
                    }

                    val basePromotionPrice = promotionScheduleHelper.getItemBasePromotionPrice(listOf(), item, true, selectedDeliveryType)
                    val itemModifiersPrice = promotionScheduleHelper.getModifiersPrice(item)
                    // Reads the delivery type from storage again, while the base price above uses
                    // the field; both callers set the field from storage just before.
                    val itemModifiersPromoPrice = promotionScheduleHelper.getItemModifiersPromoPrice(listOf(), item, true, localStorageService.getSelectedDeliveryType())
                    item.promotionPrice = if (basePromotionPrice < 0.0) 0.0 else basePromotionPrice
                    item.modifiersPrice = itemModifiersPrice
                    item.promoModifiersPrice = itemModifiersPromoPrice
                    item.basePriceWithModifiers = item.price + itemModifiersPrice
                    item.promoPriceWithModifiers = (if (basePromotionPrice < 0.0) 0.0 else basePromotionPrice) + itemModifiersPromoPrice
                }
            }
        }
        // Returns the same list it received, with its items changed.
        return this
    }
}

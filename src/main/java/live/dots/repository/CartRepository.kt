/*
 * Keeps the shopping cart in a local database and ties it to cart and company values in local
 * storage. Adding or removing finds an existing row by item id plus the ordered list of modifier
 * id and count pairs, so quantities merge into one row instead of repeating it. Decrements can
 * leave rows at count zero, and they stay until deleteItemsWithZeroCountInCart runs, which also
 * clears the stored company and checkout values once the cart is empty. getCartInfo groups each
 * item's modifiers and sends the cart as JSON to the network service.
 */
package live.dots.repository

import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import live.dots.database.dao.CartItemDao
import live.dots.database.model.CartItemEntity
import live.dots.dto.cart.CartInfoResponse
import live.dots.local.LocalStorageService
import live.dots.mapper.toDataModel
import live.dots.mapper.toModel
import live.dots.model.cart.CartItem
import live.dots.model.item.FoodType
import live.dots.model.item.Item
import live.dots.model.item.modifiers.Modifier
import live.dots.model.order.OrderItem
import live.dots.model.order.OrderItemModifier
import live.dots.model.order.OrderItemModifiersGroup
import live.dots.network.ApiService
import java.util.Date
import java.util.UUID

class CartRepository(
  private val gson: Gson,
  private val cartItemDao: CartItemDao,
  private val apiService: ApiService,
  private val localStorageService: LocalStorageService
) {
  val countOfItemsInCart = cartItemDao.getCountOfItemsInCart()

  /**
   * filterNotNull drops null emissions, so collectors only receive lists, with each row mapped to
   * the domain model.
   */
  val cartItems: Flow<List<CartItem>> = cartItemDao.cartItems()
    .filterNotNull()
    .map { items -> items.map { it.toModel() } }

  suspend fun countOfItemsInCart() = cartItemDao.getCountOfItems()

  suspend fun cartItems() = cartItemDao.getAll()
    .map { it.toModel() }

  suspend fun addItemToCart(
    modifiers: List<Modifier>,
    count: Int,
    item: Item,
  ) {
    // The first item in an empty cart starts a new cart id
    if (cartItemDao.getAll().isEmpty()) localStorageService.setCartId(Date().time)

    // A matching row gets its count raised and is passed back to insert. For example, 2 already in
    // the cart plus a count of 3 gives 5.
    val currentItem = getCurrentItemInCart(modifiers, item.id)
    if (currentItem != null) {
      currentItem.count += count
      cartItemDao.insert(currentItem)

      return
    }

    cartItemDao.insert(
      CartItemEntity(
        cartId = UUID.randomUUID().toString(),
        modifiers = modifiers,
        count = count,
        item = item.toDataModel(),
      )
    )
  }

  suspend fun addItemToCart(
    modifiers: List<Modifier>,
    itemId: String,
  ) {
    if (cartItemDao.getAll().isEmpty()) localStorageService.setCartId(Date().time)

    // Unlike the first overload, this one only raises a row that is already in the cart by one. It
    // does nothing when no row matches.
    val currentItem = getCurrentItemInCart(modifiers, itemId) ?: return
    currentItem.count += 1
    cartItemDao.update(currentItem)
  }

  suspend fun deleteItemFromCart(
    modifiers: List<Modifier>,
    itemId: String,
  ) {
    val currentItem = getCurrentItemInCart(modifiers, itemId) ?: return

    // The guard stops counts from going below zero. A row at zero stays stored until
    // deleteItemsWithZeroCountInCart removes it.
    if (currentItem.count > 0) {
      currentItem.count -= 1
      cartItemDao.update(currentItem)
    }
  }

  suspend fun deleteItemsWithZeroCountInCart() {
    cartItemDao.delete(cartItemDao.getAll().filter { it.count == 0 })

    // The stored values are reset only when removing zero-count rows emptied the cart. Unlike
    // clearCart, the cart id is left unchanged.
    if (cartItemDao.getAll().isNotEmpty()) return
    localStorageService.setCurrentCompanyId("")
    localStorageService.setCheckoutObject("")
    localStorageService.setCurrentCompany("")
  }

  suspend fun clearCart() {
    cartItemDao.delete(cartItemDao.getAll())
    localStorageService.setCurrentCompanyId("")
    localStorageService.setCheckoutObject("")
    localStorageService.setCurrentCompany("")
    localStorageService.setCartId(0)
  }

  suspend fun getCartInfo(companyId: String, items: List<CartItem>): CartInfoResponse {
    // Each item is sent with its modifiers grouped, serialized to a JSON string inside the request
    // map.
    val sortedItems = items.map { OrderItem(it, sortModifiersByGroups(it.modifiers)) }
    val map = hashMapOf<String, Any>()
    map["companyId"] = companyId
    map["cartItems"] = gson.toJson(sortedItems)

    return apiService.getCartInfo(map)
  }

  /**
   * True when any cart item lists the weight food type value among its food types.
   */
  suspend fun checkIfCartHasWeightItems() = cartItems()
    .filter { it.item.foodTypes.contains(FoodType.WEIGHT.value) }
    .isNotEmpty()

  private suspend fun getCurrentItemInCart(modifiers: List<Modifier>?, itemId: String): CartItemEntity? {
    // The match is order-sensitive. Modifiers [A×1, B×2] do not match a row stored as [B×2, A×1].
    // Null modifiers count as an empty list.
    val currentItemModifiers = modifiers?.map { it.id to it.count } ?: emptyList()
    val itemsFilteredById = cartItemDao.getAll().filter { it.item.itemId == itemId }

    if (itemsFilteredById.isEmpty()) return null

    return itemsFilteredById.firstOrNull {
      val cartModifiers = it.modifiers?.map { it.id to it.count } ?: emptyList()

      cartModifiers == currentItemModifiers
    }
  }

  private fun sortModifiersByGroups(modifiers: List<Modifier>?): List<OrderItemModifiersGroup> {
    if (modifiers.isNullOrEmpty()) return emptyList()

    // Groups follow the order in which their ids first appear. For example, modifiers in groups
    // g1, g2 and g1 give g1 and then g2.
    return modifiers.map { it.modifiersGroupId }.distinct().map {
      val groupModifiers = modifiers.filter { modifier -> modifier.modifiersGroupId.contains(it) }

      OrderItemModifiersGroup(
        groupId = it,
        listOfModifiers = groupModifiers.map { modifier -> OrderItemModifier(modifier) },
      )
    }
  }
}

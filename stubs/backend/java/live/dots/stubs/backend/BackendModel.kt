/*
 * Declares the data BackendServer works with. The Seed classes are filled once from the seed JSON,
 * while User, AppClient, Address, Notice, the review records and Order are mutable records held in
 * memory while the server runs. CartLineRequest and CheckoutRequest carry what the app sends.
 * PricedLine and Quote hold the computed prices of a cart, and an Order keeps the request, the
 * quote and its company together. round2 rounds money amounts to two decimals.
 */
package live.dots.stubs.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/*
 * Part of the backend stand-in (see BackendServer): the shape of its seed file
 * (resources/backend-seed.json) and the in-memory records it keeps while running.
 * Every seed class gives each field a default, so Kotlin emits a no-argument constructor and Gson
 * keeps those defaults for keys the file leaves out. Blocks the server only passes on (settings,
 * notices, tips) stay JSON trees in the answer's shape (a JSON null in them is JsonNull).
 */

class Seed(
    val settings: JsonObject = JsonObject(),
    val langs: List<SeedLang> = emptyList(),
    val welcome: JsonObject = JsonObject(),
    val abTests: List<JsonObject> = emptyList(),
    val checkoutAppearance: List<JsonObject> = emptyList(),
    val pages: List<SeedPage> = emptyList(),
    val mediaNotifications: List<SeedMedia> = emptyList(),
    val notifications: List<SeedNotice> = emptyList(),
    val promoCodes: List<SeedPromoCode> = emptyList(),
    val cashback: SeedCashback = SeedCashback(),
    val orderFlow: SeedOrderFlow = SeedOrderFlow(),
    val cities: List<SeedCity> = emptyList(),
    val knownAddresses: List<SeedKnownAddress> = emptyList(),
    val users: List<SeedUser> = emptyList(),
    val companies: List<SeedCompany> = emptyList(),
)

class SeedLang(val code: String = "", val locale: String = "", val name: String = "", val isMain: Boolean = false)

class SeedPage(
    val path: String = "/",
    val type: String = "main",
    val lang: String? = null,
    val redirect: JsonElement? = null,
    val entities: Map<String, String> = emptyMap(),
)

class SeedMedia(
    val id: String = "",
    val cityId: String? = null,
    val companyId: String? = null,
    val name: String? = null,
    val image: String? = null,
    val buttonName: String? = null,
    val buttonLink: String? = null,
    val startOffsetHours: Int = 0,
    val endOffsetHours: Int = 24,
    val priority: Int = 0,
)

class SeedNotice(val title: String? = null, val text: String? = null, val linkTitle: String? = null, val linkUrl: String? = null)

class SeedPromoCode(
    val code: String = "",
    /** "percent" or "amount". */
    val type: String = "percent",
    val value: Double = 0.0,
    val minOrder: Double = 0.0,
    val text: String = "",
)

class SeedCashback(
    val ratePercent: Double = 0.0,
    val infoText: String = "",
    val rateText: String = "",
    val minCashbackAmount: Double = 0.0,
    val expirationDays: Int = 30,
)

/** Minutes after an order starts at which it is cooking, on its way (or ready) and completed. */
class SeedOrderFlow(
    val cookingAfterMinutes: Int = 1,
    val onTheWayAfterMinutes: Int = 5,
    val completedAfterMinutes: Int = 20,
)

class SeedPoint(val latitude: Double = 0.0, val longitude: Double = 0.0)

class SeedCurrency(val formatted: String = "", val token: String = "")

class SeedCity(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val supportPhone: String? = null,
    val status: Int = 1,
    val isChatEnabled: Boolean = false,
    val timezone: String = "UTC",
    val currency: SeedCurrency = SeedCurrency(),
    val noticeMessage: JsonElement? = null,
    val center: SeedPoint = SeedPoint(),
    /** The city's delivery polygon is a regular 16-gon of this radius around the centre. */
    val radiusKm: Double = 10.0,
    val deliveryTypes: List<JsonObject> = emptyList(),
    val promotions: List<SeedCityPromotion> = emptyList(),
    val pageFacebook: String? = null,
    val pageInsta: String? = null,
    val tiktokPage: String? = null,
    val categoryFilters: List<JsonObject> = emptyList(),
    val monoCompanyId: String? = null,
)

class SeedCityPromotion(
    val id: String? = null,
    val image: String? = null,
    val title: String = "",
    val companyId: String? = null,
    val description: String = "",
    val expiresInDays: Int? = null,
    val linkData: JsonElement? = null,
)

class SeedKnownAddress(
    val cityId: String = "",
    val street: String = "",
    val house: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
)

class SeedUser(
    val id: String = "",
    val phone: String = "",
    val name: String = "",
    val cityId: String? = null,
    val cashbackBalance: Double = 0.0,
    val addresses: List<SeedAddress> = emptyList(),
    val favoriteCompanies: List<String> = emptyList(),
    val favoriteItems: List<String> = emptyList(),
)

class SeedAddress(
    val id: String = "",
    val type: Int = 0,
    val cityId: String? = null,
    val cityName: String? = null,
    val street: String? = null,
    val house: String? = null,
    val flat: String? = null,
    val stage: String? = null,
    val note: String? = null,
    val title: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)

class SeedCompany(
    val id: String = "",
    val cityId: String = "",
    val name: String = "",
    val url: String = "",
    val logo: String? = null,
    val description: String? = null,
    val status: Int = 1,
    val specializedCategoryIds: List<String> = emptyList(),
    val deliveryTimeText: String? = null,
    val deliveryTime: JsonElement? = null,
    val delivery: JsonElement? = null,
    val noticeMessage: JsonElement? = null,
    val showReviews: Boolean = true,
    val payForBox: Boolean = false,
    val packagePrice: Double = 0.0,
    val maxCountInPackage: Int = 0,
    val minOrderAmount: Double = 0.0,
    val freeDeliveryFrom: Double? = null,
    val deliveryTypes: List<SeedDeliveryType> = emptyList(),
    /** Delivery type (as a string) to a percent taken off the items, e.g. pickup -10%. */
    val deliveryTypeDiscounts: Map<String, Int> = emptyMap(),
    val paymentTypes: List<SeedPaymentType> = emptyList(),
    /** Who takes its online payments: "fondy" (the card screen) or "stripe" (Stripe's sheet). */
    val paymentProvider: String = "fondy",
    val schedule: SeedSchedule = SeedSchedule(),
    val addresses: List<SeedCompanyAddress> = emptyList(),
    val tipsSettings: JsonElement? = null,
    val cashbackInfoText: String? = null,
    /** Whether checkout offers hourly delivery slots (deliverySchedule). */
    val deliverySlots: Boolean = false,
    val categories: List<SeedCategory> = emptyList(),
    val items: List<SeedItem> = emptyList(),
    val modifierGroups: List<SeedModifierGroup> = emptyList(),
    val itemPromotions: List<SeedItemPromotion> = emptyList(),
    val promotions: List<JsonObject> = emptyList(),
    val reviews: List<SeedReview> = emptyList(),
)

class SeedDeliveryType(
    val type: Int = 0,
    val title: String = "",
    val price: Double = 0.0,
    val isPeopleCountAvailable: Boolean = false,
)

class SeedPaymentType(val type: Int = 1, val title: String = "")

/** Opening hours ("HH:mm", close may be "24:00") and ISO days off (1 = Monday … 7 = Sunday). */
class SeedSchedule(val open: String = "00:00", val close: String = "24:00", val daysOff: List<Int> = emptyList())

class SeedCompanyAddress(
    val id: String = "",
    val title: String = "",
    val location: SeedPoint? = null,
    /** The delivery zone is a 16-gon of this radius around the location. */
    val deliveryRadiusKm: Double = 5.0,
    /** The non-delivery types served here: 2 pickup, 3 booking, 4 table, 5 room. */
    val deliveryTypes: List<Int> = emptyList(),
)

class SeedCategory(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val image: String? = null,
    val displayType: Int = 0,
    val workTimeInfoText: String? = null,
    val workTimeAlwaysOn: Boolean = true,
    val workTime: List<JsonObject>? = null,
    val informer: JsonElement? = null,
)

class SeedItem(
    val id: String = "",
    val categoryId: String = "",
    val name: String = "",
    val url: String = "",
    val description: String? = null,
    val fullDescription: String? = null,
    val image: String? = null,
    val measureText: String? = null,
    val price: Double = 0.0,
    val packagePrice: Double = 0.0,
    val maxCountPositionsInPackage: Int = 0,
    val modifierGroupIds: List<String> = emptyList(),
    val promotionIds: List<String> = emptyList(),
    val promoLabelText: String? = null,
    val nutrientsDataTitle: String? = null,
    val nutrients: List<JsonObject> = emptyList(),
    val foodTypes: List<String> = emptyList(),
    val available: Boolean = true,
    val recommended: Boolean = false,
)

class SeedModifierGroup(
    val id: String = "",
    val name: String = "",
    val type: Int = 0,
    val displayType: Int = 0,
    val displayPreviewLimit: Int? = null,
    val modifiersLayout: Int = 0,
    val modifiersLimit: Int? = null,
    val defaultModifiers: List<String>? = null,
    val modifiers: List<SeedModifier> = emptyList(),
)

class SeedModifier(val id: String = "", val name: String = "", val image: String? = null, val price: Double = 0.0)

class SeedItemPromotion(
    val id: String = "",
    val title: String = "",
    val image: String? = null,
    val description: String = "",
    val expiresInDays: Int? = null,
    val promoLabelText: String? = null,
    val discount: Double = 0.0,
    /** 1 discount, 2 free delivery, 3 gift; only type 1 "percent" changes item prices here. */
    val type: Int = 1,
    val discountType: String? = null,
    val minAmount: Double = 0.0,
    val applicableOnModifiers: Boolean = false,
    val applicableOnPackaging: Boolean = false,
    val combinableWithOtherDiscounts: Boolean = false,
    val applicableOnAllItems: Boolean = false,
    val conditions: List<String> = emptyList(),
    val orderTypes: List<Int>? = null,
    val deliveryTypes: List<Int>? = null,
)

class SeedReview(
    val id: String = "",
    val userName: String = "",
    val rating: Int = 5,
    val message: String? = null,
    val daysAgo: Int = 0,
)

// === Records kept while the server runs ===

class User(val id: String, var phone: String, var name: String, var cityId: String?) {
    var langCode: String? = null
    val favoriteCompanies = LinkedHashSet<String>()
    val favoriteItems = LinkedHashSet<String>()
    var cashbackBalance = 0.0
    val transactions = mutableListOf<CashbackTransaction>()
    val notifications = mutableListOf<Notice>()
}

/** A device registered through app-tokens; it gets the seeded notices like a user does. */
class AppClient(val id: String, val appUuid: String) {
    val notifications = mutableListOf<Notice>()
}

class Address(
    val id: String,
    val userId: String,
    var type: Int,
    var cityId: String?,
    var cityName: String?,
    var street: String?,
    var house: String?,
    var flat: String?,
    var stage: String?,
    var note: String?,
    var title: String?,
    var latitude: Double?,
    var longitude: Double?,
)

class Notice(
    val id: String,
    val title: String?,
    val text: String?,
    val sentAt: Long,
    var isRead: Boolean = false,
    val cityId: String? = null,
    val orderId: String? = null,
    val linkTitle: String? = null,
    val linkUrl: String? = null,
)

/** type 1 = credited (order cashback, refund), 2 = spent on an order. */
class CashbackTransaction(
    val title: String,
    val amount: Double,
    val orderId: String?,
    val time: Long,
    val note: String,
    val type: Int,
)

class CompanyReview(val id: String, val userName: String, val rating: Int, val message: String?, val createdTime: Long)

class OrderReview(
    val id: String,
    var companyRating: Int,
    var courierRating: Int,
    var companyMessage: String,
    var courierMessage: String,
    /** The company review this order review added to the company's list, if any. */
    var companyReviewId: String? = null,
)

/** One cart line as the app sends it (cart/info "cartItems" and the checkout "cartItems"). */
class CartLineRequest(val id: String? = null, val count: Int = 0, val modifierGroups: List<CartGroupRequest>? = null)

class CartGroupRequest(val id: String? = null, val modifiers: List<CartModifierRequest>? = null)

class CartModifierRequest(val id: String? = null, val count: Int = 0)

/** The checkout object the app sends as the "orderFields" JSON string (model.checkout.CheckoutObject). */
class CheckoutRequest(
    val companyId: String? = null,
    val companyAddressId: String? = null,
    val deliveryType: Int? = null,
    val deliveryTimeType: String? = null,
    val userAddressId: String? = null,
    val userAddressType: Int? = null,
    val userAddressNote: String? = null,
    val userAddressTitle: String? = null,
    val deliveryCityName: String? = null,
    val deliveryAddressLatitude: Double? = null,
    val deliveryAddressLongitude: Double? = null,
    val deliveryAddressStreet: String? = null,
    val deliveryAddressHouse: String? = null,
    val deliveryAddressStage: String? = null,
    val deliveryAddressFlat: String? = null,
    val deliveryAddressNote: String? = null,
    val userPhone: String? = null,
    val userName: String? = null,
    val wishes: String? = null,
    val promoCode: String? = null,
    val peopleCount: Int? = null,
    val tableNumber: String? = null,
    val roomNumber: String? = null,
    val paymentType: Int? = null,
    val paidByCashbackAmount: Double? = null,
    val dayForDelivery: Int? = null,
    val deliveryTime: Int? = null,
    val cartItems: List<CartLineRequest>? = null,
    val cityId: String? = null,
    val change: String? = null,
    val tipType: String? = null,
    val selectedTipValue: Int? = null,
    val customTipValue: String? = null,
    val tipsAmount: Double? = null,
    val orderType: Int? = null,
)

/** A priced cart line: the item, its count and the chosen modifiers with their counts. */
class PricedLine(
    val item: SeedItem,
    val count: Int,
    val modifiers: List<Triple<SeedModifierGroup, SeedModifier, Int>>,
    /** Item plus modifiers, one piece, before / after the item's promotion. */
    val unitBase: Double,
    val unitPrice: Double,
    val packagePrice: Double,
)

/** Everything checkout/prices answers, and what an order keeps of it. */
class Quote(
    val lines: List<PricedLine>,
    val itemsBase: Double,
    val itemsPrice: Double,
    val packagePrice: Double,
    val deliveryTypeDiscount: Double,
    val promoCode: SeedPromoCode?,
    val promoCodeDiscount: Double,
    val baseDeliveryPrice: Double,
    val deliveryPrice: Double,
    val tipsAmount: Double?,
    val paidByCashback: Double,
    val total: Double,
    val baseTotal: Double,
    val receivingCashback: Double,
    val popups: List<Map<String, Any?>>,
    /** Problems that stop an order from being created (also shown as popups on validate). */
    val blocking: List<String>,
) {
    /** What checkout lists as discounts under its check, the items' price after their own promotions. */
    val totalPromoDiscounts: Double
        get() = round2(deliveryTypeDiscount + promoCodeDiscount)
}

class Order(
    val id: String,
    val number: String,
    var userId: String?,
    val company: SeedCompany,
    val request: CheckoutRequest,
    val quote: Quote,
    val createdAt: Long,
    /** When the cooking clock starts: the creation time, or earlier than a pre-order's time. */
    val startAt: Long,
    val deliveryAddressText: String,
    val deliveryLatitude: Double?,
    val deliveryLongitude: Double?,
    val companyAddress: SeedCompanyAddress?,
) {
    var cancelledAt: Long? = null
    var completionRecorded = false
    var review: OrderReview? = null
    /** Online payments stay unpaid (0): nothing in ApiService pays them. */
    val paymentStatus = 0
}

internal fun round2(value: Double): Double = Math.round(value * 100.0) / 100.0

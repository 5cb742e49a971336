/*
 * Declares the backend endpoints as Retrofit suspend functions, grouped by area. Retrofit builds
 * each request from the annotations: it puts @Path values into the URL, appends @Query values and
 * serializes @Body maps with the configured converter. A null @Query value is left out of the URL
 * entirely, so nullable parameters act as optional filters. Calls declared without a return type
 * still run the request but discard any body. AppRepository calls the settings, language, link,
 * A/B test, media and welcome endpoints and maps their DTOs to models.
 */
package live.dots.network

import live.dots.dto.address.ReverseGeocodingResponseDto
import live.dots.dto.address.UserAddressDto
import live.dots.dto.cart.CartInfoResponse
import live.dots.dto.cashback.CashbackResponseDto
import live.dots.dto.checkout.CheckoutDeliveryTypeDto
import live.dots.dto.checkout.CheckoutInfoDto
import live.dots.dto.checkout.CheckoutPricesDto
import live.dots.dto.checkout.CreateOrderResponseDto
import live.dots.dto.checkout.OnlinePaymentResponseDto
import live.dots.dto.city.CategoryFilterDto
import live.dots.dto.city.CityDto
import live.dots.dto.city.CityShortDto
import live.dots.dto.company.CompanyCategoryDto
import live.dots.dto.company.CompanyDto
import live.dots.dto.company.CompanyItemsResponse
import live.dots.dto.company.CompanyReviewDto
import live.dots.dto.company.CompanyShortDto
import live.dots.dto.favorites.UserFavoritesDto
import live.dots.dto.general.AppTokenResponseDto
import live.dots.dto.general.CollectionResponse
import live.dots.dto.item.ItemResponse
import live.dots.dto.item.ItemsResponse
import live.dots.dto.notification.NotificationDto
import live.dots.dto.order.ActiveOrderDto
import live.dots.dto.order.ArchivedOrderDto
import live.dots.dto.order.CourierRouteResponse
import live.dots.dto.order.OrderDetailDto
import live.dots.dto.profile.ConfirmPhoneResponseDto
import live.dots.dto.profile.UserInfoDto
import live.dots.dto.profile.UserStateDto
import live.dots.dto.profile.VerificationResponseDto
import live.dots.dto.settings.ABTestDto
import live.dots.dto.settings.LangDto
import live.dots.dto.settings.MediaNotificationDto
import live.dots.dto.settings.PagesByUrlDto
import live.dots.dto.settings.SettingsResponseDto
import live.dots.dto.settings.WelcomeDataDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import live.dots.dto.checkout.appearance.CheckoutAppearanceDto
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The backend's REST API. Every call answers with its DTO directly; a non-2xx answer throws
 * retrofit2.HttpException, which the callers catch.
 */
interface ApiService {

    // === App, settings and languages ===

    @GET("settings")
    suspend fun getSettings(
        @Query("appUuid") appUuid: String,
        @Query("lang") deviceLanguage: String
    ): SettingsResponseDto

    /**
     * Fetched inside AppRepository's settings-storing step, so a failure here stops that step
     * partway.
     */
    @GET("checkout/appearance")
    suspend fun getCheckoutAppearance(): CollectionResponse<CheckoutAppearanceDto>

    /**
     * Returns languages for the domain and locale; AppRepository maps the collection items to
     * Lang.
     */
    @GET("langs")
    suspend fun getLangs(
        @Query("domainId") domainId: String,
        @Query("locale") locale: String
    ): CollectionResponse<LangDto>

    /**
     * AppRepository sends a body with a single code key and stores the code locally only after
     * this returns.
     */
    @PUT("langs/current")
    suspend fun updateCurrentLang(@Body params: HashMap<String, Any?>)

    /**
     * The path goes out as the url query parameter rather than as path segments of this request.
     */
    @GET("pages-by-url")
    suspend fun getPagesByUrl(@Query("url") path: String): PagesByUrlDto

    /**
     * AppRepository replaces its whole A/B test table with this list, so an empty list clears it.
     */
    @GET("ab-tests")
    suspend fun getABTests(@Query("appUuid") appUuid: String): CollectionResponse<ABTestDto>

    /**
     * All three ids are required non-null strings, so each one is always sent.
     */
    @GET("media-notifications")
    suspend fun getMediaNotifications(
        @Query("partnerId") partnerId: String,
        @Query("cityId") cityId: String,
        @Query("companyId") companyId: String
    ): CollectionResponse<MediaNotificationDto>

    @GET("welcome")
    suspend fun getWelcomeData(): WelcomeDataDto

    /**
     * The body map is serialized as it is; the caller chooses its keys.
     */
    @POST("app-tokens")
    suspend fun registerAppToken(@Body params: HashMap<String, Any>): AppTokenResponseDto

    // === Addresses and cities ===

    @GET("users/{userId}/addresses")
    suspend fun getAddressesList(
        @Path("userId") userId: String,
        @Query("cityId") cityId: String
    ): CollectionResponse<UserAddressDto>

    /**
     * Values may be null; whether nulls appear in the JSON depends on the converter's settings.
     */
    @POST("addresses")
    suspend fun createAddress(@Body params: HashMap<String, Any?>): UserAddressDto

    /**
     * Returns a UserAddressDto like createAddress, but under the validate path.
     */
    @POST("addresses/validate")
    suspend fun validateUserAddress(@Body params: HashMap<String, Any?>): UserAddressDto

    /**
     * No return type, so success is only the absence of an HttpException.
     */
    @PUT("addresses/{userAddressId}")
    suspend fun updateAddress(
        @Path("userAddressId") userAddressId: String,
        @Body params: HashMap<String, Any?>
    )

    /**
     * Addressed by the address id alone; no user id is sent in the path.
     */
    @DELETE("addresses/{addressId}")
    suspend fun deleteAddress(@Path("addressId") addressId: String)

    @GET("cities/{cityId}")
    suspend fun getCityById(@Path("cityId") cityId: String): CityDto

    @GET("cities")
    suspend fun getCityList(): CollectionResponse<CityShortDto>

    /**
     * The coordinates are plain doubles, so both are always sent, with the account as a third
     * query.
     */
    @GET("geocoding/reverse")
    suspend fun getAddressByLocation(
        @Query("account") account: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): ReverseGeocodingResponseDto

    // === Cart and checkout ===

    @POST("cart/info")
    suspend fun getCartInfo(@Body params: HashMap<String, Any>): CartInfoResponse

    @GET("companies/{companyId}/checkout")
    suspend fun getCheckoutInfo(@Path("companyId") companyId: String): CheckoutInfoDto

    /**
     * All three queries are nullable and a null one is omitted, so a call with only companyId
     * sends no coordinates.
     */
    @GET("checkout/delivery-types")
    suspend fun getCheckoutDeliveryTypes(
        @Query("companyId") companyId: String?,
        @Query("latitude") latitude: Float?,
        @Query("longitude") longitude: Float?
    ): CollectionResponse<CheckoutDeliveryTypeDto>

    @POST("checkout/prices")
    suspend fun getCheckoutPrices(@Body params: HashMap<String, Any?>): CheckoutPricesDto

    /**
     * Same body type and response DTO as getCheckoutPrices, posted to the validate path instead.
     */
    @POST("checkout/prices/validate")
    suspend fun validateCheckoutPrices(@Body params: HashMap<String, Any?>): CheckoutPricesDto

    @POST("orders")
    suspend fun createOrder(@Body params: HashMap<String, Any?>): CreateOrderResponseDto

    @GET("orders/{orderId}/online-payment")
    suspend fun getOrderOnlinePaymentData(@Path("orderId") orderId: String?): OnlinePaymentResponseDto

    // === Companies and items ===

    @GET("companies")
    suspend fun getCompaniesList(
        @Query("cityId") cityId: String? = null,
        @Query("latitude") latitude: Double? = null,
        @Query("longitude") longitude: Double? = null,
        @Query("delivery") delivery: Int? = null
    ): CollectionResponse<CompanyShortDto>

    /**
     * offset is a required query value, so even the first page sends it, e.g. offset=0.
     */
    @GET("companies/{id}/reviews")
    suspend fun getCompanyReviews(
        @Path("id") id: String,
        @Query("offset") offset: Int
    ): CollectionResponse<CompanyReviewDto>

    @GET("companies/{id}/categories")
    suspend fun getCompanyCategories(@Path("id") id: String): CollectionResponse<CompanyCategoryDto>

    @GET("companies/{id}")
    suspend fun getCompanyById(@Path("id") id: String): CompanyDto

    @GET("cities/{cityId}/category-filters")
    suspend fun getCategoriesFilter(@Path("cityId") cityId: String): CollectionResponse<CategoryFilterDto>

    /**
     * This call and the three favorites calls below return nothing, so callers learn of success
     * only because no exception is thrown.
     */
    @POST("users/{userId}/favorites/companies")
    suspend fun saveCompanyToFavorites(
        @Path("userId") userId: String,
        @Body body: HashMap<String, Any>
    )

    @POST("users/{userId}/favorites/items")
    suspend fun saveItemToFavorites(
        @Path("userId") userId: String,
        @Body body: HashMap<String, Any>
    )

    /**
     * Removal names the entity in the path, while adding sends it in the body.
     */
    @DELETE("users/{userId}/favorites/companies/{companyId}")
    suspend fun deleteCompanyFromFavorites(
        @Path("userId") userId: String,
        @Path("companyId") companyId: String
    )

    @DELETE("users/{userId}/favorites/items/{itemId}")
    suspend fun deleteItemFromFavorites(
        @Path("userId") userId: String,
        @Path("itemId") itemId: String
    )

    /**
     * A null companyId is dropped from the query, so the request then carries no company filter.
     */
    @GET("items")
    suspend fun getCategoryItemsList(@Query("companyId") companyId: String?): CompanyItemsResponse

    @GET("items/recommended")
    suspend fun getRecommendedItems(@Query("companyId") companyId: String?): ItemsResponse

    @GET("items/{itemId}")
    suspend fun getItemById(@Path("itemId") itemId: String?): ItemResponse

    // === Orders ===

    @GET("users/{userId}/orders/active")
    suspend fun getActiveOrders(@Path("userId") userId: String): CollectionResponse<ActiveOrderDto>

    @GET("users/{userId}/orders/history")
    suspend fun getOrdersHistory(@Path("userId") userId: String): CollectionResponse<ArchivedOrderDto>

    @GET("orders/{id}")
    suspend fun getOrderDetails(@Path("id") id: String): OrderDetailDto

    @POST("orders/{orderId}/cancel")
    suspend fun cancelOrder(@Path("orderId") orderId: String)

    @POST("orders/{orderId}/reviews")
    suspend fun createOrderReview(
        @Path("orderId") orderId: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    )

    /**
     * Needs both the order id and the review id, so only a review that already exists can be
     * updated.
     */
    @PUT("orders/{orderId}/reviews/{orderReviewId}")
    suspend fun updateOrderReview(
        @Path("orderId") orderId: String,
        @Path("orderReviewId") orderReviewId: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    )

    /**
     * Each map entry becomes its own query parameter; an empty map adds none.
     */
    @GET("orders/{orderId}/courier-route")
    suspend fun getCourierRouteData(
        @Path("orderId") orderId: String,
        @QueryMap params: Map<String, String>
    ): CourierRouteResponse

    // === User ===

    @GET("users/{userId}/state")
    suspend fun updateUserState(@Path("userId") userId: String): UserStateDto

    /**
     * MutableMap is invariant in its value type, so no wildcard annotation is needed here.
     */
    @PUT("users/{userId}/city")
    suspend fun updateUserCity(
        @Path("userId") userId: String,
        @Body options: MutableMap<String, Any>
    )

    /**
     * userId may be null; it is then left out and only appToken is sent.
     */
    @GET("notifications")
    suspend fun getUserNotifications(
        @Query("appToken") appToken: String,
        @Query("userId") userId: String?
    ): CollectionResponse<NotificationDto>

    @GET("users/{userId}/cashback")
    suspend fun getCashbackInfo(@Path("userId") userId: String): CashbackResponseDto

    @GET("users/{userId}")
    suspend fun getUser(@Path("userId") userId: String): UserInfoDto

    @GET("users/{userId}/favorites")
    suspend fun getUserFavorites(@Path("userId") userId: String): UserFavoritesDto

    @POST("logout")
    suspend fun logout()

    @DELETE("users/{userId}")
    suspend fun deleteUser(@Path("userId") userId: String)

    /**
     * Both phone auth calls take free-form maps, so the server alone checks the key names.
     */
    @POST("auth/phone/verify")
    suspend fun verifyPhoneNumber(@Body options: HashMap<String, Any>): VerificationResponseDto

    @POST("auth/phone/confirm")
    suspend fun confirmPhoneNumber(@Body options: HashMap<String, Any>): ConfirmPhoneResponseDto
}

/*
 * Converts the app's network DTOs into domain models, and moves some domain models to and from
 * database entities, mostly with one extension function per type. Each converter builds its target
 * by calling the toModel of every nested child it holds, so one call on a top-level response
 * converts the whole tree; nullable children are converted with ?. and stay null. A few converters
 * fill in values the server does not send, such as zero priorities, unselected flags, empty lists
 * or a preselected first modifier. Cart items, items, categories, informers, reviews, cities,
 * short companies, A/B tests and user state also have entity converters, some of which drop or
 * recompute fields on the way.
 */
package live.dots.mapper

import java.util.UUID
import live.dots.database.model.ABTestEntity
import live.dots.database.model.CartItemEntity
import live.dots.database.model.CategoryItemEntity
import live.dots.database.model.CityEntity
import live.dots.database.model.CompanyShortEntity
import live.dots.database.model.InformerEntity
import live.dots.database.model.ItemEntity
import live.dots.database.model.OrderReviewEntity
import live.dots.database.model.UserStateEntity
import live.dots.dto.address.PositionDto
import live.dots.dto.address.ReverseGeocodingResponseDto
import live.dots.dto.address.UserAddressDto
import live.dots.dto.cart.CartInfoPopupDataDto
import live.dots.dto.cashback.CashbackResponseDto
import live.dots.dto.cashback.CashbackTransactionDto
import live.dots.dto.checkout.CheckoutAppearanceTypeDto
import live.dots.dto.checkout.CheckoutCompanyAddressDto
import live.dots.dto.checkout.CheckoutCompanyAddressesDataDto
import live.dots.dto.checkout.CheckoutDeliveryScheduleDto
import live.dots.dto.checkout.CheckoutDeliveryScheduleTimeDto
import live.dots.dto.checkout.CheckoutDeliveryTimeDto
import live.dots.dto.checkout.CheckoutDeliveryTypeDto
import live.dots.dto.checkout.CheckoutInfoDto
import live.dots.dto.checkout.CheckoutPopupDataDto
import live.dots.dto.checkout.CheckoutPricesDto
import live.dots.dto.checkout.CreateOrderResponseDto
import live.dots.dto.checkout.DeliveryTimeTypeDto
import live.dots.dto.checkout.OnlinePaymentDataDto
import live.dots.dto.checkout.OnlinePaymentResponseDto
import live.dots.dto.checkout.ProviderDataDto
import live.dots.dto.checkout.ProviderDto
import live.dots.dto.checkout.TipsAmountOptionsDto
import live.dots.dto.checkout.TipsMinAmountDto
import live.dots.dto.checkout.TipsPercentOptionsDto
import live.dots.dto.checkout.TipsSettingsDto
import live.dots.dto.checkout.appearance.AppearanceDeliveryTimeTypeDto
import live.dots.dto.checkout.appearance.CheckoutAppearanceDto
import live.dots.dto.checkout.appearance.CheckoutDataAppearanceDto
import live.dots.dto.checkout.appearance.FieldDto
import live.dots.dto.city.CategoryFilterDto
import live.dots.dto.city.CityDto
import live.dots.dto.city.CityPromotionDto
import live.dots.dto.city.CityShortDto
import live.dots.dto.city.CurrencyDto
import live.dots.dto.city.DeliveryTypeDto
import live.dots.dto.company.CategoryItemDto
import live.dots.dto.company.CategoryScheduleDto
import live.dots.dto.company.CompanyAddressDto
import live.dots.dto.company.CompanyCategoryDto
import live.dots.dto.company.CompanyDeliveryTypeDto
import live.dots.dto.company.CompanyDto
import live.dots.dto.company.CompanyReviewDto
import live.dots.dto.company.CompanyShortDto
import live.dots.dto.company.ScheduleDto
import live.dots.dto.favorites.UserFavoritesDto
import live.dots.dto.general.CollectionResponse
import live.dots.dto.general.GeneralInfoDataDto
import live.dots.dto.general.InformerDto
import live.dots.dto.general.NoticeMessageDto
import live.dots.dto.general.PaymentTypeDto
import live.dots.dto.general.PromotionDto
import live.dots.dto.item.ItemDto
import live.dots.dto.item.ItemPromotionDto
import live.dots.dto.item.NutrientDto
import live.dots.dto.item.modifiers.ModifierDto
import live.dots.dto.item.modifiers.ModifierGroupDto
import live.dots.dto.notification.NotificationDto
import live.dots.dto.order.ActiveOrderCompanyInfoDto
import live.dots.dto.order.ActiveOrderDto
import live.dots.dto.order.ActiveOrderReviewSettingsDto
import live.dots.dto.order.ActiveOrderSlotsDeliveryTimeDto
import live.dots.dto.order.ActiveOrderStatusDataDto
import live.dots.dto.order.ArchivedOrderDto
import live.dots.dto.order.CourierRouteDataDto
import live.dots.dto.order.OrderDetailDeliveryDataDto
import live.dots.dto.order.OrderDetailDto
import live.dots.dto.order.OrderDetailOrderItemDto
import live.dots.dto.order.OrderDetailPricesDataDto
import live.dots.dto.order.OrderDetailUserDataDto
import live.dots.dto.order.OrderReviewDto
import live.dots.dto.order.ReorderDataDto
import live.dots.dto.order.ReorderPopupDataDto
import live.dots.dto.profile.ProfileDto
import live.dots.dto.profile.UserInfoDto
import live.dots.dto.profile.UserStateDto
import live.dots.dto.settings.ABTestDto
import live.dots.dto.settings.AccountIntegrationsDto
import live.dots.dto.settings.AccountSettingsDto
import live.dots.dto.settings.AppearanceSettingsDto
import live.dots.dto.settings.ChatUrlsDto
import live.dots.dto.settings.ColorSettingsDto
import live.dots.dto.settings.ColorThemeDto
import live.dots.dto.settings.EntitiesDto
import live.dots.dto.settings.FavoritesSettingsDto
import live.dots.dto.settings.GdprDataDto
import live.dots.dto.settings.LangDto
import live.dots.dto.settings.MediaNotificationDto
import live.dots.dto.settings.PagesByUrlDto
import live.dots.dto.settings.PusherIntegrationDto
import live.dots.dto.settings.RedirectDto
import live.dots.dto.settings.RulesUrlsByLangsDto
import live.dots.dto.settings.ScreenDataDto
import live.dots.dto.settings.SettingsResponseDto
import live.dots.dto.settings.TaxesDto
import live.dots.dto.settings.WelcomeDataDto
import live.dots.model.address.Position
import live.dots.model.address.ReverseGeocodingResponse
import live.dots.model.address.UserAddress
import live.dots.model.cart.CartInfoPopupData
import live.dots.model.cart.CartItem
import live.dots.model.cashback.CashbackResponse
import live.dots.model.cashback.CashbackTransaction
import live.dots.model.checkout.CheckoutCompanyAddress
import live.dots.model.checkout.CheckoutCompanyAddressesData
import live.dots.model.checkout.CheckoutDeliverySchedule
import live.dots.model.checkout.CheckoutDeliveryScheduleTime
import live.dots.model.checkout.CheckoutDeliveryTime
import live.dots.model.checkout.CheckoutDeliveryType
import live.dots.model.checkout.CheckoutInfo
import live.dots.model.checkout.CheckoutPopupData
import live.dots.model.checkout.CheckoutPrices
import live.dots.model.checkout.CreateOrderResponse
import live.dots.model.checkout.DeliveryTimeType
import live.dots.model.checkout.OnlinePaymentData
import live.dots.model.checkout.OnlinePaymentResponse
import live.dots.model.checkout.Provider
import live.dots.model.checkout.ProviderData
import live.dots.model.checkout.TipsAmountOptions
import live.dots.model.checkout.TipsMinAmount
import live.dots.model.checkout.TipsPercentOptions
import live.dots.model.checkout.TipsSettings
import live.dots.model.checkout.appearance.AppearanceDeliveryTimeType
import live.dots.model.checkout.appearance.CheckoutAppearance
import live.dots.model.checkout.appearance.CheckoutAppearanceType
import live.dots.model.checkout.appearance.CheckoutDataAppearance
import live.dots.model.checkout.appearance.Field
import live.dots.model.city.CategoryFilter
import live.dots.model.city.City
import live.dots.model.city.CityPromotion
import live.dots.model.city.CityShort
import live.dots.model.city.Currency
import live.dots.model.company.CategoryItem
import live.dots.model.company.CategorySchedule
import live.dots.model.company.Company
import live.dots.model.company.CompanyAddress
import live.dots.model.company.CompanyCategory
import live.dots.model.company.CompanyDeliveryType
import live.dots.model.company.CompanyReview
import live.dots.model.company.CompanyShort
import live.dots.model.company.GeneralInfoData
import live.dots.model.company.Schedule
import live.dots.model.favorites.UserFavorites
import live.dots.model.general.DeliveryType
import live.dots.model.general.Informer
import live.dots.model.general.NoticeMessage
import live.dots.model.general.PaymentType
import live.dots.model.general.Promotion
import live.dots.model.item.Item
import live.dots.model.item.ItemPromotion
import live.dots.model.item.Nutrient
import live.dots.model.item.modifiers.Modifier
import live.dots.model.item.modifiers.ModifierGroup
import live.dots.model.notification.Notification
import live.dots.model.order.ActiveOrder
import live.dots.model.order.ActiveOrderCompanyInfo
import live.dots.model.order.ActiveOrderReviewSettings
import live.dots.model.order.ActiveOrderSlotsDeliveryTime
import live.dots.model.order.ActiveOrderStatusData
import live.dots.model.order.ArchivedOrder
import live.dots.model.order.CourierRouteData
import live.dots.model.order.OrderDetail
import live.dots.model.order.OrderDetailDeliveryData
import live.dots.model.order.OrderDetailOrderItem
import live.dots.model.order.OrderDetailPricesData
import live.dots.model.order.OrderDetailUserData
import live.dots.model.order.OrderReview
import live.dots.model.order.ReorderData
import live.dots.model.order.ReorderPopupData
import live.dots.model.profile.Profile
import live.dots.model.profile.UserInfo
import live.dots.model.profile.UserState
import live.dots.model.settings.ABTest
import live.dots.model.settings.AccountIntegrations
import live.dots.model.settings.AccountSettings
import live.dots.model.settings.AppearanceSettings
import live.dots.model.settings.ChatUrls
import live.dots.model.settings.ColorSettings
import live.dots.model.settings.ColorTheme
import live.dots.model.settings.Entities
import live.dots.model.settings.FavoritesSettings
import live.dots.model.settings.GdprData
import live.dots.model.settings.Lang
import live.dots.model.settings.MediaNotification
import live.dots.model.settings.PagesByUrl
import live.dots.model.settings.PusherIntegration
import live.dots.model.settings.Redirect
import live.dots.model.settings.RulesUrlsByLangs
import live.dots.model.settings.ScreenData
import live.dots.model.settings.SettingsResponse
import live.dots.model.settings.Taxes
import live.dots.model.settings.WelcomeData

/**
 * Unwraps the langs wrapper to its items before mapping, so the model holds a plain list and no
 * paging data. settings goes through AccountSettingsDto.toModel, which in turn converts gdpr,
 * appearances, chatUrls and favorites.
 */
fun SettingsResponseDto.toModel() = SettingsResponse(
    accountSettings = settings.toModel(),
    langs = langs.items.map { it.toModel() },
    cityMonoCompanyId = cityMonoCompanyId,
)

fun RulesUrlsByLangsDto.toModel() = RulesUrlsByLangs(
    ua = ua,
    ru = ru,
    en = en,
    fr = fr,
    pl = pl
)

/**
 * Only rulesUrlsByLangs and taxes are converted with ?., so only they may be null in
 * AccountSettings; gdpr, appearances, chatUrls and favorites are read as non-null. The cashback
 * limits and expiration values are copied unchanged, with no range check here.
 */
fun AccountSettingsDto.toModel() = AccountSettings(
    phoneMask = phoneMask,
    phoneDigitsCount = phoneDigitsCount,
    isCashbackAvailable = isCashbackAvailable,
    minCashbackChargeAmount = minCashbackChargeAmount,
    maxCashbackChargeAmount = maxCashbackChargeAmount,
    maxCashbackChargePercent = maxCashbackChargePercent,
    monoCityId = monoCityId,
    gdpr = gdpr.toModel(),
    appearances = appearances.toModel(),
    rulesUrlsByLangs = rulesUrlsByLangs?.toModel(),
    horizontalLogoForMenu = horizontalLogoForMenu,
    isCompaniesZoningActive = isCompaniesZoningActive,
    chatUrls = chatUrls.toModel(),
    isChatEnabled = isChatEnabled,
    chatType = chatType,
    categoryViewType = categoryViewType,
    domain = domain,
    dateFormatType = dateFormatType,
    taxes = taxes?.toModel(),
    countryCode = countryCode,
    cashbackExpirationInterval = cashbackExpirationInterval,
    cashbackExpirationPeriod = cashbackExpirationPeriod,
    favorites = favorites.toModel(),
    ratingAutoboosterActive = ratingAutoboosterActive,
    onlinePaymentIntegrationType = onlinePaymentIntegrationType
)

fun FavoritesSettingsDto.toModel() = FavoritesSettings(
    entityTypes = entityTypes,
    platforms = platforms
)

fun TaxesDto.toModel() = Taxes(
    status = status,
)

/**
 * colors goes through ColorSettingsDto.toModel, which also converts both the light and the dark
 * ColorTheme, so one call yields the full appearance tree.
 */
fun AppearanceSettingsDto.toModel() = AppearanceSettings(
    isShadowEnabled = isShadowEnabled,
    colors = colors.toModel()
)

fun ColorSettingsDto.toModel() = ColorSettings(
    primaryColor = primaryColor,
    accentColor = accentColor,
    elementTextColor = elementTextColor,
    lightTheme = lightTheme.toModel(),
    darkTheme = darkTheme.toModel()
)

fun ColorThemeDto.toModel() = ColorTheme(
    backgroundColor = backgroundColor,
    blockColor = blockColor,
    primaryTextColor = primaryTextColor
)

fun GdprDataDto.toModel() = GdprData(
    privacyDataUsageMode = privacyDataUsageMode,
)

/**
 * minAmount, percentOptions and amountOptions are read as non-null here; CheckoutInfoDto.toModel
 * calls this only through ?., so a missing tipsSettings never reaches this function.
 */
fun TipsSettingsDto.toModel() = TipsSettings(
    status = status,
    description = description,
    minAmount = minAmount.toModel(),
    percentOptions = percentOptions.toModel(),
    amountOptions = amountOptions.toModel()
)

fun TipsMinAmountDto.toModel() = TipsMinAmount(
    amount = amount,
    percent = percent,
)

/**
 * The percent and amount option converters have the same shape: values is copied as the server
 * sent it, with no sorting, deduplication or bounds check.
 */
fun TipsPercentOptionsDto.toModel() = TipsPercentOptions(
    active = active,
    customValueAllowed = customValueAllowed,
    values = values,
)

fun TipsAmountOptionsDto.toModel() = TipsAmountOptions(
    active = active,
    customValueAllowed = customValueAllowed,
    values = values,
)

/**
 * isCurrent and isMain are copied as sent; nothing here ensures that exactly one language is
 * current or main.
 */
fun LangDto.toModel() = Lang(
    code = code,
    locale = locale,
    name = name,
    isCurrent = isCurrent,
    isMain = isMain
)

/**
 * A/B tests come either from the server DTO or from the database entity and map to the same
 * ABTest, carrying only id and testKey.
 */
fun ABTestDto.toModel() = ABTest(id = id, testKey = testKey)

fun ABTestEntity.toModel() = ABTest(id = id, testKey = testKey)

/**
 * Pairs with ABTestEntity.toModel: id and testKey survive the round trip unchanged, as neither
 * direction handles any other field.
 */
fun ABTest.toDataModel() = ABTestEntity(id = id, testKey = testKey)

/**
 * redirect is optional and stays null when absent, while entities is converted in every case, so a
 * page with a redirect still carries its entity ids.
 */
fun PagesByUrlDto.toModel() = PagesByUrl(
    url = url,
    type = type,
    lang = lang,
    redirect = redirect?.toModel(),
    entities = entities.toModel()
)

fun RedirectDto.toModel() = Redirect(
    code = code,
    url = url
)

fun EntitiesDto.toModel() = Entities(
    cityId = cityId,
    cityCategoryId = cityCategoryId,
    companyId = companyId,
    companyCategoryId = companyCategoryId,
    itemId = itemId,
    orderId = orderId,
    promotionId = promotionId
)

fun ChatUrlsDto.toModel() = ChatUrls(
    telegram = telegram,
    viber = viber,
    whatsApp = whatsApp,
    facebook = facebook
)

/**
 * Copies the start and end times and the priority as sent; this converter does no filtering or
 * ordering by priority or time.
 */
fun MediaNotificationDto.toModel() = MediaNotification(
    id = id,
    buttonLink = buttonLink,
    buttonName = buttonName,
    startTime = startTime,
    endTime = endTime,
    image = image,
    name = name,
    priority = priority
)

/**
 * orderId is read through two safe calls, so it is null when either pushNotificationActionData or
 * its params is missing. linkData, by contrast, is read without ?., and its title and url are
 * flattened into two top-level fields of Notification.
 */
fun NotificationDto.toModel() = Notification(
    id = id,
    title = title,
    text = text,
    image = image,
    sentAt = sentAt,
    isRead = isRead,
    orderId = pushNotificationActionData?.params?.orderId,
    linkDataTitle = linkData.title,
    linkDataUrl = linkData.url
)

// The filter with id "-1" stands for all categories
fun CategoryFilterDto.toModel() = CategoryFilter(
    id = id,
    name = name,
    isSelected = id == "-1"
)

/**
 * linkData is optional here, so linkDataTitle and linkDataUrl are both null when the promotion has
 * no link; the link object itself is flattened into these two fields.
 */
fun CityPromotionDto.toModel() = CityPromotion(
    id = id,
    image = image,
    title = title,
    companyId = companyId,
    description = description,
    expirationTime = expirationTime,
    linkDataTitle = linkData?.title,
    linkDataUrl = linkData?.url
)

/**
 * As in CityPromotionDto.toModel, the link is flattened with ?.. schedule is mapped element by
 * element, so an empty schedule stays an empty list, and workTimeAlwaysOn is copied separately
 * from it.
 */
fun PromotionDto.toModel() = Promotion(
    id = id,
    image = image,
    title = title,
    description = description,
    expirationTime = expirationTime,
    workTimeAlwaysOn = workTimeAlwaysOn,
    schedule = schedule.map { dto -> dto.toModel() },
    discount = discount,
    type = type,
    linkDataTitle = linkData?.title,
    linkDataUrl = linkData?.url,
    showOnCompany = showOnCompany
)

/**
 * Converts the full company card: each list field is mapped element by element, while
 * deliveryTime, delivery and noticeMessage are optional and stay null when absent. Payment types
 * come out of PaymentTypeDto.toModel with their own preselection, so the company's payment list
 * may already contain selected entries.
 */
fun CompanyDto.toModel() = Company(
    id = id,
    name = name,
    url = url,
    logo = logo,
    rating = rating,
    reviewsCount = reviewsCount,
    showReviews = showReviews,
    status = status,
    description = description,
    paymentTypes = paymentTypes.map { dto -> dto.toModel() },
    deliveryTypes = deliveryTypes.map { dto -> dto.toModel() },
    deliveryTime = deliveryTime?.toModel(),
    delivery = delivery?.toModel(),
    promotions = promotions.map { dto -> dto.toModel() },
    noticeMessage = noticeMessage?.toModel(),
    addresses = addresses.map { dto -> dto.toModel() },
    schedule = schedule.map { dto -> dto.toModel() },
    payForBox = payForBox,
    packagePrice = packagePrice,
    maxCountInPackage = maxCountInPackage
)

/**
 * Entries with type 1 start selected and all others unselected; the server sends no priority, so
 * it is set to 0 here. Example: types [1, 2, 3] give isSelected [true, false, false].
 */
fun PaymentTypeDto.toModel() = PaymentType(type = type, title = title, isSelected = type == 1, priority = 0)

fun GeneralInfoDataDto.toModel() = GeneralInfoData(
    title = title,
    label = label,
    description = description
)

/**
 * location is optional, while polygon is mapped point by point; an empty polygon from the server
 * stays an empty list rather than becoming null.
 */
fun CompanyAddressDto.toModel() = CompanyAddress(
    id = id,
    title = title,
    location = location?.toModel(),
    polygon = polygon.map { dto -> dto.toModel() }
)

/**
 * Copies both the start and end fields and their time fields as sent, plus isActive; there is no
 * check that start comes before end.
 */
fun ScheduleDto.toModel() = Schedule(
    id = id,
    start = start,
    startTime = startTime,
    end = end,
    endTime = endTime,
    isActive = isActive
)

/**
 * centerCoordinates is optional and converted with ?., as in CityDto.toModel, so a short city
 * without a center has null coordinates.
 */
fun CityShortDto.toModel() = CityShort(
    id = id,
    name = name,
    url = url,
    status = status,
    centerCoordinates = centerCoordinates?.toModel()
)

/**
 * Copies the geocoder result and the support flags unchanged; isCitySupported and isInDeliveryZone
 * are separate values, and neither is derived from the other here.
 */
fun ReverseGeocodingResponseDto.toModel() = ReverseGeocodingResponse(
    geocodedAddress = geocodedAddress,
    cityId = cityId,
    isCitySupported = isCitySupported,
    isInDeliveryZone = isInDeliveryZone,
    cityMonoCompanyId = cityMonoCompanyId
)

/**
 * Restores a cart line from storage: the entity's cartId becomes the model id, and the stored item
 * goes through ItemEntity.toModel, which turns a missing modifiersGroups into an empty list.
 */
fun CartItemEntity.toModel() = CartItem(
    id = cartId,
    modifiers = modifiers,
    count = count,
    item = item.toModel()
)

/**
 * Reverse of CartItemEntity.toModel; modifiers and count are stored as they are, and the entity
 * holds an ItemEntity built by Item.toDataModel.
 */
fun CartItem.toDataModel() = CartItemEntity(
    cartId = id,
    modifiers = modifiers,
    count = count,
    item = item.toDataModel(),
)

/**
 * Field names differ between the two sides: itemId, imgUrl and promoPrice become id, image and
 * promotionPrice. modifiersGroups is the only field given a default here, an empty list when the
 * stored value is null, so an Item loaded here never carries null groups.
 */
fun ItemEntity.toModel() = Item(
    id = itemId,
    name = name,
    url = url,
    isAvailableToOrder = isAvailableToOrder,
    companyCategoryId = companyCategoryId,
    description = description,
    fullDescription = fullDescription,
    image = imgUrl,
    measureText = measureText,
    price = price,
    promotionPrice = promoPrice,
    modifiersPrice = modifiersPrice,
    promoModifiersPrice = promoModifiersPrice,
    basePriceWithModifiers = basePriceWithModifiers,
    promoPriceWithModifiers = promoPriceWithModifiers,
    packagePrice = packagePrice,
    maxCountPositionsInPackage = maxCountPositionsInPackage,
    modifierGroupsIds = modifierGroupsIds,
    modifiersGroups = modifiersGroups ?: emptyList(),
    promotions = promotions,
    promoLabelText = promoLabelText,
    nutrientsDataTitle = nutrientsDataTitle,
    nutrientsData = nutrientsData,
    foodTypes = foodTypes
)

/**
 * Mirror of ItemEntity.toModel with the renames reversed. The computed price fields and the chosen
 * modifier groups are copied as they are, so a saved cart keeps the prices it had when saved
 * rather than recalculating them.
 */
fun Item.toDataModel() = ItemEntity(
    itemId = id,
    name = name,
    url = url,
    isAvailableToOrder = isAvailableToOrder,
    companyCategoryId = companyCategoryId,
    description = description,
    fullDescription = fullDescription,
    imgUrl = image,
    measureText = measureText,
    price = price,
    promoPrice = promotionPrice,
    modifiersPrice = modifiersPrice,
    promoModifiersPrice = promoModifiersPrice,
    basePriceWithModifiers = basePriceWithModifiers,
    promoPriceWithModifiers = promoPriceWithModifiers,
    packagePrice = packagePrice,
    maxCountPositionsInPackage = maxCountPositionsInPackage,
    modifiersGroups = modifiersGroups,
    modifierGroupsIds = modifierGroupsIds,
    promotions = promotions,
    promoLabelText = promoLabelText,
    nutrientsDataTitle = nutrientsDataTitle,
    nutrientsData = nutrientsData,
    foodTypes = foodTypes
)

/**
 * Copies one review as sent; CollectionResponse<CompanyReviewDto>.toModel applies this to each
 * item of a page.
 */
fun CompanyReviewDto.toModel() = CompanyReview(
    id = id,
    userName = userName,
    rating = rating,
    message = message,
    createdTime = createdTime
)

/**
 * displayType is lifted out of the nested appearanceSettings object, which is read without ?..
 * workTime is nullable and stays null rather than becoming an empty list, so a missing schedule
 * stays distinguishable from an empty one.
 */
fun CompanyCategoryDto.toModel() = CompanyCategory(
    id = id,
    name = name,
    url = url,
    image = image,
    displayType = appearanceSettings.displayType,
    workTimeInfoText = workTimeInfoText,
    workTimeAlwaysOn = workTimeAlwaysOn,
    workTime = workTime?.map { dto -> dto.toModel() }
)

fun CategoryScheduleDto.toModel() = CategorySchedule(
    id = id,
    start = start,
    end = end,
    status = status
)

/**
 * Builds an item as first loaded from the server, before any modifiers are chosen: modifiersPrice
 * is 0.0, the promotional prices are null, basePriceWithModifiers equals price and modifiersGroups
 * is empty. Example: a price of 120.0 gives basePriceWithModifiers 120.0 and modifiersPrice 0.0.
 * The caller supplies the already converted promotions, and a null modifierGroupsIds becomes an
 * empty list.
 */
fun ItemDto.toModel(
    promotions: List<ItemPromotion>
) = Item(
    id = id,
    name = name,
    url = url,
    isAvailableToOrder = isAvailableToOrder,
    companyCategoryId = companyCategoryId,
    description = description,
    fullDescription = fullDescription,
    image = image,
    measureText = measureText,
    price = price,
    promotionPrice = null,
    modifiersPrice = 0.0,
    promoModifiersPrice = null,
    basePriceWithModifiers = price,
    promoPriceWithModifiers = null,
    packagePrice = packagePrice,
    maxCountPositionsInPackage = maxCountPositionsInPackage,
    modifierGroupsIds = modifierGroupsIds ?: emptyList(),
    modifiersGroups = emptyList(),
    promotions = promotions,
    promoLabelText = promoLabelText,
    nutrientsDataTitle = nutrientsDataTitle,
    nutrientsData = nutrientsData.map { dto -> dto.toModel() },
    foodTypes = foodTypes
)

fun NutrientDto.toModel() = Nutrient(
    title = title,
    value100 = value100,
    valueFull = valueFull
)

fun ProfileDto.toModel() = Profile(name = name, phone = phone)

/**
 * Converts nested values the same way as CityDto.toDataModel, so a city built here and one loaded
 * through CityEntity.toModel carry the same field values. centerCoordinates and noticeMessage are
 * optional; currency is read as non-null.
 */
fun CityDto.toModel() = City(
    id = id,
    name = name,
    url = url,
    supportPhone = supportPhone,
    status = status,
    isChatEnabled = isChatEnabled,
    timezone = timezone,
    centerCoordinates = centerCoordinates?.toModel(),
    noticeMessage = noticeMessage?.toModel(),
    currency = currency.toModel(),
    deliveryTypes = deliveryTypes.map { dto -> dto.toModel() },
    promotions = promotions.map { dto -> dto.toModel() },
    pageFacebook = pageFacebook,
    pageInsta = pageInsta,
    tiktokPage = tiktokPage,
)

fun CashbackTransactionDto.toModel() = CashbackTransaction(
    title = title,
    amount = amount,
    orderId = orderId,
    completedTime = completedTime,
    note = note,
    type = type
)

fun PositionDto.toModel() = Position(
    latitude = latitude,
    longitude = longitude
)

/**
 * position is optional and stays null when absent; inCityPolygon is copied as sent, not computed
 * from position.
 */
fun UserAddressDto.toModel() = UserAddress(
    id = id,
    type = type,
    cityId = cityId,
    cityName = cityName,
    street = street,
    house = house,
    flat = flat,
    stage = stage,
    note = note,
    title = title,
    position = position?.toModel(),
    inCityPolygon = inCityPolygon
)

/**
 * status and companyInfo are required and converted directly, while reviewSettings and payment are
 * optional; the DTO field payment becomes paymentData in the model.
 */
fun ActiveOrderDto.toModel() = ActiveOrder(
    id = id,
    number = number,
    fullPrice = fullPrice,
    companyName = companyName,
    paymentText = paymentText,
    reviewSettings = reviewSettings?.toModel(),
    status = status.toModel(),
    showCourierRoute = showCourierRoute,
    paymentData = payment?.toModel(),
    deliveryType = deliveryType,
    companyAddressLongitude = companyAddressLongitude,
    companyAddressLatitude = companyAddressLatitude,
    companyInfo = companyInfo.toModel()
)

fun ActiveOrderCompanyInfoDto.toModel() = ActiveOrderCompanyInfo(
    orderingOnTimeType = orderingOnTimeType,
    orderingWorkTimeInterval = orderingWorkTimeInterval
)

/**
 * The DTO says only whether each review is available and carries no rating, so companyRating and
 * courierRating start at 0.
 */
fun ActiveOrderReviewSettingsDto.toModel() = ActiveOrderReviewSettings(
    isCompanyReviewAvailable = companyReviewAvailable,
    isCourierReviewAvailable = courierReviewAvailable,
    companyRating = 0,
    courierRating = 0
)

/**
 * slotsDeliveryTime is optional; when present, its start and end are copied by
 * ActiveOrderSlotsDeliveryTimeDto.toModel. timeLeft is copied unchanged alongside its texts.
 */
fun ActiveOrderStatusDataDto.toModel() = ActiveOrderStatusData(
    id = id,
    text = text,
    timeLeft = timeLeft,
    timeLeftText = timeLeftText,
    timeRunOutText = timeRunOutText,
    expirationTimeText = expirationTimeText,
    slotsDeliveryTime = slotsDeliveryTime?.toModel()
)

fun ActiveOrderSlotsDeliveryTimeDto.toModel() =
    ActiveOrderSlotsDeliveryTime(start = start, end = end)

fun ArchivedOrderDto.toModel() = ArchivedOrder(
    id = id,
    title = title,
    status = status,
    createTime = createTime,
    companyName = companyName
)

/**
 * Converts the checkout screen data. The delivery and non-delivery day lists are each mapped
 * twice, once in full and once filtered, so the two pairs of fields hold separate model lists.
 * Example: delivery days with 1, 3 and 0 times give three entries in timeForGettingDelivery but
 * only one in timeSlotsForGettingDelivery. tipsSettings is the only optional child here and stays
 * null when absent.
 */
fun CheckoutInfoDto.toModel() = CheckoutInfo(
    nonDeliveryCompanyAddressesData = nonDeliveryCompanyAddressesData.toModel(),
    timeForGettingDelivery = timeForGetting.deliveryTime.map { dto -> dto.toModel() },
    timeForGettingNonDelivery = timeForGetting.nonDeliveryTime.map { dto -> dto.toModel() },
    // Only days that offer more than one time slot
    timeSlotsForGettingDelivery = timeForGetting.deliveryTime.filter { it.times.size > 1 }
        .map { dto -> dto.toModel() },
    timeSlotsForGettingNonDelivery = timeForGetting.nonDeliveryTime.filter { it.times.size > 1 }
        .map { dto -> dto.toModel() },
    deliveryTypes = deliveryTypes.map { dto -> dto.toModel() },
    paymentTypes = paymentTypes.map { dto -> dto.toModel() },
    userAddresses = userAddresses.map { dto -> dto.toModel() },
    deliveryTimeTypes = deliveryTimeTypes.map { dto -> dto.toModel() },
    userAvailableCashbackBalance = userAvailableCashbackBalance,
    cashbackInfoText = cashbackInfoText,
    phoneDigitsCount = phoneDigitsCount,
    phoneMask = phoneMask,
    gdpr = gdpr.toModel(),
    tipsSettings = tipsSettings?.toModel(),
    deliverySchedule = deliverySchedule.map { dto -> dto.toModel() }
)

/**
 * Unlike CheckoutDeliveryTimeDto.toModel, which copies times as they are, this converts each time
 * to a CheckoutDeliveryScheduleTime with its start and end.
 */
fun CheckoutDeliveryScheduleDto.toModel() =
    CheckoutDeliverySchedule(
        date = date,
        times = times.map { time -> time.toModel() }
    )

fun CheckoutDeliveryScheduleTimeDto.toModel() =
    CheckoutDeliveryScheduleTime(start = start, end = end)

/**
 * Each of the four address kinds is converted separately with CheckoutCompanyAddressDto.toModel,
 * which keeps only id and address; an empty kind stays an empty list.
 */
fun CheckoutCompanyAddressesDataDto.toModel() = CheckoutCompanyAddressesData(
    pickUpAddresses = pickUpAddresses.map { address -> address.toModel() },
    bookingAddresses = bookingAddresses.map { address -> address.toModel() },
    innerDeliveryAddresses = innerDeliveryAddresses.map { address -> address.toModel() },
    innerDeliveryToRoomAddresses = innerDeliveryToRoomAddresses.map { address -> address.toModel() }
)

fun CheckoutCompanyAddressDto.toModel() = CheckoutCompanyAddress(id = id, address = address)

/**
 * times is copied without conversion; the filter in CheckoutInfoDto.toModel counts the DTO's times
 * before this runs.
 */
fun CheckoutDeliveryTimeDto.toModel() = CheckoutDeliveryTime(date = date, times = times)

/**
 * The server sends no priority, so each delivery time type starts at 0;
 * CheckoutDeliveryTypeDto.toModel and PaymentTypeDto.toModel do the same.
 */
fun DeliveryTimeTypeDto.toModel() = DeliveryTimeType(title = title, type = type, priority = 0)

fun CheckoutDeliveryTypeDto.toModel() = CheckoutDeliveryType(
    title = title,
    price = price,
    type = type,
    isPeopleCountAvailable = isPeopleCountAvailable,
    priority = 0
)

/**
 * The order's own id is passed to the review converter, so the review's orderId matches this
 * order. review is optional and stays null; companyActive becomes isCompanyActive, and delivery,
 * deliveryTime, payment and user become the matching data fields.
 */
fun OrderDetailDto.toModel() = OrderDetail(
    id = id,
    number = number,
    cityId = cityId,
    companyId = companyId,
    showReorderButton = showReorderButton,
    isCompanyActive = companyActive,
    completedTime = completedTime,
    companyName = companyName,
    deliveryData = delivery.toModel(),
    deliveryTimeData = deliveryTime.toModel(),
    paymentData = payment.toModel(),
    userData = user.toModel(),
    prices = prices.toModel(),
    items = items.map { dto -> dto.toModel() },
    reviewData = review?.toModel(id),
    promocodeText = promocodeText,
    promotionText = promotionText
)

fun OrderDetailUserDataDto.toModel() = OrderDetailUserData(
    name = name,
    phone = phone,
    wishes = wishes,
    peopleCount = peopleCount
)

/**
 * Copies each price component as sent; fullPrice is not recomputed from the parts here.
 */
fun OrderDetailPricesDataDto.toModel() = OrderDetailPricesData(
    itemsPrice = itemsPrice,
    packagePrice = packagePrice,
    deliveryPrice = deliveryPrice,
    paidByCashbackAmount = paidByCashbackAmount,
    receivingCashbackAmount = receivingCashbackAmount,
    checkPrice = checkPrice,
    fullPrice = fullPrice,
    promoCodeDiscountAmount = promoCodeDiscountAmount,
    totalTaxesAmount = totalTaxesAmount,
    tipsAmount = tipsAmount
)

fun OrderDetailDeliveryDataDto.toModel() = OrderDetailDeliveryData(
    deliveryTypeText = deliveryTypeText,
    deliveryAddress = deliveryAddress,
    deliveryType = deliveryType,
    deliveryAddressStage = deliveryAddressStage,
    deliveryAddressFlat = deliveryAddressFlat
)

/**
 * modifierGroups is nullable and stays null rather than becoming an empty list when the server
 * omits it; each group present is converted on its own.
 */
fun OrderDetailOrderItemDto.toModel() = OrderDetailOrderItem(
    id = id,
    count = count,
    name = name,
    modifierGroups = modifierGroups?.map { dto -> dto.toModel() },
    price = price,
    promoPrice = promoPrice,
    isAvailableToOrder = isAvailableToOrder
)

/**
 * Missing values get defaults: a null company rating becomes 0 and a null message an empty string,
 * and the courier review is handled the same way. showCourierRating is true only when the server
 * sent a courier review, so a courier review with a null rating still shows, with rating 0.
 */
fun OrderReviewDto.toModel(orderId: String) = OrderReview(
    id = id,
    orderId = orderId,
    companyRating = companyReview.rating ?: 0,
    companyComment = companyReview.message ?: "",
    courierRating = courierReview?.rating ?: 0,
    courierComment = courierReview?.message ?: "",
    showCourierRating = courierReview != null
)

/**
 * showCourierRating comes from the caller, not from the stored entity, even though
 * OrderReview.toDataModel writes that flag, so the stored value is not used on load.
 */
fun OrderReviewEntity.toModel(showCourierRating: Boolean) = OrderReview(
    id = id,
    orderId = orderId,
    companyRating = companyRating,
    companyComment = companyComment,
    courierRating = courierRating,
    courierComment = courierComment,
    showCourierRating = showCourierRating
)

/**
 * A null id is stored as an empty string, so a review read back through OrderReviewEntity.toModel
 * has a non-null id.
 */
fun OrderReview.toDataModel() = OrderReviewEntity(
    id = id ?: "",
    orderId = orderId,
    companyRating = companyRating,
    companyComment = companyComment,
    courierRating = courierRating,
    courierComment = courierComment,
    showCourierRating = showCourierRating
)

fun ReorderPopupDataDto.toModel() = ReorderPopupData(
    title = title,
    mainText = mainText,
    infoText = infoText,
    isRedirectToCart = isRedirectToCart
)

/**
 * orderItems is copied unconverted, while popupData goes through ReorderPopupDataDto.toModel.
 */
fun ReorderDataDto.toModel() = ReorderData(
    orderItems = orderItems,
    popupData = popupData.toModel(),
    companyId = companyId
)

fun NoticeMessageDto.toModel() = NoticeMessage(title = title, message = message)

fun CurrencyDto.toModel() = Currency(formatted = formatted, token = token)

/**
 * Each company delivery type starts unselected, as does each city delivery type in
 * DeliveryTypeDto.toModel, so any selection is set after conversion.
 */
fun CompanyDeliveryTypeDto.toModel() = CompanyDeliveryType(
    id = id,
    title = title,
    type = type,
    isSelected = false
)

fun DeliveryTypeDto.toModel() = DeliveryType(
    id = id,
    title = title,
    isSelected = false
)

// The category with id "0" is selected by default
fun CategoryItemDto.toModel(items: List<Item>) = CategoryItem(
    id = id,
    name = name,
    items = items.toMutableList(),
    displayType = appearanceSettings.displayType,
    isSelected = id == "0",
    workTimeInfoText = workTimeInfoText,
    workTimeAlwaysOn = workTimeAlwaysOn,
    informer = informer?.toModel()
)

/**
 * isSelected is recomputed from id == "0" instead of being copied from the model, so a category
 * selected later is stored as unselected, and category "0" is stored as selected. Items are
 * flattened with Item.toDataModel and the informer with Informer.toDataModel.
 */
fun CategoryItem.toDataModel() = CategoryItemEntity(
    categoryId = id,
    name = name,
    items = items.map { it.toDataModel() },
    displayType = displayType,
    isSelected = id == "0",
    workTimeAlwaysOn = workTimeAlwaysOn,
    workTimeInfoText = workTimeInfoText,
    informer = informer?.toDataModel()
)

/**
 * Each call creates a new random id, so saving the same informer twice gives two entities with
 * different ids; InformerEntity.toModel does not pass the id on when loading.
 */
fun Informer.toDataModel() =
    InformerEntity(
        id = UUID.randomUUID().toString(),
        icon = icon,
        text = text,
        color = color,
        enabled = enabled
    )

/**
 * Unlike CategoryItem.toDataModel, this copies the stored isSelected; items come back as a new
 * mutable list that the category owns.
 */
fun CategoryItemEntity.toModel() = CategoryItem(
    id = categoryId,
    name = name,
    items = items.map { it.toModel() }.toMutableList(),
    displayType = displayType,
    isSelected = isSelected,
    workTimeInfoText = workTimeInfoText,
    workTimeAlwaysOn = workTimeAlwaysOn,
    informer = informer?.toModel()
)

fun InformerEntity.toModel() = Informer(icon = icon, text = text, color = color, enabled = enabled)

/**
 * The nested DTOs are converted to models before storage, so CityEntity holds model types for
 * coordinates, notice, currency, delivery types and promotions, and CityEntity.toModel can copy
 * them without conversion.
 */
fun CityDto.toDataModel() = CityEntity(
    id = id,
    name = name,
    url = url,
    supportPhone = supportPhone,
    status = status,
    isChatEnabled = isChatEnabled,
    timezone = timezone,
    centerCoordinates = centerCoordinates?.toModel(),
    noticeMessage = noticeMessage?.toModel(),
    currency = currency.toModel(),
    deliveryTypes = deliveryTypes.map { it.toModel() },
    promotions = promotions.map { it.toModel() },
    pageFacebook = pageFacebook,
    pageInsta = pageInsta,
    tiktokPage = tiktokPage,
)

fun CityEntity.toModel() = City(
    id = id,
    name = name,
    url = url,
    supportPhone = supportPhone,
    status = status,
    isChatEnabled = isChatEnabled,
    timezone = timezone,
    centerCoordinates = centerCoordinates,
    noticeMessage = noticeMessage,
    currency = currency,
    deliveryTypes = deliveryTypes,
    promotions = promotions,
    pageFacebook = pageFacebook,
    pageInsta = pageInsta,
    tiktokPage = tiktokPage,
)

// Payment type 2 is online payment, 3 is terminal payment
fun CompanyShortDto.toDataModel(isFavorite: Boolean) =
    CompanyShortEntity(
        id = id,
        name = name,
        image = image,
        rating = rating,
        status = status,
        deliveryTimeText = deliveryTimeText,
        deliveryPriceText = deliveryPriceText,
        promoLabelText = promoLabelText,
        availableDeliveryTypes = availableDeliveryTypes,
        isOnlinePaymentActive = availablePaymentTypes.any { it.type == 2 },
        isTerminalPaymentActive = availablePaymentTypes.any { it.type == 3 },
        specializedCityCategoryIds = specializedCityCategoryIds,
        schedule = schedule.map { it.toModel() },
        cityUrl = cityUrl,
        isFavorite = isFavorite
    )

/**
 * Loads a short company from storage; isOnlinePaymentActive and isTerminalPaymentActive were
 * derived when saving, and the stored isFavorite is not passed to CompanyShort here.
 */
fun CompanyShortEntity.toModel() = CompanyShort(
    id = id,
    name = name,
    image = image,
    rating = rating,
    status = status,
    deliveryTimeText = deliveryTimeText,
    deliveryPriceText = deliveryPriceText,
    promoLabelText = promoLabelText,
    availableDeliveryTypes = availableDeliveryTypes,
    isOnlinePaymentActive = isOnlinePaymentActive,
    isTerminalPaymentActive = isTerminalPaymentActive,
    specializedCityCategoryIds = specializedCityCategoryIds,
    schedule = schedule,
    cityUrl = cityUrl
)

/**
 * Keeps hasNext from the server page so paging can continue, and converts only the items of this
 * page.
 */
fun CollectionResponse<CompanyReviewDto>.toModel(): CollectionResponse<CompanyReview> {
    return CollectionResponse(
        items = this.items.map { it.toModel() },
        hasNext = this.hasNext
    )
}

/**
 * A separate name is needed because a second toModel on CollectionResponse would have the same JVM
 * signature as the one above after generic erasure.
 */
fun CollectionResponse<CompanyCategoryDto>.toModelCompanyCategoryDto(): CollectionResponse<CompanyCategory> {
    return CollectionResponse(
        items = this.items.map { it.toModel() },
        hasNext = this.hasNext
    )
}

/**
 * A missing discount type is replaced with "unknown", so the model never holds null there.
 */
fun ItemPromotionDto.toModel() = ItemPromotion(
    id = id,
    title = title,
    image = image,
    description = description,
    expirationTime = expirationTime,
    promoLabelText = promoLabelText,
    workTimeAlwaysOn = workTimeAlwaysOn,
    schedule = schedule.map { it.toModel() },
    discount = discount,
    type = type,
    discountType = discountType ?: "unknown",
    applicableOnModifiers = applicableOnModifiers,
    applicableOnPackaging = applicableOnPackaging,
    minAmount = minAmount,
    combinableWithOtherDiscounts = combinableWithOtherDiscounts,
    applicableOnAllItems = applicableOnAllItems,
    conditions = conditions,
    orderTypes = orderTypes,
    deliveryTypes = deliveryTypes
)

fun CartInfoPopupDataDto.toModel() = CartInfoPopupData(
    title = title,
    messages = messages,
)

/**
 * promoCodeApplied becomes isPromocodeApplied; the other prices keep the server's names.
 */
fun CheckoutPricesDto.toModel() = CheckoutPrices(
    price = price,
    basePrice = basePrice,
    deliveryPrice = deliveryPrice,
    totalPrice = totalPrice,
    baseTotalPrice = baseTotalPrice,
    paidByCashbackAmount = paidByCashbackAmount,
    totalPromoDiscountsAmount = totalPromoDiscountsAmount,
    isPromocodeApplied = promoCodeApplied,
    popups = popups.map { it.toModel() },
    totalTaxesAmount = totalTaxesAmount,
    tipsAmount = tipsAmount,
    deliveryTypeDiscounts = deliveryTypeDiscounts
)

fun CheckoutPopupDataDto.toModel() = CheckoutPopupData(
    acceptButtonShow = acceptButtonShow,
    title = title,
    message = message,
    type = type
)

fun CreateOrderResponseDto.toModel() = CreateOrderResponse(
    id = id,
)

/**
 * provider is required and converted together with its data; checkoutUrl and the price and fee
 * fields are copied as sent, and totalPrice is not recomputed from orderPrice and feeAmount.
 */
fun OnlinePaymentDataDto.toModel() = OnlinePaymentData(
    merchantId = merchantId,
    orderPrice = orderPrice,
    totalPrice = totalPrice,
    token = token,
    feeAmount = feeAmount,
    provider = provider.toModel(),
    checkoutUrl = checkoutUrl
)

fun ProviderDto.toModel() = Provider(
    type = type,
    data = data.toModel()
)

fun ProviderDataDto.toModel() = ProviderData(
    publishable_key = publishable_key,
    fondyMerchantId = fondyMerchantId
)

/**
 * Transactions are each converted, and cashbackExpirationTime is renamed cashbackExpireTime in the
 * model.
 */
fun CashbackResponseDto.toModel() = CashbackResponse(
    availableBalance = availableBalance,
    infoText = infoText,
    rateText = rateText,
    transactions = transactions.map { transaction -> transaction.toModel() },
    minCashbackAmount = minCashbackAmount,
    cashbackExpireTime = cashbackExpirationTime
)

fun UserFavoritesDto.toModel() = UserFavorites(
    companies = companies,
    items = items
)

/**
 * A missing current position stays null, while the route positions are always mapped as a list.
 */
fun CourierRouteDataDto.toModel() = CourierRouteData(
    status = status,
    duration = duration,
    lastUpdated = lastUpdated,
    currentPosition = currentPosition?.toModel(),
    route = routePositions.map { it.toModel() }
)

/**
 * The DTO's actualOrdersCount is stored as activeOrdersCount; UserStateEntity.toModel reads that
 * name back.
 */
fun UserStateDto.toDataModel() = UserStateEntity(
    unreadNotificationsCount = unreadNotificationsCount,
    activeOrdersCount = actualOrdersCount
)

fun UserInfoDto.toModel() = UserInfo(
    id = id,
    name = name,
    phone = phone,
    accountId = accountId
)

fun UserStateEntity.toModel() = UserState(
    unreadNotificationsCount = unreadNotificationsCount,
    activeOrdersCount = activeOrdersCount
)

/**
 * All three screens are required, and each is converted with ScreenDataDto.toModel.
 */
fun WelcomeDataDto.toModel() = WelcomeData(
    firstScreen = firstScreen.toModel(),
    secondScreen = secondScreen.toModel(),
    thirdScreen = thirdScreen.toModel()
)

fun ScreenDataDto.toModel() = ScreenData(
    title = title,
    description = description
)

/**
 * app_id is renamed appId; the other fields are copied unchanged.
 */
fun PusherIntegrationDto.toModel() = PusherIntegration(
    appId = app_id,
    key = key,
    secret = secret,
    cluster = cluster
)

/**
 * pusher is optional and stays null when the account has no such integration.
 */
fun AccountIntegrationsDto.toModel() = AccountIntegrations(
    pusher = pusher?.toModel()
)

/**
 * onlinePayment is optional and stays null when absent; when present, it is converted with its own
 * toModel.
 */
fun OnlinePaymentResponseDto.toModel() = OnlinePaymentResponse(
    id = id,
    status = status,
    onlinePayment = onlinePayment?.toModel()
)

/**
 * The index handed to each modifier is its position in the
 * server's list, so reordering that list changes which modifier is preselected in a type 0 group.
 */
fun ModifierGroupDto.toModel() = ModifierGroup(
    id = id,
    name = name,
    type = type,
    modifiers = modifiers.mapIndexed { index, dto ->
        if (defaultModifiers.isNullOrEmpty()) {
            // With no defaults listed, isSelected is left null, so ModifierDto.toModel falls back
            // to the server count or the first-in-type-0 rule. Example: modifiers a and b in a
            // type 0 group with no counts give a count 1 and selected, and b count 0.
            dto.toModel(id, type, index)
        } else {
            // With defaults listed, every modifier gets an explicit flag, which overrides any
            // server count. Example: defaultModifiers [b] with modifiers a and b gives a count 0
            // and b count 1, in any group type.
            dto.toModel(id, type, index, defaultModifiers.contains(dto.id))
        }
    },
    displayType = displayType,
    displayPreviewLimit = displayPreviewLimit,
    modifiersLayout = modifiersLayout,
    modifiersLimit = modifiersLimit,
    defaultModifiers = defaultModifiers
)

// Without an explicit selection, the first modifier of a type 0 group is preselected
fun ModifierDto.toModel(
    groupId: String,
    groupType: Int,
    index: Int,
    isSelected: Boolean? = null
) = Modifier(
    id = id,
    name = name,
    image = image,
    price = price,
    modifiersGroupId = groupId,
    type = groupType,
    count = when {
        // An explicit flag wins over everything else: true gives count 1 and false gives 0, even
        // if the server sent a count of 3.
        isSelected != null -> if (isSelected) 1 else 0
        // The server count is used only when no flag was passed. isSelected below still comes from
        // the position rule, so in a type 0 group a modifier at index 1 with a server count of 2
        // has count 2 but isSelected false.
        this.count != null -> this.count
        else -> if (groupType == 0 && index == 0) 1 else 0
    },
    isSelected = isSelected ?: (groupType == 0 && index == 0)
)

/**
 * Builds the same Informer as InformerEntity.toModel, so category informers have the same shape
 * whether they come from the server or from storage.
 */
fun InformerDto.toModel() =
    Informer(icon = icon, text = text, color = color, enabled = enabled)

fun FieldDto.toModel() = Field(field = field, status = status, priority = priority)

fun CheckoutAppearanceTypeDto.toModel() =
    CheckoutAppearanceType(type = type, status = status, priority = priority)

fun AppearanceDeliveryTimeTypeDto.toModel() =
    AppearanceDeliveryTimeType(
        type = type,
        status = status,
        priority = priority,
    )

/**
 * informer and data are optional and both stay null when absent; platforms is copied as sent.
 */
fun CheckoutAppearanceDto.toModel() = CheckoutAppearance(
    type = type,
    status = status,
    priority = priority,
    platforms = platforms,
    informer = informer?.toModel(),
    data = data?.toModel()
)

/**
 * Each list is nullable and stays null rather than becoming empty, so an absent section and an
 * empty one remain distinct; each entry of a present list is converted by its own toModel.
 */
fun CheckoutDataAppearanceDto.toModel() = CheckoutDataAppearance(
    fields = fields?.map { it.toModel() },
    deliveryTypes = deliveryTypes?.map { it.toModel() },
    freeDeliveryHintEnabled = freeDeliveryHintEnabled,
    restFieldEnabled = restFieldEnabled,
    paymentTypes = paymentTypes?.map { it.toModel() },
    textHint = textHint,
    deliveryTimeTypes = deliveryTimeTypes?.map { it.toModel() }
)

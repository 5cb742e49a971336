/*
 * Every request reaches handle, which walks the routes in the order registerRoutes added them and
 * takes the first whose segments and method both match. It then calls refreshOrders and the
 * handler together, inside a lock on this instance, so the request threads of MockWebServer never
 * see the shared maps half-changed. Any HttpError, parse failure or other exception thrown on the
 * way becomes a JSON error reply. A path that matches some route only under another method gets
 * 405, not 404.
 */
package live.dots.stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * A stand-in for the app's backend, for tests and local runs; the real backend cannot be had.
 *
 * It serves exactly the calls `live.dots.network.ApiService` declares, on loopback, from an
 * in-memory state seeded by `backend-seed.json` (cities, companies and their menus, settings,
 * one signed-up user, promo codes …), and computes every answer from the request and that state:
 * cart and checkout prices, orders (whose status moves on with [clock]: accepted, cooking, on the
 * way, completed), addresses, favourites, reviews, notifications, cashback.
 *
 * Phone sign-in is a plain stand-in: `auth/phone/verify` "sends" a code by printing it to stdout
 * (and keeps it, see [smsCode]); `auth/phone/confirm` accepts only that code and answers with an
 * auth token. The signature is not checked. The token goes back in the `Authorization` header
 * (`Bearer <token>` or the bare token); calls with a `{userId}` path act on that user.
 *
 * Unknown ids answer 404, a malformed body or query 400, a request the state refuses (wrong code,
 * closed company, cart below the minimum …) 422 or 409, each with a JSON `{"message": …}`.
 * Online payments stay unpaid: nothing in ApiService pays them.
 */
class BackendServer(
    seedJson: String = defaultSeedJson(),
    private val clock: () -> Long = System::currentTimeMillis,
) {
    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val seed: Seed = Gson().fromJson(seedJson, Seed::class.java)
    private val settings = seed.settings
    private val server = MockWebServer()
    private val random = SecureRandom()
    private val routes = mutableListOf<Route>()

    private val cities = seed.cities.associateBy { it.id }
    private val companies = seed.companies.associateBy { it.id }
    private val users = LinkedHashMap<String, User>()
    private val tokens = HashMap<String, String>()
    private val appClients = HashMap<String, AppClient>()
    private val smsCodes = HashMap<String, String>()
    private val addresses = LinkedHashMap<String, Address>()
    private val orders = LinkedHashMap<String, Order>()
    private val reviews = HashMap<String, MutableList<CompanyReview>>()
    private var currentLang: String? = null
    private var lastId = 100
    private var lastOrderNumber = 1000

    init {
        val now = clock()
        seed.companies.forEach { co ->
            reviews[co.id] = co.reviews.mapTo(mutableListOf()) {
                CompanyReview(it.id, it.userName, it.rating, it.message, now - it.daysAgo * DAY_MS)
            }
        }
        seed.users.forEach { su ->
            val user = User(su.id, digits(su.phone), su.name, su.cityId)
            user.favoriteCompanies += su.favoriteCompanies
            user.favoriteItems += su.favoriteItems
            if (su.cashbackBalance > 0) {
                user.cashbackBalance = su.cashbackBalance
                user.transactions += CashbackTransaction("Welcome bonus", su.cashbackBalance, null, now - DAY_MS, "", 1)
            }
            user.notifications += seededNotices(now)
            users[user.id] = user
            su.addresses.forEach {
                addresses[it.id] = Address(
                    it.id, user.id, it.type, it.cityId, it.cityName, it.street, it.house, it.flat, it.stage,
                    it.note, it.title, it.latitude, it.longitude
                )
            }
        }
        registerRoutes()
    }

    /** The base URL (ending in `/`) for Retrofit; valid after [start]. */
    val url: String get() = "http://127.0.0.1:${server.port}/"

    /** Binds to 127.0.0.1 on [port] (0: a free one) and gives the base URL. */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return url
    }

    fun shutdown() = server.shutdown()

    /** The last code "sent" to [phone] (digits or formatted) and not used yet, if any. */
    fun smsCode(phone: String): String? = synchronized(this) { smsCodes[digits(phone)] }

    // === HTTP plumbing ===

    private class HttpError(val code: Int, message: String) : RuntimeException(message)

    private class Reply(val code: Int, val body: Any?)

    private class Route(val method: String, val pattern: List<String>, val handler: (Call) -> Reply)

    private inner class Call(val request: RecordedRequest, val url: HttpUrl) {
        val params = HashMap<String, String>()
        private val bodyText: String by lazy { request.body.readUtf8() }

        fun path(name: String): String = params.getValue(name)
        fun query(name: String): String? = url.queryParameter(name)
        fun requireQuery(name: String): String = query(name) ?: bad("Missing query parameter '$name'")
        fun doubleQuery(name: String): Double? =
            query(name)?.let { it.toDoubleOrNull() ?: bad("Query parameter '$name' is not a number") }

        fun intQuery(name: String): Int? =
            query(name)?.let { it.toIntOrNull() ?: bad("Query parameter '$name' is not an integer") }

        fun json(): JsonObject {
            val element = try {
                JsonParser.parseString(bodyText)
            } catch (e: JsonParseException) {
                bad("The body is not JSON")
            }
            return if (element.isJsonObject) element.asJsonObject else bad("The body must be a JSON object")
        }

        /** The user of the auth token, if a known one is sent. */
        fun tokenUser(): User? {
            val header = request.getHeader("Authorization")?.trim() ?: return null
            val token = header.removePrefix("Bearer ").trim()
            return tokens[token]?.let { users[it] }
        }

        fun requireUser(): User = tokenUser() ?: throw HttpError(401, "Sign in first")

        /** The `{userId}` of the path; a token of another user is refused. */
        fun pathUser(): User {
            val user = users[path("userId")] ?: notFound("user")
            val byToken = tokenUser()
            if (byToken != null && byToken.id != user.id) throw HttpError(403, "This is another user's data")
            return user
        }
    }

    private fun route(method: String, pattern: String, handler: (Call) -> Reply) {
        routes += Route(method, pattern.split('/'), handler)
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return respond(Reply(400, error("Bad request line")))
        val segments = url.pathSegments
        var pathMatched = false
        for (r in routes) {
            val params = match(r.pattern, segments) ?: continue
            pathMatched = true
            if (r.method != request.method) continue
            val reply = try {
                synchronized(this) {
                    val call = Call(request, url).also { it.params += params }
                    refreshOrders()
                    r.handler(call)
                }
            } catch (e: HttpError) {
                Reply(e.code, error(e.message ?: ""))
            } catch (e: JsonParseException) {
                Reply(400, error("Malformed body: ${e.message}"))
            } catch (e: IllegalStateException) {
                Reply(400, error("Malformed body: ${e.message}"))
            } catch (e: NumberFormatException) {
                Reply(400, error("Malformed number: ${e.message}"))
            } catch (e: UnsupportedOperationException) {
                Reply(400, error("Malformed body: ${e.message}"))
            } catch (e: Exception) {
                e.printStackTrace()
                Reply(500, error("Stand-in failure: $e"))
            }
            return respond(reply)
        }
        return respond(Reply(if (pathMatched) 405 else 404, error("No such call: ${request.method} ${url.encodedPath}")))
    }

    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        if (pattern.size != segments.size) return null
        val params = HashMap<String, String>()
        for (i in pattern.indices) {
            val p = pattern[i]
            val s = segments[i]
            if (p.startsWith("{")) {
                if (s.isEmpty()) return null
                params[p.trim('{', '}')] = s
            } else if (p != s) return null
        }
        return params
    }

    private fun respond(reply: Reply): MockResponse {
        val response = MockResponse().setResponseCode(reply.code)
        return if (reply.body == null) response.setBody("")
        else response.setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(reply.body))
    }

    private fun error(message: String) = mapOf("message" to message)
    private fun ok(body: Any?) = Reply(200, body)
    private fun created(body: Any?) = Reply(201, body)
    private fun done() = Reply(200, null)
    private fun bad(message: String): Nothing = throw HttpError(400, message)
    private fun notFound(what: String): Nothing = throw HttpError(404, "Unknown $what")
    private fun refuse(message: String): Nothing = throw HttpError(422, message)
    private fun page(items: List<Any?>, hasNext: Boolean = false) = mapOf("items" to items, "hasNext" to hasNext)

    private fun JsonObject.value(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }
    private fun JsonObject.str(key: String): String? = value(key)?.let {
        if (it.isJsonPrimitive) it.asString else bad("'$key' must be a string")
    }

    private fun JsonObject.dbl(key: String): Double? = value(key)?.let {
        if (it.isJsonPrimitive) it.asString.toDoubleOrNull() ?: bad("'$key' must be a number") else bad("'$key' must be a number")
    }

    private fun JsonObject.int(key: String): Int? = dbl(key)?.let {
        if (it % 1.0 == 0.0) it.toInt() else bad("'$key' must be an integer")
    }

    /** A value the app sends as a JSON string holding JSON ("cartItems", "orderFields"); an inline value works too. */
    private fun JsonObject.embedded(key: String): JsonElement {
        val v = value(key) ?: bad("Missing '$key'")
        return if (v.isJsonPrimitive) {
            try {
                JsonParser.parseString(v.asString)
            } catch (e: JsonParseException) {
                bad("'$key' is not JSON")
            }
        } else v
    }

    // === Routes: one line each, the work is below ===

    private fun registerRoutes() {
        // App, settings and languages
        route("GET", "settings") { c -> ok(settingsAnswer(c)) }
        route("GET", "langs") { c -> c.requireQuery("domainId"); ok(page(langs(c, c.requireQuery("locale")))) }
        route("PUT", "langs/current") { c -> updateLang(c); done() }
        route("GET", "pages-by-url") { c -> ok(pageByUrl(c.requireQuery("url"))) }
        route("GET", "ab-tests") { c -> c.requireQuery("appUuid"); ok(page(seed.abTests)) }
        route("GET", "media-notifications") { c -> ok(page(mediaNotifications(c))) }
        route("GET", "welcome") { ok(seed.welcome) }
        route("POST", "app-tokens") { c -> created(registerAppToken(c)) }
        // Addresses and cities
        route("GET", "users/{userId}/addresses") { c -> ok(page(listAddresses(c))) }
        route("POST", "addresses") { c -> created(createAddress(c)) }
        route("POST", "addresses/validate") { c -> ok(validateAddress(c.json())) }
        route("PUT", "addresses/{id}") { c -> ok(updateAddress(c)) }
        route("DELETE", "addresses/{id}") { c -> deleteAddress(c); done() }
        route("GET", "cities/{cityId}") { c -> ok(cityJson(city(c.path("cityId")))) }
        route("GET", "cities") { ok(page(seed.cities.map { cityShortJson(it) })) }
        route("GET", "geocoding/reverse") { c -> ok(reverseGeocode(c)) }
        // Cart and checkout
        route("POST", "cart/info") { c -> ok(cartInfo(c.json())) }
        route("GET", "companies/{id}/checkout") { c -> ok(checkoutInfo(company(c.path("id")), c.tokenUser())) }
        route("GET", "checkout/appearance") { ok(page(seed.checkoutAppearance)) }
        route("GET", "checkout/delivery-types") { c -> ok(page(checkoutDeliveryTypes(c))) }
        route("POST", "checkout/prices") { c -> ok(pricesJson(c, validating = false)) }
        route("POST", "checkout/prices/validate") { c -> ok(pricesJson(c, validating = true)) }
        route("POST", "orders") { c -> created(mapOf("id" to createOrder(c).id)) }
        route("GET", "orders/{id}/online-payment") { c -> ok(onlinePaymentAnswer(order(c.path("id")))) }
        // Companies and items
        route("GET", "companies") { c -> ok(page(companiesList(c))) }
        route("GET", "companies/{id}/reviews") { c -> ok(companyReviews(company(c.path("id")), c)) }
        route("GET", "companies/{id}/categories") { c ->
            ok(page(company(c.path("id")).categories.map { categoryJson(it) }))
        }
        route("GET", "companies/{id}") { c -> ok(companyJson(company(c.path("id")))) }
        route("GET", "cities/{cityId}/category-filters") { c -> ok(page(city(c.path("cityId")).categoryFilters)) }
        route("POST", "users/{userId}/favorites/companies") { c -> ok(addFavorite(c, "company")) }
        route("POST", "users/{userId}/favorites/items") { c -> ok(addFavorite(c, "item")) }
        route("DELETE", "users/{userId}/favorites/companies/{companyId}") { c ->
            company(c.path("companyId")); c.pathUser().favoriteCompanies -= c.path("companyId"); done()
        }
        route("DELETE", "users/{userId}/favorites/items/{itemId}") { c ->
            itemOwner(c.path("itemId")); c.pathUser().favoriteItems -= c.path("itemId"); done()
        }
        route("GET", "items") { c -> ok(companyItems(company(c.requireQuery("companyId")))) }
        route("GET", "items/recommended") { c -> ok(recommendedItems(company(c.requireQuery("companyId")))) }
        route("GET", "items/{itemId}") { c -> ok(itemAnswer(c.path("itemId"))) }
        // Orders
        route("GET", "users/{userId}/orders/active") { c -> ok(page(userOrders(c.pathUser(), active = true).map { activeOrderJson(it) })) }
        route("GET", "users/{userId}/orders/history") { c ->
            ok(page(userOrders(c.pathUser(), active = false).map { archivedOrderJson(it) }))
        }
        route("GET", "orders/{id}") { c -> ok(orderDetailJson(order(c.path("id")))) }
        route("POST", "orders/{id}/cancel") { c -> cancelOrder(order(c.path("id"))); done() }
        route("POST", "orders/{id}/reviews") { c -> created(createReview(order(c.path("id")), c.json())) }
        route("PUT", "orders/{id}/reviews/{reviewId}") { c -> ok(updateReview(order(c.path("id")), c.path("reviewId"), c.json())) }
        route("GET", "orders/{id}/courier-route") { c -> ok(courierRoute(order(c.path("id")), c)) }
        // User
        route("GET", "users/{userId}/state") { c -> ok(userState(c.pathUser())) }
        route("PUT", "users/{userId}/city") { c -> updateUserCity(c); done() }
        route("GET", "notifications") { c -> ok(page(userNotifications(c))) }
        route("GET", "users/{userId}/cashback") { c -> ok(cashbackJson(c.pathUser())) }
        route("GET", "users/{userId}/favorites") { c -> ok(favoritesJson(c.pathUser())) }
        route("GET", "users/{userId}") { c -> ok(userInfoJson(c.pathUser())) }
        route("DELETE", "users/{userId}") { c -> deleteUser(c.pathUser()); done() }
        route("POST", "logout") { c -> logout(c); done() }
        route("POST", "auth/phone/verify") { c -> ok(verifyPhone(c.json())) }
        route("POST", "auth/phone/confirm") { c -> ok(confirmPhone(c.json())) }
    }

    // === Lookups ===

    private fun city(id: String) = cities[id] ?: notFound("city '$id'")
    private fun company(id: String) = companies[id] ?: notFound("company '$id'")
    private fun order(id: String) = orders[id] ?: notFound("order '$id'")
    private fun cityOf(co: SeedCompany) = city(co.cityId)
    private fun zoneOf(co: SeedCompany): ZoneId = ZoneId.of(cityOf(co).timezone)
    private fun itemOwner(itemId: String): Pair<SeedCompany, SeedItem> =
        seed.companies.firstNotNullOfOrNull { co -> co.items.find { it.id == itemId }?.let { co to it } }
            ?: notFound("item '$itemId'")

    private fun newId(prefix: String) = "$prefix-${++lastId}"
    private fun nowSec(): Long = clock() / 1000
    private fun digits(phone: String) = phone.filter { it.isDigit() }
    private fun money(v: Double): String = if (v % 1.0 == 0.0) v.toLong().toString() else String.format(Locale.ROOT, "%.2f", v)
    private fun priceText(co: SeedCompany, v: Double) = "${money(v)} ${cityOf(co).currency.formatted}"
    private fun settingsDouble(key: String): Double? = settings.get(key)?.takeUnless { it.isJsonNull }?.asDouble
    private fun seededNotices(now: Long) = seed.notifications.map {
        Notice(newId("notice"), it.title, it.text, now, linkTitle = it.linkTitle, linkUrl = it.linkUrl)
    }

    // === Geometry ===

    private fun polygon(center: SeedPoint, radiusKm: Double): List<SeedPoint> {
        val dLat = radiusKm / 111.32
        val dLng = radiusKm / (111.32 * cos(center.latitude * PI / 180))
        return (0 until 16).map { i ->
            val a = 2 * PI * i / 16
            SeedPoint(center.latitude + dLat * cos(a), center.longitude + dLng * sin(a))
        }
    }

    private fun inside(poly: List<SeedPoint>, lat: Double, lng: Double): Boolean {
        var result = false
        var j = poly.size - 1
        for (i in poly.indices) {
            val a = poly[i]
            val b = poly[j]
            if ((a.latitude > lat) != (b.latitude > lat) &&
                lng < (b.longitude - a.longitude) * (lat - a.latitude) / (b.latitude - a.latitude) + a.longitude
            ) result = !result
            j = i
        }
        return result
    }

    private fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = PI / 180
        val h = sin((lat2 - lat1) * r / 2).let { it * it } +
            cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).let { it * it }
        return 2 * 6371.0 * asin(sqrt(h))
    }

    private fun cityPolygon(c: SeedCity) = polygon(c.center, c.radiusKm)
    private fun cityAt(lat: Double, lng: Double): SeedCity? = seed.cities.firstOrNull { inside(cityPolygon(it), lat, lng) }

    private fun deliversTo(co: SeedCompany, lat: Double, lng: Double): Boolean {
        val zones = co.addresses.mapNotNull { a -> a.location?.let { polygon(it, a.deliveryRadiusKm) } }
        return if (zones.isEmpty()) inside(cityPolygon(cityOf(co)), lat, lng) else zones.any { inside(it, lat, lng) }
    }

    private fun position(lat: Double?, lng: Double?): Map<String, Double>? =
        if (lat == null || lng == null) null else mapOf("latitude" to lat, "longitude" to lng)

    // === Time: schedules and slots ===

    private fun window(s: SeedSchedule, date: LocalDate, zone: ZoneId): Pair<Long, Long> {
        fun at(hhmm: String): Long =
            if (hhmm == "24:00") date.plusDays(1).atStartOfDay(zone).toEpochSecond()
            else date.atTime(LocalTime.parse(hhmm)).atZone(zone).toEpochSecond()
        return at(s.open) to at(s.close)
    }

    private fun isOpenAt(co: SeedCompany, epochSec: Long): Boolean {
        val zone = zoneOf(co)
        val date = LocalDate.ofInstant(Instant.ofEpochSecond(epochSec), zone)
        if (date.dayOfWeek.value in co.schedule.daysOff) return false
        val (start, end) = window(co.schedule, date, zone)
        return epochSec in start until end
    }

    /** This week's hours, Monday (id 1) to Sunday (id 7), as epoch seconds of the city's dates. */
    private fun scheduleJson(co: SeedCompany): List<Map<String, Any?>> {
        val zone = zoneOf(co)
        val today = LocalDate.ofInstant(Instant.ofEpochMilli(clock()), zone)
        val monday = today.minusDays(today.dayOfWeek.value - 1L)
        return (1..7).map { day ->
            val (start, end) = window(co.schedule, monday.plusDays(day - 1L), zone)
            mapOf(
                "id" to day, "start" to co.schedule.open, "startTime" to start, "end" to co.schedule.close,
                "endTime" to end, "isActive" to (day !in co.schedule.daysOff)
            )
        }
    }

    /** Today and the next two days: the half-hour times an order can be had, [leadMinutes] from now on. */
    private fun slots(co: SeedCompany, leadMinutes: Int): List<Pair<Long, List<Long>>> {
        val zone = zoneOf(co)
        val today = LocalDate.ofInstant(Instant.ofEpochMilli(clock()), zone)
        val earliest = nowSec() + leadMinutes * 60
        return (0..2).mapNotNull { d ->
            val date = today.plusDays(d.toLong())
            if (date.dayOfWeek.value in co.schedule.daysOff) return@mapNotNull null
            val (start, end) = window(co.schedule, date, zone)
            val first = max(start, ceil(earliest / 1800.0).toLong() * 1800)
            val times = generateSequence(first) { it + 1800 }.takeWhile { it < end }.toList()
            if (times.isEmpty()) null else date.atStartOfDay(zone).toEpochSecond() to times
        }
    }

    // === Settings, languages, pages, media ===

    private fun settingsAnswer(c: Call): Map<String, Any?> {
        c.requireQuery("appUuid")
        val lang = c.requireQuery("lang")
        val user = c.tokenUser()
        return mapOf(
            "settings" to settings,
            "langs" to page(langs(c, lang)),
            "cityMonoCompanyId" to user?.cityId?.let { cities[it]?.monoCompanyId },
        )
    }

    private fun langs(c: Call, requested: String): List<Map<String, Any?>> {
        val chosen = c.tokenUser()?.langCode ?: currentLang
            ?: seed.langs.firstOrNull { it.code == requested || it.locale == requested || requested.startsWith(it.code) }?.code
            ?: seed.langs.firstOrNull { it.isMain }?.code
        return seed.langs.map {
            mapOf("code" to it.code, "locale" to it.locale, "name" to it.name, "isCurrent" to (it.code == chosen), "isMain" to it.isMain)
        }
    }

    private fun updateLang(c: Call) {
        val code = c.json().str("code") ?: bad("Missing 'code'")
        if (seed.langs.none { it.code == code }) notFound("language '$code'")
        val user = c.tokenUser()
        if (user != null) user.langCode = code else currentLang = code
    }

    private fun pageByUrl(raw: String): Map<String, Any?> {
        val path = "/" + raw.substringBefore('#').substringBefore('?')
            .replace(Regex("^[a-zA-Z]+://[^/]*"), "").trim('/')
        val entities = linkedMapOf<String, String?>(
            "cityId" to null, "cityCategoryId" to null, "companyId" to null, "companyCategoryId" to null,
            "itemId" to null, "orderId" to null, "promotionId" to null
        )
        fun answer(type: String, found: List<Pair<String, String>>, lang: String? = null, redirect: Any? = null) =
            mapOf("url" to path, "type" to type, "lang" to lang, "redirect" to redirect, "entities" to entities.apply { putAll(found) })

        seed.pages.firstOrNull { it.path.trimEnd('/').ifEmpty { "/" } == path }?.let {
            return answer(it.type, it.entities.toList(), it.lang, it.redirect)
        }
        val parts = path.trim('/').split('/')
        if (parts.size == 3 && parts[0] == "profile" && parts[1] == "orders") {
            val o = order(parts[2])
            val type = if (statusOf(o) in ACTIVE) "profile_active_orders_info" else "profile_history_orders_info"
            return answer(type, listOf("orderId" to o.id, "cityId" to o.company.cityId))
        }
        val c = seed.cities.firstOrNull { it.url == parts[0] } ?: notFound("page '$path'")
        if (parts.size == 1) return answer("city", listOf("cityId" to c.id))
        val co = seed.companies.firstOrNull { it.cityId == c.id && it.url == parts[1] } ?: notFound("page '$path'")
        val ids = listOf("cityId" to c.id, "companyId" to co.id)
        if (parts.size == 2) return answer("company", ids)
        if (parts.size == 3) {
            co.categories.firstOrNull { it.url == parts[2] }?.let {
                return answer("company_category", ids + ("companyCategoryId" to it.id))
            }
            co.items.firstOrNull { it.url == parts[2] }?.let {
                return answer("company_item", ids + ("companyCategoryId" to it.categoryId) + ("itemId" to it.id))
            }
        }
        notFound("page '$path'")
    }

    private fun mediaNotifications(c: Call): List<Map<String, Any?>> {
        c.requireQuery("partnerId")
        val cityId = c.requireQuery("cityId")
        val companyId = c.requireQuery("companyId")
        val now = nowSec()
        return seed.mediaNotifications
            .filter { (it.companyId == null || it.companyId == companyId) && (it.cityId == null || it.cityId == cityId) }
            .map { it to (now + it.startOffsetHours * 3600L to now + it.endOffsetHours * 3600L) }
            .filter { (_, w) -> now in w.first..w.second }
            .sortedBy { it.first.priority }
            .map { (m, w) ->
                mapOf(
                    "id" to m.id, "buttonLink" to m.buttonLink, "buttonName" to m.buttonName, "startTime" to w.first,
                    "endTime" to w.second, "image" to m.image, "name" to m.name, "priority" to m.priority
                )
            }
    }

    private fun registerAppToken(c: Call): Map<String, Any?> {
        val body = c.json()
        val client = AppClient(UUID.randomUUID().toString(), body.str("appUuid") ?: "")
        client.notifications += seededNotices(clock())
        appClients[client.id] = client
        return mapOf("id" to client.id)
    }

    // === Cities and addresses ===

    private fun cityJson(c: SeedCity): Map<String, Any?> {
        val now = nowSec()
        return mapOf(
            "id" to c.id, "name" to c.name, "url" to c.url, "supportPhone" to c.supportPhone, "status" to c.status,
            "isChatEnabled" to c.isChatEnabled, "timezone" to c.timezone,
            "currency" to mapOf("formatted" to c.currency.formatted, "token" to c.currency.token),
            "noticeMessage" to c.noticeMessage, "centerCoordinates" to position(c.center.latitude, c.center.longitude),
            "deliveryTypes" to c.deliveryTypes,
            "promotions" to c.promotions.map {
                mapOf(
                    "id" to it.id, "image" to it.image, "title" to it.title, "companyId" to it.companyId,
                    "description" to it.description, "expirationTime" to it.expiresInDays?.let { d -> now + d * 86400L },
                    "linkData" to it.linkData
                )
            },
            "pageFacebook" to c.pageFacebook, "pageInsta" to c.pageInsta, "tiktokPage" to c.tiktokPage,
        )
    }

    private fun cityShortJson(c: SeedCity) = mapOf(
        "id" to c.id, "name" to c.name, "url" to c.url, "status" to c.status,
        "centerCoordinates" to position(c.center.latitude, c.center.longitude)
    )

    private fun addressJson(a: Address): Map<String, Any?> {
        val lat = a.latitude
        val lng = a.longitude
        val inPolygon = lat != null && lng != null && a.cityId?.let { cities[it] }?.let { inside(cityPolygon(it), lat, lng) } == true
        return mapOf(
            "id" to a.id, "type" to a.type, "cityId" to a.cityId, "cityName" to a.cityName, "street" to a.street,
            "house" to a.house, "flat" to a.flat, "stage" to a.stage, "note" to a.note, "title" to a.title,
            "position" to position(lat, lng), "inCityPolygon" to inPolygon
        )
    }

    private fun listAddresses(c: Call): List<Map<String, Any?>> {
        val user = c.pathUser()
        val cityId = c.query("cityId")?.takeIf { it.isNotEmpty() }?.also { city(it) }
        return addresses.values.filter { it.userId == user.id && (cityId == null || it.cityId == cityId) }.map { addressJson(it) }
    }

    /**
     * Reads an address body (the keys AddressRepository sends) into [into]: the city comes from
     * cityId, else from the position or the city name; a missing position is geocoded from the
     * known addresses, else the city centre.
     */
    private fun readAddress(body: JsonObject, into: Address): Address {
        body.int("type")?.let { into.type = it }
        body.str("cityName")?.let { into.cityName = it }
        body.str("street")?.let { into.street = it }
        body.str("house")?.let { into.house = it }
        body.str("flat")?.let { into.flat = it }
        body.str("stage")?.let { into.stage = it }
        body.str("note")?.let { into.note = it }
        body.str("title")?.let { into.title = it }
        val lat = body.dbl("latitude")
        val lng = body.dbl("longitude")
        if ((lat == null) != (lng == null)) bad("Send both latitude and longitude, or neither")
        if (lat != null) {
            into.latitude = lat
            into.longitude = lng
        }
        val bodyCity = body.str("cityId")?.takeIf { it.isNotEmpty() }?.let { city(it) }
        val c = bodyCity
            ?: into.latitude?.let { cityAt(it, into.longitude!!) }
            ?: seed.cities.firstOrNull { it.name.equals(into.cityName?.trim(), ignoreCase = true) }
            ?: into.cityId?.let { cities[it] }
        into.cityId = c?.id
        if (c != null && into.cityName.isNullOrBlank()) into.cityName = c.name
        if (into.street.isNullOrBlank()) refuse("The street is required")
        if (lat == null && c != null) {
            val known = seed.knownAddresses.firstOrNull {
                it.cityId == c.id && it.street.equals(into.street?.trim(), true) && it.house.equals(into.house?.trim(), true)
            }
            into.latitude = known?.latitude ?: into.latitude ?: c.center.latitude
            into.longitude = known?.longitude ?: into.longitude ?: c.center.longitude
        }
        return into
    }

    private fun blankAddress(id: String, userId: String) =
        Address(id, userId, 0, null, null, null, null, null, null, null, null, null, null)

    private fun createAddress(c: Call): Map<String, Any?> {
        val user = c.requireUser()
        val address = readAddress(c.json(), blankAddress(newId("addr"), user.id))
        addresses[address.id] = address
        return addressJson(address)
    }

    private fun validateAddress(body: JsonObject): Map<String, Any?> =
        addressJson(readAddress(body, blankAddress("", ""))).toMutableMap().apply { this["id"] = null }

    private fun ownAddress(c: Call): Address {
        val address = addresses[c.path("id")] ?: notFound("address")
        val user = c.tokenUser()
        if (user != null && user.id != address.userId) throw HttpError(403, "This is another user's address")
        return address
    }

    private fun updateAddress(c: Call): Map<String, Any?> {
        val address = ownAddress(c)
        val body = c.json()
        // A new position replaces the old one; a body without one is geocoded again.
        if (body.value("latitude") == null) {
            address.latitude = null
            address.longitude = null
        }
        return addressJson(readAddress(body, address))
    }

    private fun deleteAddress(c: Call) {
        addresses.remove(ownAddress(c).id)
    }

    private fun reverseGeocode(c: Call): Map<String, Any?> {
        c.requireQuery("account")
        val lat = c.doubleQuery("latitude") ?: bad("Missing query parameter 'latitude'")
        val lng = c.doubleQuery("longitude") ?: bad("Missing query parameter 'longitude'")
        val inCity = cityAt(lat, lng)
        val near = inCity ?: seed.cities.minByOrNull { distanceKm(lat, lng, it.center.latitude, it.center.longitude) }
            ?.takeIf { distanceKm(lat, lng, it.center.latitude, it.center.longitude) < it.radiusKm * 3 }
        val known = seed.knownAddresses.filter { it.cityId == near?.id }
            .minByOrNull { distanceKm(lat, lng, it.latitude, it.longitude) }
            ?.takeIf { distanceKm(lat, lng, it.latitude, it.longitude) < 0.5 }
        val formatted = listOfNotNull(known?.let { "${it.street} ${it.house}" }, near?.name)
            .joinToString(", ").ifEmpty { String.format(Locale.ROOT, "%.4f, %.4f", lat, lng) }
        return mapOf(
            "geocodedAddress" to mapOf(
                "formattedName" to formatted, "cityName" to near?.name, "street" to known?.street, "house" to known?.house,
                "position" to position(lat, lng)
            ),
            "cityId" to near?.id,
            // A paused city is still a supported city and zone; the app checks its status.
            "isCitySupported" to (near != null),
            "isInDeliveryZone" to (inCity != null),
            "cityMonoCompanyId" to near?.monoCompanyId,
        )
    }

    // === Companies and items ===

    private fun rating(co: SeedCompany): Double {
        val list = reviews[co.id].orEmpty()
        return if (list.isEmpty()) 0.0 else Math.round(list.map { it.rating }.average() * 10) / 10.0
    }

    private fun deliveryTypesJson(types: List<SeedDeliveryType>) = types.map {
        mapOf("title" to it.title, "price" to it.price, "type" to it.type, "isPeopleCountAvailable" to it.isPeopleCountAvailable)
    }

    private fun paymentTypesJson(co: SeedCompany) = co.paymentTypes.map { mapOf("type" to it.type, "title" to it.title) }

    private fun companyShortJson(co: SeedCompany): Map<String, Any?> {
        val delivery = co.deliveryTypes.firstOrNull { it.type == 0 }
        val priceText = delivery?.let {
            when {
                it.price == 0.0 -> "Free delivery"
                co.freeDeliveryFrom != null -> "${priceText(co, it.price)}, free from ${priceText(co, co.freeDeliveryFrom)}"
                else -> priceText(co, it.price)
            }
        }
        return mapOf(
            "id" to co.id, "name" to co.name, "image" to co.logo, "rating" to rating(co), "status" to co.status,
            "deliveryTimeText" to co.deliveryTimeText, "deliveryPriceText" to priceText,
            "promoLabelText" to co.itemPromotions.firstOrNull { it.type == 1 }?.promoLabelText,
            "availableDeliveryTypes" to co.deliveryTypes.map { it.type },
            "availablePaymentTypes" to paymentTypesJson(co),
            "specializedCityCategoryIds" to co.specializedCategoryIds,
            "schedule" to scheduleJson(co), "cityUrl" to cityOf(co).url,
        )
    }

    private fun companiesList(c: Call): List<Map<String, Any?>> {
        val cityId = c.query("cityId")?.takeIf { it.isNotEmpty() }
        val lat = c.doubleQuery("latitude")
        val lng = c.doubleQuery("longitude")
        val delivery = c.intQuery("delivery")
        val found = when {
            cityId != null -> city(cityId).let { city -> seed.companies.filter { it.cityId == city.id } }
            lat != null && lng != null -> seed.companies.filter {
                deliversTo(it, lat, lng) || (delivery != 0 && delivery != 1 && cityAt(lat, lng)?.id == it.cityId)
            }
            else -> bad("Send cityId, or latitude and longitude")
        }
        return found.filter { co -> delivery == null || co.deliveryTypes.any { it.type == delivery } }.map { companyShortJson(it) }
    }

    private fun companyJson(co: SeedCompany) = mapOf(
        "id" to co.id, "name" to co.name, "logo" to co.logo, "url" to co.url, "rating" to rating(co),
        "reviewsCount" to reviews[co.id].orEmpty().size, "showReviews" to co.showReviews, "status" to co.status,
        "description" to co.description, "paymentTypes" to paymentTypesJson(co),
        "deliveryTypes" to deliveryTypesJson(co.deliveryTypes), "deliveryTime" to co.deliveryTime, "delivery" to co.delivery,
        "promotions" to co.promotions, "noticeMessage" to co.noticeMessage,
        "addresses" to co.addresses.map { a ->
            mapOf(
                "id" to a.id, "title" to a.title, "location" to a.location?.let { position(it.latitude, it.longitude) },
                "polygon" to (a.location?.let { polygon(it, a.deliveryRadiusKm) } ?: emptyList())
                    .map { position(it.latitude, it.longitude) }
            )
        },
        "schedule" to scheduleJson(co), "payForBox" to co.payForBox, "packagePrice" to co.packagePrice,
        "maxCountInPackage" to co.maxCountInPackage,
    )

    private fun companyReviews(co: SeedCompany, c: Call): Map<String, Any?> {
        val offset = c.intQuery("offset") ?: bad("Missing query parameter 'offset'")
        if (offset < 0) bad("'offset' must not be negative")
        val all = reviews[co.id].orEmpty().sortedByDescending { it.createdTime }
        val items = all.drop(offset).take(REVIEWS_PAGE).map {
            mapOf(
                "id" to it.id, "userName" to it.userName, "rating" to it.rating, "message" to it.message,
                "createdTime" to it.createdTime / 1000
            )
        }
        return page(items, hasNext = offset + REVIEWS_PAGE < all.size)
    }

    private fun categoryJson(cat: SeedCategory) = mapOf(
        "id" to cat.id, "name" to cat.name, "url" to cat.url, "image" to cat.image,
        "appearanceSettings" to mapOf("displayType" to cat.displayType), "workTimeInfoText" to cat.workTimeInfoText,
        "workTimeAlwaysOn" to cat.workTimeAlwaysOn, "workTime" to cat.workTime,
    )

    private fun itemJson(item: SeedItem) = mapOf(
        "id" to item.id, "name" to item.name, "url" to item.url, "isAvailableToOrder" to item.available,
        "companyCategoryId" to item.categoryId, "description" to item.description, "fullDescription" to item.fullDescription,
        "image" to item.image, "measureText" to item.measureText, "price" to item.price, "packagePrice" to item.packagePrice,
        "maxCountPositionsInPackage" to item.maxCountPositionsInPackage, "modifierGroupsIds" to item.modifierGroupIds,
        "promotionsIds" to item.promotionIds, "promoLabelText" to item.promoLabelText,
        "nutrientsDataTitle" to item.nutrientsDataTitle, "nutrientsData" to item.nutrients, "foodTypes" to item.foodTypes,
    )

    private fun itemPromotionJson(p: SeedItemPromotion) = mapOf(
        "id" to p.id, "title" to p.title, "image" to p.image, "description" to p.description,
        "expirationTime" to p.expiresInDays?.let { nowSec() + it * 86400L }, "promoLabelText" to p.promoLabelText,
        "workTimeAlwaysOn" to true, "schedule" to emptyList<Any>(), "discount" to p.discount, "type" to p.type,
        "discountType" to p.discountType, "minAmount" to p.minAmount, "applicableOnModifiers" to p.applicableOnModifiers,
        "applicableOnPackaging" to p.applicableOnPackaging, "combinableWithOtherDiscounts" to p.combinableWithOtherDiscounts,
        "applicableOnAllItems" to p.applicableOnAllItems, "conditions" to p.conditions, "orderTypes" to p.orderTypes,
        "deliveryTypes" to p.deliveryTypes,
    )

    /** A modifier group; with [chosen] (modifier id to count) only those modifiers, with their counts. */
    private fun modifierGroupJson(g: SeedModifierGroup, chosen: Map<String, Int>? = null) = mapOf(
        "id" to g.id, "name" to g.name, "type" to g.type,
        "modifiers" to g.modifiers.filter { chosen == null || it.id in chosen }.map {
            mapOf("id" to it.id, "name" to it.name, "image" to it.image, "price" to it.price, "count" to chosen?.get(it.id))
        },
        "defaultModifiers" to (if (chosen == null) g.defaultModifiers else null), "displayType" to g.displayType,
        "displayPreviewLimit" to g.displayPreviewLimit, "modifiersLayout" to g.modifiersLayout, "modifiersLimit" to g.modifiersLimit,
    )

    private fun itemsAnswer(co: SeedCompany, items: List<SeedItem>): Map<String, Any?> = mapOf(
        "items" to items.map { itemJson(it) },
        "hasNext" to false,
        "promotions" to co.itemPromotions.filter { p -> p.applicableOnAllItems || items.any { p.id in it.promotionIds } }
            .map { itemPromotionJson(it) },
        "modifierGroups" to co.modifierGroups.filter { g -> items.any { g.id in it.modifierGroupIds } }.map { modifierGroupJson(it) },
    )

    private fun companyItems(co: SeedCompany): Map<String, Any?> = mapOf(
        "items" to co.categories.map { cat ->
            mapOf(
                "id" to cat.id, "name" to cat.name, "items" to co.items.filter { it.categoryId == cat.id }.map { itemJson(it) },
                "appearanceSettings" to mapOf("displayType" to cat.displayType), "workTimeInfoText" to cat.workTimeInfoText,
                "workTimeAlwaysOn" to cat.workTimeAlwaysOn, "informer" to cat.informer,
            )
        },
        "hasNext" to false,
        "promotions" to co.itemPromotions.map { itemPromotionJson(it) },
        "modifierGroups" to co.modifierGroups.map { modifierGroupJson(it) },
    )

    private fun recommendedItems(co: SeedCompany) = itemsAnswer(co, co.items.filter { it.recommended && it.available })

    private fun itemAnswer(itemId: String): Map<String, Any?> {
        val (co, item) = itemOwner(itemId)
        val answer = itemsAnswer(co, listOf(item))
        return mapOf("item" to itemJson(item), "promotions" to answer["promotions"], "modifierGroups" to answer["modifierGroups"])
    }

    // === Cart and prices ===

    private fun cartLines(element: JsonElement): List<CartLineRequest> {
        if (!element.isJsonArray) bad("'cartItems' must be a list")
        return element.asJsonArray.map { Gson().fromJson(it, CartLineRequest::class.java) ?: bad("Empty cart line") }
    }

    /** The item's best percent promotion (type 1) now, if any, among those whose conditions name the app's platform. */
    private fun itemPromotion(co: SeedCompany, item: SeedItem): SeedItemPromotion? =
        co.itemPromotions.filter {
            it.type == 1 && it.discountType != "amount" && (it.applicableOnAllItems || it.id in item.promotionIds) &&
                PLATFORM in it.conditions
        }.maxByOrNull { it.discount }

    private fun priceLines(co: SeedCompany, requested: List<CartLineRequest>, deliveryType: Int?): List<PricedLine> =
        requested.filter { it.count != 0 }.map { line ->
            if (line.count < 0) bad("A cart line has a negative count")
            val item = co.items.find { it.id == line.id } ?: notFound("item '${line.id}' at ${co.name}")
            val modifiers = line.modifierGroups.orEmpty().flatMap { g ->
                g.modifiers.orEmpty().filter { it.count > 0 }.map { m ->
                    val group = co.modifierGroups.find { it.id == g.id && it.modifiers.any { x -> x.id == m.id } }
                        ?: co.modifierGroups.find { it.modifiers.any { x -> x.id == m.id } }
                        ?: notFound("modifier '${m.id}'")
                    Triple(group, group.modifiers.first { it.id == m.id }, m.count)
                }
            }
            val modifiersPrice = modifiers.sumOf { it.second.price * it.third }
            val promo = itemPromotion(co, item)
            val factor = 1 - (promo?.discount ?: 0.0) / 100
            val modifiersAfterPromo = if (promo?.applicableOnModifiers == true) round2(modifiersPrice * factor) else modifiersPrice
            val unitPrice = round2(item.price * factor) + modifiersAfterPromo
            val boxes = if (item.maxCountPositionsInPackage <= 1) line.count
            else ceil(line.count / item.maxCountPositionsInPackage.toDouble()).toInt()
            val packaged = co.payForBox && deliveryType !in NO_PACKAGE_TYPES
            val packagePrice = if (packaged) boxes * item.packagePrice else 0.0
            PricedLine(item, line.count, modifiers, item.price + modifiersPrice, unitPrice, packagePrice)
        }

    private fun cartInfo(body: JsonObject): Map<String, Any?> {
        val co = company(body.str("companyId") ?: bad("Missing 'companyId'"))
        val messages = mutableListOf<String>()
        val known = cartLines(body.embedded("cartItems")).filter { line ->
            (co.items.any { it.id == line.id }).also { if (!it) messages += "One of the items is no longer on the menu." }
        }
        val lines = priceLines(co, known, deliveryType = null)
        lines.filter { !it.item.available }.forEach { messages += "${it.item.name} is not available now." }
        val sum = lines.filter { it.item.available }.sumOf { it.unitPrice * it.count + it.packagePrice }
        if (sum < co.minOrderAmount) messages += "The minimum order for delivery is ${priceText(co, co.minOrderAmount)}."
        if (co.status != 1 || !isOpenAt(co, nowSec())) messages += "${co.name} is closed now; you can order for later."
        return mapOf(
            "cartMessagesPopup" to if (messages.isEmpty()) null else mapOf("title" to "Please note", "messages" to messages),
            "companyName" to co.name,
            "minPriceForFreeDelivery" to co.freeDeliveryFrom,
        )
    }

    private fun checkoutRequest(c: Call): CheckoutRequest {
        val element = c.json().embedded("orderFields")
        if (!element.isJsonObject) bad("'orderFields' must be an object")
        return Gson().fromJson(element, CheckoutRequest::class.java)
    }

    private fun popup(type: String, title: String, message: String, accept: Boolean) =
        mapOf("acceptButtonShow" to accept, "title" to title, "message" to message, "type" to type)

    /** Prices the checkout object for [user]; see [Quote] for what it holds. */
    private fun quote(req: CheckoutRequest, user: User?): Pair<SeedCompany, Quote> {
        val co = company(req.companyId ?: bad("Missing 'companyId'"))
        val deliveryType = req.deliveryType ?: co.deliveryTypes.firstOrNull()?.type
        val dt = co.deliveryTypes.find { it.type == deliveryType }
        val lines = priceLines(co, req.cartItems ?: bad("Missing 'cartItems'"), deliveryType)
        val popups = mutableListOf<Map<String, Any?>>()
        val blocking = mutableListOf<String>()
        val isDelivery = deliveryType in DELIVERY_TYPES

        val itemsBase = round2(lines.sumOf { it.unitBase * it.count })
        val itemsPrice = round2(lines.sumOf { it.unitPrice * it.count })
        val packagePrice = round2(lines.sumOf { it.packagePrice })
        val typeDiscount = round2(itemsPrice * (co.deliveryTypeDiscounts[deliveryType.toString()] ?: 0) / 100.0)
        val afterType = itemsPrice - typeDiscount

        val code = req.promoCode?.trim()?.takeIf { it.isNotEmpty() }
        val promo = code?.let { seed.promoCodes.find { p -> p.code.equals(it, ignoreCase = true) } }
        val promoValid = promo != null && afterType >= promo.minOrder
        val promoDiscount = when {
            !promoValid -> 0.0
            promo!!.type == "amount" -> min(promo.value, afterType)
            else -> round2(afterType * promo.value / 100)
        }
        if (code != null && promo == null) popups += popup("promocode", "Promo code", "Promo code $code does not exist.", true)
        if (promo != null && !promoValid) {
            popups += popup("promocode", "Promo code", "${promo.code} works for orders from ${priceText(co, promo.minOrder)}.", true)
        }

        val baseDelivery = if (isDelivery) dt?.price ?: 0.0 else 0.0
        val free = co.freeDeliveryFrom?.let { afterType - promoDiscount + packagePrice >= it } == true
        val deliveryPrice = if (free) 0.0 else baseDelivery
        val tips = co.tipsSettings?.takeUnless { it.isJsonNull }?.let {
            val value = req.selectedTipValue?.toDouble() ?: req.customTipValue?.trim()?.toDoubleOrNull() ?: 0.0
            when (req.tipType) {
                "percent" -> round2(afterType * value / 100)
                "amount" -> value
                else -> 0.0
            }
        }
        val subtotal = afterType - promoDiscount + packagePrice + deliveryPrice + (tips ?: 0.0)

        val requested = req.paidByCashbackAmount ?: 0.0
        val minCharge = settingsDouble("minCashbackChargeAmount") ?: 0.0
        val cashback = when {
            requested <= 0 -> 0.0
            user == null -> 0.0.also { popups += popup("cashback", "Cashback", "Sign in to pay with cashback.", true) }
            requested < minCharge -> 0.0.also {
                popups += popup("cashback", "Cashback", "Cashback pays from ${priceText(co, minCharge)}.", true)
            }
            else -> round2(
                listOfNotNull(
                    requested, user.cashbackBalance, subtotal - (tips ?: 0.0),
                    settingsDouble("maxCashbackChargePercent")?.let { (subtotal - (tips ?: 0.0)) * it / 100 },
                    settingsDouble("maxCashbackChargeAmount"),
                ).min()
            )
        }
        val total = round2(subtotal - cashback)
        val baseTotal = round2(itemsBase + packagePrice + baseDelivery + (tips ?: 0.0))
        val rate = if (settings.get("isCashbackAvailable")?.asBoolean == true) seed.cashback.ratePercent else 0.0
        val receiving = round2(max(0.0, afterType - promoDiscount + packagePrice - cashback) * rate / 100)

        // What stops an order; validate shows these as popups, createOrder refuses with them.
        val now = nowSec()
        val preorder = req.deliveryTimeType != null && req.deliveryTimeType != "asap"
        if (lines.isEmpty()) blocking += "The cart is empty."
        if (dt == null) blocking += "${co.name} does not offer this delivery type."
        if (co.status != 1) blocking += "${co.name} does not take orders now."
        lines.filter { !it.item.available }.forEach { blocking += "${it.item.name} is not available now." }
        if (isDelivery && itemsPrice + packagePrice < co.minOrderAmount) {
            blocking += "The minimum order for delivery is ${priceText(co, co.minOrderAmount)}."
        }
        val time = req.deliveryTime?.toLong()
        if (!preorder && !isOpenAt(co, now)) blocking += "${co.name} is closed now; pick a time for later."
        if (preorder && (time == null || time <= now)) blocking += "Pick a delivery time."
        if (preorder && time != null && time > now && !isOpenAt(co, time)) blocking += "${co.name} is closed at that time."
        if (isDelivery) {
            val (lat, lng) = deliveryPoint(req, user)
            if (lat == null || lng == null) blocking += "Add a delivery address."
            else if (!deliversTo(co, lat, lng)) blocking += "${co.name} does not deliver to this address."
        }

        return co to Quote(
            lines, itemsBase, itemsPrice, packagePrice, typeDiscount, promo.takeIf { promoValid }, promoDiscount,
            baseDelivery, deliveryPrice, tips, cashback, total, baseTotal, receiving, popups, blocking
        )
    }

    private fun deliveryPoint(req: CheckoutRequest, user: User?): Pair<Double?, Double?> {
        val stored = req.userAddressId?.let { addresses[it] }?.takeIf { it.userId == user?.id }
        if (stored != null) return stored.latitude to stored.longitude
        val lat = req.deliveryAddressLatitude
        val lng = req.deliveryAddressLongitude
        // The app sends 0.0, 0.0 when the order has no address.
        return if (lat == null || lng == null || (lat == 0.0 && lng == 0.0)) null to null else lat to lng
    }

    private fun pricesJson(c: Call, validating: Boolean): Map<String, Any?> {
        val (co, q) = quote(checkoutRequest(c), c.tokenUser())
        return mapOf(
            "price" to round2(q.itemsPrice + q.packagePrice), "basePrice" to round2(q.itemsBase + q.packagePrice),
            "deliveryPrice" to q.deliveryPrice, "totalPrice" to q.total, "baseTotalPrice" to q.baseTotal,
            "paidByCashbackAmount" to q.paidByCashback, "totalPromoDiscountsAmount" to q.totalPromoDiscounts,
            "promoCodeApplied" to (q.promoCode != null),
            "popups" to q.popups + if (validating) q.blocking.map { popup("order", "Cannot place the order", it, false) } else emptyList(),
            "totalTaxesAmount" to null, "tipsAmount" to q.tipsAmount,
            // Per delivery type, the percent it takes off the items.
            "deliveryTypeDiscounts" to co.deliveryTypeDiscounts,
        )
    }

    private fun checkoutDeliveryTypes(c: Call): List<Map<String, Any?>> {
        val co = company(c.requireQuery("companyId"))
        val lat = c.doubleQuery("latitude")
        val lng = c.doubleQuery("longitude")
        val reachable = lat == null || lng == null || deliversTo(co, lat, lng)
        return deliveryTypesJson(co.deliveryTypes.filter { reachable || it.type !in DELIVERY_TYPES })
    }

    private fun checkoutInfo(co: SeedCompany, user: User?): Map<String, Any?> {
        fun addressesFor(type: Int) = co.addresses.filter { type in it.deliveryTypes }.map { mapOf("id" to it.id, "address" to it.title) }
        fun times(lead: Int) = slots(co, lead).map { (date, times) -> mapOf("date" to date, "times" to times) }
        val deliverySchedule = if (!co.deliverySlots) emptyList() else slots(co, DELIVERY_LEAD_MINUTES).map { (date, times) ->
            mapOf("date" to date, "times" to times.filter { it % 3600 == 0L }.map { mapOf("start" to it, "end" to it + 3600) })
        }
        return mapOf(
            "nonDeliveryCompanyAddressesData" to mapOf(
                "pickUpAddresses" to addressesFor(2), "bookingAddresses" to addressesFor(3),
                "innerDeliveryAddresses" to addressesFor(4), "innerDeliveryToRoomAddresses" to addressesFor(5),
            ),
            "timeForGetting" to mapOf("deliveryTime" to times(DELIVERY_LEAD_MINUTES), "nonDeliveryTime" to times(PICKUP_LEAD_MINUTES)),
            "paymentTypes" to paymentTypesJson(co),
            "userAddresses" to addresses.values.filter { it.userId == user?.id && it.cityId == co.cityId }.map { addressJson(it) },
            "deliveryTypes" to deliveryTypesJson(co.deliveryTypes),
            "deliveryTimeTypes" to listOf(
                mapOf("title" to "As soon as possible", "type" to "asap"),
                mapOf("title" to "For a set time", "type" to "preorder"),
            ),
            "userAvailableCashbackBalance" to (user?.cashbackBalance ?: 0.0),
            "cashbackInfoText" to co.cashbackInfoText,
            "phoneMask" to settings.get("phoneMask"), "phoneDigitsCount" to settings.get("phoneDigitsCount"),
            "gdpr" to settings.get("gdpr"), "tipsSettings" to co.tipsSettings, "deliverySchedule" to deliverySchedule,
        )
    }

    // === Orders ===

    private fun createOrder(c: Call): Order {
        val req = checkoutRequest(c)
        val byToken = c.tokenUser()
        val (co, q) = quote(req, byToken)
        if (q.blocking.isNotEmpty()) refuse(q.blocking.joinToString(" "))
        if (req.userName.isNullOrBlank()) refuse("Enter your name.")
        val phone = digits(req.userPhone ?: "")
        if (phone.length != settings.get("phoneDigitsCount")?.asInt) refuse("Enter a valid phone number.")
        if (co.paymentTypes.none { it.type == req.paymentType }) refuse("${co.name} does not take this payment type.")
        val user = byToken ?: users.values.firstOrNull { it.phone == phone }

        val now = clock()
        val flow = seed.orderFlow
        val preorderTime = req.deliveryTime?.toLong()?.takeIf { req.deliveryTimeType != "asap" && it > 0 }
        val startAt = preorderTime?.let { max(now, it * 1000 - flow.completedAfterMinutes * MINUTE_MS) } ?: now
        val isDelivery = req.deliveryType in DELIVERY_TYPES
        val stored = req.userAddressId?.let { addresses[it] }?.takeIf { it.userId == user?.id }
        val (lat, lng) = deliveryPoint(req, user)
        val companyAddress = co.addresses.find { it.id == req.companyAddressId } ?: co.addresses.firstOrNull()
        val addressText = if (!isDelivery) companyAddress?.title ?: co.name else listOfNotNull(
            listOfNotNull(stored?.street ?: req.deliveryAddressStreet, stored?.house ?: req.deliveryAddressHouse)
                .filter { it.isNotBlank() }.joinToString(" ").ifEmpty { null },
            (stored?.cityName ?: req.deliveryCityName)?.takeIf { it.isNotBlank() },
        ).joinToString(", ")

        val number = ++lastOrderNumber
        val order = Order(
            "order-$number", number.toString(), user?.id, co, req, q, now, startAt, addressText, lat, lng, companyAddress
        )
        orders[order.id] = order
        if (user != null) {
            if (user.name.isBlank()) user.name = req.userName
            if (q.paidByCashback > 0) {
                user.cashbackBalance = round2(user.cashbackBalance - q.paidByCashback)
                user.transactions += CashbackTransaction("Paid for order #$number", q.paidByCashback, order.id, now, "", 2)
            }
            user.notifications += Notice(
                newId("notice"), "Order #$number accepted", "${co.name} has got your order.", now,
                cityId = co.cityId, orderId = order.id
            )
        }
        return order
    }

    /** 1 accepted, 2 cooking, 3 on the way (delivery) or ready (otherwise), 4 completed, 5 cancelled. */
    private fun statusOf(o: Order): Int {
        val elapsed = clock() - o.startAt
        val flow = seed.orderFlow
        return when {
            o.cancelledAt != null -> 5
            elapsed < flow.cookingAfterMinutes * MINUTE_MS -> 1
            elapsed < flow.onTheWayAfterMinutes * MINUTE_MS -> 2
            elapsed < flow.completedAfterMinutes * MINUTE_MS -> 3
            else -> 4
        }
    }

    private fun completedAt(o: Order): Long = o.startAt + seed.orderFlow.completedAfterMinutes * MINUTE_MS

    private fun statusText(o: Order, status: Int) = when (status) {
        1 -> "Accepted"
        2 -> "Cooking"
        3 -> if (o.request.deliveryType in DELIVERY_TYPES) "On the way" else "Ready"
        4 -> "Completed"
        else -> "Cancelled"
    }

    /** Completed orders give their cashback and a notification, once. */
    private fun refreshOrders() {
        orders.values.filter { !it.completionRecorded && statusOf(it) == 4 }.forEach { o ->
            o.completionRecorded = true
            val user = o.userId?.let { users[it] } ?: return@forEach
            val at = completedAt(o)
            if (o.quote.receivingCashback > 0) {
                user.cashbackBalance = round2(user.cashbackBalance + o.quote.receivingCashback)
                user.transactions += CashbackTransaction("Cashback for order #${o.number}", o.quote.receivingCashback, o.id, at, "", 1)
            }
            user.notifications += Notice(
                newId("notice"), "Order #${o.number} completed", "Enjoy your meal! Rate ${o.company.name}.", at,
                cityId = o.company.cityId, orderId = o.id
            )
        }
    }

    private fun userOrders(user: User, active: Boolean) = orders.values
        .filter { it.userId == user.id && (statusOf(it) in ACTIVE) == active }
        .sortedByDescending { it.createdAt }

    private fun cancelOrder(o: Order) {
        val status = statusOf(o)
        if (status !in 1..2) throw HttpError(409, "Order #${o.number} can no longer be cancelled")
        o.cancelledAt = clock()
        val user = o.userId?.let { users[it] } ?: return
        if (o.quote.paidByCashback > 0) {
            user.cashbackBalance = round2(user.cashbackBalance + o.quote.paidByCashback)
            user.transactions += CashbackTransaction("Refund for order #${o.number}", o.quote.paidByCashback, o.id, clock(), "", 1)
        }
        user.notifications += Notice(
            newId("notice"), "Order #${o.number} cancelled", "Your order at ${o.company.name} is cancelled.", clock(),
            cityId = o.company.cityId, orderId = o.id
        )
    }

    private fun paymentTitle(o: Order) = o.company.paymentTypes.find { it.type == o.request.paymentType }?.title ?: ""

    private fun onlinePaymentJson(o: Order): Map<String, Any?>? {
        if (o.request.paymentType != ONLINE_PAYMENT || o.paymentStatus != 0 || statusOf(o) == 5) return null
        return mapOf(
            "merchantId" to STUB_MERCHANT_ID, "orderPrice" to Math.round(o.quote.total * 100).toInt(), "totalPrice" to o.quote.total,
            "token" to "stub-payment-${o.id}", "feeAmount" to 0.0, "currency" to cityOf(o.company).currency.token,
            "provider" to mapOf(
                "type" to o.company.paymentProvider,
                "data" to mapOf(
                    "publishable_key" to "pk_test_${o.company.id}".takeIf { o.company.paymentProvider == "stripe" },
                    "fondyMerchantId" to STUB_MERCHANT_ID,
                ),
            ),
            "checkoutUrl" to "${url}payments/${o.id}",
        )
    }

    private fun onlinePaymentAnswer(o: Order) = mapOf("id" to o.id, "status" to o.paymentStatus, "onlinePayment" to onlinePaymentJson(o))

    private fun activeOrderJson(o: Order): Map<String, Any?> {
        val status = statusOf(o)
        val isDelivery = o.request.deliveryType in DELIVERY_TYPES
        val reviewable = status >= 3 && o.review == null
        val preorder = o.request.deliveryTimeType != "asap" && (o.request.deliveryTime ?: 0) > 0
        return mapOf(
            "id" to o.id, "number" to o.number, "fullPrice" to o.quote.total, "companyName" to o.company.name,
            "paymentText" to paymentTitle(o),
            "reviewSettings" to if (status < 3) null else mapOf(
                "companyReviewAvailable" to reviewable, "courierReviewAvailable" to (reviewable && isDelivery)
            ),
            "status" to mapOf(
                "id" to status, "text" to statusText(o, status),
                "timeLeft" to max(0L, (completedAt(o) - clock()) / 1000),
                "timeLeftText" to if (isDelivery) "Delivery in" else "Ready in",
                "timeRunOutText" to "Any minute now",
                "expirationTimeText" to null,
                "slotsDeliveryTime" to if (preorder) o.request.deliveryTime!!.let { mapOf("start" to it, "end" to it + 1800) } else null,
            ),
            "showCourierRoute" to (isDelivery && status == 3),
            "payment" to onlinePaymentJson(o),
            "deliveryType" to (o.request.deliveryType ?: 0),
            "companyAddressLongitude" to o.companyAddress?.location?.longitude,
            "companyAddressLatitude" to o.companyAddress?.location?.latitude,
            "companyInfo" to mapOf("orderingOnTimeType" to 0, "orderingWorkTimeInterval" to 30),
        )
    }

    private fun archivedOrderJson(o: Order) = mapOf(
        "id" to o.id, "title" to "Order #${o.number}", "status" to statusOf(o), "createTime" to o.createdAt / 1000,
        "companyName" to o.company.name,
    )

    private fun orderDetailJson(o: Order): Map<String, Any?> {
        val status = statusOf(o)
        val req = o.request
        val q = o.quote
        val dt = o.company.deliveryTypes.find { it.type == req.deliveryType }
        val preorder = req.deliveryTimeType != "asap" && (req.deliveryTime ?: 0) > 0
        val timeTitle = if (!preorder) "As soon as possible" else DateTimeFormatter.ofPattern("dd.MM HH:mm")
            .withZone(zoneOf(o.company)).format(Instant.ofEpochSecond(req.deliveryTime!!.toLong()))
        val promoted = q.lines.mapNotNull { itemPromotion(o.company, it.item) }.distinct()
        return mapOf(
            "id" to o.id, "number" to o.number, "cityId" to o.company.cityId, "companyId" to o.company.id,
            "showReorderButton" to (o.company.status == 1 && q.lines.all { it.item.available }),
            "companyActive" to (o.company.status == 1),
            "completedTime" to when (status) {
                4 -> completedAt(o) / 1000
                5 -> o.cancelledAt!! / 1000
                else -> null
            },
            "companyName" to o.company.name,
            "delivery" to mapOf(
                "deliveryTypeText" to (dt?.title ?: ""), "deliveryAddress" to o.deliveryAddressText,
                "deliveryType" to (req.deliveryType ?: 0), "deliveryAddressStage" to req.deliveryAddressStage,
                "deliveryAddressFlat" to req.deliveryAddressFlat,
            ),
            "deliveryTime" to mapOf("title" to timeTitle, "type" to if (preorder) "preorder" else "asap"),
            "payment" to mapOf("type" to (req.paymentType ?: 0), "title" to paymentTitle(o)),
            "user" to mapOf(
                "name" to (req.userName ?: ""), "phone" to (req.userPhone ?: ""), "wishes" to req.wishes,
                "peopleCount" to req.peopleCount,
            ),
            "prices" to mapOf(
                "itemsPrice" to q.itemsPrice, "packagePrice" to q.packagePrice, "deliveryPrice" to q.deliveryPrice,
                "paidByCashbackAmount" to q.paidByCashback, "receivingCashbackAmount" to q.receivingCashback,
                "checkPrice" to round2(q.total + q.paidByCashback), "fullPrice" to q.total,
                "promoCodeDiscountAmount" to q.promoCodeDiscount, "totalTaxesAmount" to null, "tipsAmount" to q.tipsAmount,
            ),
            "items" to q.lines.map { line ->
                mapOf(
                    "id" to line.item.id, "count" to line.count, "name" to line.item.name,
                    "modifierGroups" to line.modifiers.groupBy { it.first }.map { (group, chosen) ->
                        modifierGroupJson(group, chosen.associate { it.second.id to it.third })
                    },
                    "price" to round2(line.unitBase * line.count),
                    "promoPrice" to if (line.unitPrice != line.unitBase) round2(line.unitPrice * line.count) else null,
                    "isAvailableToOrder" to line.item.available,
                )
            },
            "review" to o.review?.let { r ->
                mapOf(
                    "id" to r.id,
                    "companyReview" to mapOf("rating" to r.companyRating, "message" to r.companyMessage),
                    "courierReview" to if (req.deliveryType !in DELIVERY_TYPES) null
                    else mapOf("rating" to r.courierRating, "message" to r.courierMessage),
                )
            },
            "promocodeText" to q.promoCode?.text,
            "promotionText" to promoted.joinToString(", ") { it.title }.ifEmpty { null },
        )
    }

    private fun readReview(body: JsonObject, into: OrderReview): OrderReview {
        fun rating(key: String): Int? = body.str(key)?.let { s ->
            (s.toDoubleOrNull()?.takeIf { it % 1.0 == 0.0 }?.toInt() ?: bad("'$key' must be a whole number"))
                .also { if (it !in 0..5) bad("'$key' must be 0 to 5") }
        }
        rating("companyRating")?.let { into.companyRating = it }
        rating("courierRating")?.let { into.courierRating = it }
        body.str("companyMessage")?.let { into.companyMessage = it }
        body.str("courierMessage")?.let { into.courierMessage = it }
        return into
    }

    /** Keeps the company's review list in step with the order's review. */
    private fun syncCompanyReview(o: Order, r: OrderReview) {
        val list = reviews.getOrPut(o.company.id) { mutableListOf() }
        list.removeAll { it.id == r.companyReviewId }
        if (r.companyRating > 0) {
            val name = o.userId?.let { users[it]?.name }?.takeIf { it.isNotBlank() } ?: o.request.userName ?: "Guest"
            val id = r.companyReviewId ?: newId("rv")
            r.companyReviewId = id
            list += CompanyReview(id, name, r.companyRating, r.companyMessage.ifBlank { null }, clock())
        }
    }

    private fun reviewJson(r: OrderReview) = mapOf(
        "id" to r.id, "companyReview" to mapOf("rating" to r.companyRating, "message" to r.companyMessage),
        "courierReview" to mapOf("rating" to r.courierRating, "message" to r.courierMessage),
    )

    private fun createReview(o: Order, body: JsonObject): Map<String, Any?> {
        val review = readReview(body, OrderReview("", 0, 0, "", ""))
        val status = statusOf(o)
        if (status == 5 || status < 3) throw HttpError(409, "Order #${o.number} cannot be rated yet")
        if (o.review != null) throw HttpError(409, "Order #${o.number} is rated already")
        if (review.companyRating == 0 && review.courierRating == 0) refuse("Give a rating")
        val stored = OrderReview(newId("review"), review.companyRating, review.courierRating, review.companyMessage, review.courierMessage)
        o.review = stored
        syncCompanyReview(o, stored)
        return reviewJson(stored)
    }

    private fun updateReview(o: Order, reviewId: String, body: JsonObject): Map<String, Any?> {
        val review = o.review?.takeIf { it.id == reviewId } ?: notFound("review '$reviewId'")
        readReview(body, review)
        syncCompanyReview(o, review)
        return reviewJson(review)
    }

    private fun courierRoute(o: Order, c: Call): Map<String, Any?> {
        c.query("from")?.let { it.toLongOrNull() ?: bad("'from' must be a number") }
        if (o.request.deliveryType !in DELIVERY_TYPES || statusOf(o) != 3) {
            throw HttpError(409, "Order #${o.number} is not on its way")
        }
        val from = o.companyAddress?.location ?: cityOf(o.company).center
        val toLat = o.deliveryLatitude ?: from.latitude
        val toLng = o.deliveryLongitude ?: from.longitude
        val flow = seed.orderFlow
        val leg = (flow.completedAfterMinutes - flow.onTheWayAfterMinutes) * MINUTE_MS
        val leftMs = completedAt(o) - clock()
        val done = (1 - leftMs.toDouble() / leg).coerceIn(0.0, 1.0)
        fun at(f: Double) = position(from.latitude + (toLat - from.latitude) * f, from.longitude + (toLng - from.longitude) * f)
        // The way still ahead, from the customer back to the courier: the app plays it reversed over `duration`.
        return mapOf(
            "courierRoute" to mapOf(
                "status" to 1, "duration" to max(0L, leftMs / 1000), "lastUpdated" to nowSec(),
                "currentPosition" to at(done), "routePositions" to (0..10).map { at(1 - (1 - done) * it / 10) },
            )
        )
    }

    // === Users ===

    private fun userState(user: User) = mapOf(
        "unreadNotificationsCount" to user.notifications.count { !it.isRead },
        "actualOrdersCount" to userOrders(user, active = true).size,
    )

    private fun updateUserCity(c: Call) {
        val user = c.pathUser()
        val cityId = c.json().str("city") ?: bad("Missing 'city'")
        user.cityId = city(cityId).id
    }

    /** The user's (or, without one, the app token's) notifications, newest first; they count as read after this. */
    private fun userNotifications(c: Call): List<Map<String, Any?>> {
        val userId = c.query("userId")?.takeIf { it.isNotEmpty() }
        val list = if (userId != null) (users[userId] ?: notFound("user")).notifications
        else (appClients[c.requireQuery("appToken")] ?: notFound("app token")).notifications
        val answer = list.asReversed().sortedByDescending { it.sentAt }.map { n ->
            mapOf(
                "id" to n.id, "title" to n.title, "text" to n.text, "image" to null, "sentAt" to n.sentAt / 1000,
                "isRead" to n.isRead,
                "pushNotificationActionData" to n.orderId?.let { mapOf("params" to mapOf("cityId" to n.cityId, "orderId" to it)) },
                "linkData" to mapOf("title" to n.linkTitle, "url" to n.linkUrl),
            )
        }
        list.forEach { it.isRead = true }
        return answer
    }

    private fun cashbackJson(user: User): Map<String, Any?> {
        val lastCredit = user.transactions.filter { it.type == 1 }.maxOfOrNull { it.time }
        return mapOf(
            "availableBalance" to user.cashbackBalance, "infoText" to seed.cashback.infoText, "rateText" to seed.cashback.rateText,
            "transactions" to user.transactions.asReversed().sortedByDescending { it.time }.map {
                mapOf(
                    "title" to it.title, "amount" to it.amount, "orderId" to it.orderId, "completedTime" to it.time / 1000,
                    "note" to it.note, "type" to it.type
                )
            },
            "minCashbackAmount" to seed.cashback.minCashbackAmount,
            "cashbackExpirationTime" to if (user.cashbackBalance > 0 && lastCredit != null) {
                lastCredit / 1000 + seed.cashback.expirationDays * 86400L
            } else null,
        )
    }

    private fun favoritesJson(user: User) = mapOf("companies" to user.favoriteCompanies.toList(), "items" to user.favoriteItems.toList())

    private fun addFavorite(c: Call, key: String): Map<String, Any?> {
        val user = c.pathUser()
        val id = c.json().str(key) ?: bad("Missing '$key'")
        if (key == "company") user.favoriteCompanies += company(id).id else user.favoriteItems += itemOwner(id).second.id
        return favoritesJson(user)
    }

    private fun userInfoJson(user: User) = mapOf("id" to user.id, "name" to user.name, "phone" to user.phone, "accountId" to ACCOUNT_ID)

    private fun deleteUser(user: User) {
        users.remove(user.id)
        tokens.values.removeAll { it == user.id }
        addresses.values.removeAll { it.userId == user.id }
        orders.values.filter { it.userId == user.id }.forEach { it.userId = null }
    }

    private fun logout(c: Call) {
        val token = c.request.getHeader("Authorization")?.trim()?.removePrefix("Bearer ")?.trim() ?: return
        tokens.remove(token)
    }

    private fun verifyPhone(body: JsonObject): Map<String, Any?> {
        val phone = digits(body.str("phone") ?: bad("Missing 'phone'"))
        if (phone.length != settings.get("phoneDigitsCount")?.asInt) refuse("Enter a valid phone number.")
        val code = "%04d".format(random.nextInt(10000))
        smsCodes[phone] = code
        println("[backend stand-in] SMS code for +$phone: $code")
        return mapOf("verificationType" to "sms")
    }

    private fun confirmPhone(body: JsonObject): Map<String, Any?> {
        val phone = digits(body.str("phone") ?: bad("Missing 'phone'"))
        val code = body.str("code") ?: bad("Missing 'code'")
        if (smsCodes[phone] == null || smsCodes[phone] != code.trim()) refuse("Wrong code")
        smsCodes.remove(phone)
        val user = users.values.firstOrNull { it.phone == phone }
            ?: User(newId("user"), phone, "", null).also {
                it.notifications += seededNotices(clock())
                users[it.id] = it
            }
        val token = UUID.randomUUID().toString()
        tokens[token] = user.id
        return mapOf("authToken" to token, "userId" to user.id, "userInfo" to userInfoJson(user))
    }

    companion object {
        private const val MINUTE_MS = 60_000L
        private const val DAY_MS = 86_400_000L
        private const val REVIEWS_PAGE = 10
        private const val ONLINE_PAYMENT = 2
        private const val STUB_MERCHANT_ID = 1396424
        private const val ACCOUNT_ID = "account-dots"
        private const val DELIVERY_LEAD_MINUTES = 60
        private const val PICKUP_LEAD_MINUTES = 30
        /** Delivery to the house (0) and to the door (1); the others are pickup, booking, table, room. */
        private val DELIVERY_TYPES = setOf(0, 1)
        /** Booking, table and room orders pay no packaging. */
        private val NO_PACKAGE_TYPES = setOf(3, 4, 5)
        /** The condition that lets a promotion take part in this app's prices, as the app checks it. */
        private const val PLATFORM = "android"
        private val ACTIVE = 1..3

        /** The seed file on the class path (stubs/backend/resources). */
        @JvmStatic
        fun defaultSeedJson(): String =
            BackendServer::class.java.getResourceAsStream("/backend-seed.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: error("backend-seed.json is not on the class path")

        /** `main [port [seed.json]]`: starts on 127.0.0.1 (port 0 or none: a free one) and prints the base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toIntOrNull() ?: 0
            val seedJson = args.getOrNull(1)?.let { File(it).readText() } ?: defaultSeedJson()
            val backend = BackendServer(seedJson)
            val url = backend.start(port)
            Runtime.getRuntime().addShutdownHook(Thread { backend.shutdown() })
            println(url)
            Thread.currentThread().join()
        }
    }
}

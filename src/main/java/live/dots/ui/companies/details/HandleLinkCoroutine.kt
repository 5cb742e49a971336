/*
 * Turns a link into a navigation request on CompanyDetailViewModel. It runs as a suspend function
 * so that the page lookup can happen inside the caller's coroutine. The only effects are on the
 * model: resolveNavigation for a page the repository knows, and externalUrl when anything throws.
 */
package live.dots.ui.companies.details

import android.net.Uri
import androidx.core.os.bundleOf
import live.dots.model.settings.PageType

/**
 * Resolves a link opened on the company screen: its path (with the category, product and
 * promotion query parameters, as the company list builds it) is looked up with loadPagesByUrl,
 * and the page type and its ids go to resolveNavigation under the keys it reads. Any failure
 * opens passedUrl externally.
 */
suspend fun handleLinkCoroutine(passedUrl: String, model: CompanyDetailViewModel) {
    try {
        val url = Uri.parse(passedUrl) ?: return

        val segments = mutableListOf<String>().apply {
            addAll(url.pathSegments)
            url.getQueryParameter("category")?.let {
                // Added only if the path does not already hold it, so a path of a/b with
                // category=b stays a/b instead of a/b/b.
                if (!contains(it)) add(it)
            }
            url.getQueryParameter("product")?.let {
                // The product value is always appended after the path and the category.
                add(it)
            }
            url.getQueryParameter("promotion")?.let {
                // A leading two-letter segment is dropped; the path becomes <first>/<second>/promotions/<id>.
                if (this.first().matches("^[a-zA-Z]{2}$".toRegex())) removeAt(0)
                // For example, en/city/shop with promotion=7 becomes city/shop/promotions/7, and
                // any category or product added above is discarded. An empty path, or fewer than
                // two segments left after the drop, throws here, so the link opens externally.
                val first = this[0]
                val second = this[1]
                clear()
                add(first)
                add(second)
                add("promotions")
                add(it)
            }
        }.joinToString("/")

        val page = model.appRepository.loadPagesByUrl(segments)
        val entities = page.entities

        // The main page is reported with a null request and no bundle.
        if (page.type == PageType.MAIN.value) {
            model.resolveNavigation(null)
            return
        }

        // The page's cityCategoryId goes under the key "categoryId", and isFromDeepLink is always
        // true here.
        val bundle = bundleOf(
            "cityId" to entities.cityId,
            "companyId" to entities.companyId,
            "companyCategoryId" to entities.companyCategoryId,
            "promotionId" to entities.promotionId,
            "itemId" to entities.itemId,
            "categoryId" to entities.cityCategoryId,
            "orderId" to entities.orderId,
            "isFromDeepLink" to true
        )
        // A city page is read under the page type itself.
        if (page.type == PageType.CITY.value) bundle.putString(page.type, entities.cityId)

        // Sends the page type together with its bundle.
        model.resolveNavigation(page.type to bundle)
    } catch (e: Exception) {
        // Any exception, from parsing, rebuilding the path or the repository lookup, sends the
        // unchanged passedUrl to externalUrl.
        model.externalUrl.value = passedUrl
    }
}

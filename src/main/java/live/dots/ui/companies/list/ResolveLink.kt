/*
 * Turns a link string into a navigation request. The URL path segments and some query values are
 * joined into one slash-separated path. The repository resolves that path to a page type plus
 * entity ids, and a when branch then picks the arguments for resolveNavigation. Profile pages with
 * no order context pass only an isFromDeepLink flag, order pages add the order id when present,
 * and company and city-category pages need all their ids before they navigate. An exception at any
 * stage sends the original link to externalUrl instead, and the whole sequence runs in one
 * coroutine on viewModelScope.
 */
package live.dots.ui.companies.list

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import live.dots.model.settings.PageType

/**
 * Launches the lookup in viewModelScope and returns the Job at once, so callers get no result; the
 * outcome shows only through resolveNavigation or externalUrl.
 */
internal fun CompanyListViewModel.handleLink(passedUrl: String) = viewModelScope.launch {

    // The try covers the whole resolution, so a malformed link, a promotion path that is too short
    // or a failing repository call all end in the catch below.
    try {
        val url = Uri.parse(passedUrl) ?: return@launch

        // Segments start as the URL path, then query values are appended: category only when it is
        // not already a segment, product always. Example: /ab/pizza?category=pizza&product=7 gives
        // ab/pizza/7.
        val segments = mutableListOf<String>().apply {
            addAll(url.pathSegments)

            url.getQueryParameter("category")?.let {
                if (!contains(it)) add(it)
            }

            url.getQueryParameter("product")?.let {
                add(it)
            }

            // Drops a leading two-letter segment and rebuilds the path as <first>/<second>/promotions/<id>
            url.getQueryParameter("promotion")?.let {
                // first() throws on an empty list and this[1] needs two segments after the
                // optional removal, so short promotion links end in the catch. Example:
                // /ab/town/shop?category=c1&promotion=9 collects [ab, town, shop, c1], drops ab,
                // then becomes town/shop/promotions/9, discarding the category.
                val hasCityPart = this.first().matches("^[a-zA-Z]{2}$".toRegex())
                if (hasCityPart) removeAt(0)

                val first = this[0]
                val second = this[1]
                clear()
                add(first)
                add(second)
                add("promotions")
                add(it)
            }
        }.joinToString("/")

        // The repository receives the joined path string; its type field selects the branch below
        // and entities carries whichever ids it resolved.
        val pagesByUrl = appRepository.loadPagesByUrl(segments)

        when (pagesByUrl.type) {
            // MAIN uses the no-argument call, the same as unrecognised types.
            PageType.MAIN.value -> {
                resolveNavigation()
            }

            // Profile pages without order context pass only the isFromDeepLink flag.
            PageType.PROFILE.value -> {
                resolveNavigation(pagesByUrl.type to bundleOf("isFromDeepLink" to true))
            }

            PageType.PROFILE_ACTIVE_ORDERS.value -> {
                resolveNavigation(pagesByUrl.type to bundleOf("isFromDeepLink" to true))
            }

            PageType.PROFILE_ACTIVE_ORDERS_INFO.value -> {
                // With an orderId the bundle also sets openDetails; without one it falls back to
                // the flag-only bundle rather than skipping navigation.
                pagesByUrl.entities.orderId?.let { orderId ->
                    resolveNavigation(pagesByUrl.type to bundleOf(
                        "isFromDeepLink" to true,
                        "orderId" to orderId,
                        "openDetails" to true
                    ))
                } ?: resolveNavigation(pagesByUrl.type to bundleOf("isFromDeepLink" to true))
            }

            // Same fallback as the info pages, but the full original link is forwarded as
            // paymentUrl alongside openPayment.
            PageType.ORDERS_PAY.value -> {
                pagesByUrl.entities.orderId?.let { orderId ->
                    resolveNavigation(pagesByUrl.type to bundleOf(
                        "isFromDeepLink" to true,
                        "orderId" to orderId,
                        "openPayment" to true,
                        "paymentUrl" to passedUrl
                    ))
                } ?: resolveNavigation(pagesByUrl.type to bundleOf("isFromDeepLink" to true))
            }

            PageType.PROFILE_ADDRESSES.value -> {
                resolveNavigation(pagesByUrl.type to bundleOf("isFromDeepLink" to true))
            }

            PageType.PROFILE_CASHBACK.value -> {
                resolveNavigation(pagesByUrl.type to bundleOf("isFromDeepLink" to true))
            }

            PageType.PROFILE_HISTORY_ORDERS.value -> {
                resolveNavigation(pagesByUrl.type to bundleOf("isFromDeepLink" to true))
            }

            PageType.PROFILE_HISTORY_ORDERS_INFO.value -> {
                pagesByUrl.entities.orderId?.let { orderId ->
                    resolveNavigation(pagesByUrl.type to bundleOf(
                        "isFromDeepLink" to true,
                        "orderId" to orderId,
                        "openDetails" to true
                    ))
                } ?: resolveNavigation(pagesByUrl.type to bundleOf("isFromDeepLink" to true))
            }

            // The bundle key is the page type string itself, not a fixed name; a missing cityId
            // falls back to the no-argument call.
            PageType.CITY.value -> {
                pagesByUrl.entities.cityId?.let {
                    resolveNavigation(pagesByUrl.type to bundleOf(pagesByUrl.type to it))
                } ?: resolveNavigation()
            }

            // Navigation happens only if every id is non-null; otherwise the branch does nothing
            // at all, unlike the order and city branches, which fall back.
            PageType.COMPANY.value -> {
                listOf(
                    pagesByUrl.entities.cityId,
                    pagesByUrl.entities.companyId,
                ).all { it != null }.let {
                    if (it) {
                        // filterNotNull drops nothing here because all ids were checked, so
                        // indices keep the listing order: l[0] is cityId and l[1] is companyId.
                        listOf(
                            pagesByUrl.entities.cityId,
                            pagesByUrl.entities.companyId,
                        ).filterNotNull().also { l ->
                            resolveNavigation(pagesByUrl.type to bundleOf(
                                "companyId" to l[1],
                                "cityId" to l[0]
                            ))
                        }
                    }
                }
            }

            // Needs city, company and category ids; by the same index alignment, l[2] is
            // companyCategoryId.
            PageType.COMPANY_CATEGORY.value -> {
                listOf(
                    pagesByUrl.entities.cityId,
                    pagesByUrl.entities.companyId,
                    pagesByUrl.entities.companyCategoryId
                ).all { it != null }.let {
                    if (it) {
                        listOf(
                            pagesByUrl.entities.cityId,
                            pagesByUrl.entities.companyId,
                            pagesByUrl.entities.companyCategoryId
                        ).filterNotNull().also { l ->
                            resolveNavigation(pagesByUrl.type to bundleOf(
                                "companyId" to l[1],
                                "cityId" to l[0],
                                "companyCategoryId" to l[2],
                            ))
                        }
                    }
                }
            }

            // Same three-id check with promotionId at index 2; if any id is missing, no navigation
            // happens.
            PageType.COMPANY_PROMOTION.value -> {
                listOf(
                    pagesByUrl.entities.cityId,
                    pagesByUrl.entities.companyId,
                    pagesByUrl.entities.promotionId
                ).all { it != null }.let {
                    if (it) {
                        listOf(
                            pagesByUrl.entities.cityId,
                            pagesByUrl.entities.companyId,
                            pagesByUrl.entities.promotionId
                        ).filterNotNull().also { l ->
                            resolveNavigation(pagesByUrl.type to bundleOf(
                                "companyId" to l[1],
                                "cityId" to l[0],
                                "promotionId" to l[2],
                            ))
                        }
                    }
                }
            }

            // itemId takes index 2; if any id is missing, the link is silently ignored.
            PageType.COMPANY_ITEM.value -> {
                listOf(
                    pagesByUrl.entities.cityId,
                    pagesByUrl.entities.companyId,
                    pagesByUrl.entities.itemId
                ).all { it != null }.let {
                    if (it) {
                        listOf(
                            pagesByUrl.entities.cityId,
                            pagesByUrl.entities.companyId,
                            pagesByUrl.entities.itemId
                        ).filterNotNull().also { l ->
                            resolveNavigation(pagesByUrl.type to bundleOf(
                                "companyId" to l[1],
                                "cityId" to l[0],
                                "itemId" to l[2],
                            ))
                        }
                    }
                }
            }

            // The city-level category id is passed under the key categoryId, not cityCategoryId.
            PageType.CITY_CATEGORY.value -> {
                listOf(
                    pagesByUrl.entities.cityId,
                    pagesByUrl.entities.cityCategoryId,
                ).all { it != null }.let {
                    if (it) {
                        listOf(
                            pagesByUrl.entities.cityId,
                            pagesByUrl.entities.cityCategoryId
                        ).filterNotNull().also { l ->
                            resolveNavigation(pagesByUrl.type to bundleOf(
                                "categoryId" to l[1],
                                "cityId" to l[0]
                            ))
                        }
                    }
                }
            }

            // COMPANY_INFO, COMPANY_REVIEWS, DELIVERY_TIME and DELIVERY_PRICE share the COMPANY
            // shape: city and company ids are both required and the keys are the same.
            PageType.COMPANY_INFO.value -> {
                listOf(
                    pagesByUrl.entities.cityId,
                    pagesByUrl.entities.companyId,
                ).all { it != null }.let {
                    if (it) {
                        listOf(
                            pagesByUrl.entities.cityId,
                            pagesByUrl.entities.companyId,
                        ).filterNotNull().also { l ->
                            resolveNavigation(pagesByUrl.type to bundleOf(
                                "companyId" to l[1],
                                "cityId" to l[0]
                            ))
                        }
                    }
                }
            }

            PageType.COMPANY_REVIEWS.value -> {
                listOf(
                    pagesByUrl.entities.cityId,
                    pagesByUrl.entities.companyId,
                ).all { it != null }.let {
                    if (it) {
                        listOf(
                            pagesByUrl.entities.cityId,
                            pagesByUrl.entities.companyId,
                        ).filterNotNull().also { l ->
                            resolveNavigation(pagesByUrl.type to bundleOf(
                                "companyId" to l[1],
                                "cityId" to l[0]
                            ))
                        }
                    }
                }
            }

            PageType.DELIVERY_TIME.value -> {
                listOf(
                    pagesByUrl.entities.cityId,
                    pagesByUrl.entities.companyId,
                ).all { it != null }.let {
                    if (it) {
                        listOf(
                            pagesByUrl.entities.cityId,
                            pagesByUrl.entities.companyId,
                        ).filterNotNull().also { l ->
                            resolveNavigation(pagesByUrl.type to bundleOf(
                                "companyId" to l[1],
                                "cityId" to l[0]
                            ))
                        }
                    }
                }
            }

            PageType.DELIVERY_PRICE.value -> {
                listOf(
                    pagesByUrl.entities.cityId,
                    pagesByUrl.entities.companyId,
                ).all { it != null }.let {
                    if (it) {
                        listOf(
                            pagesByUrl.entities.cityId,
                            pagesByUrl.entities.companyId,
                        ).filterNotNull().also { l ->
                            resolveNavigation(pagesByUrl.type to bundleOf(
                                "companyId" to l[1],
                                "cityId" to l[0]
                            ))
                        }
                    }
                }
            }

            else -> {
                // Unrecognised page types fall back to the no-argument call rather than opening
                // externally.
                resolveNavigation()
            }
        }
    } catch (e: Exception) {
        // Any exception hands the unchanged original string to externalUrl, whatever stage failed.
        externalUrl.value = passedUrl
    }

}

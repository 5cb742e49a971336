/*
 * Passes catalog and item requests straight to ApiService and returns the raw response DTOs with
 * no mapping or caching; nullable ids are forwarded unchanged.
 */
package live.dots.repository

import live.dots.dto.company.CompanyItemsResponse
import live.dots.dto.item.ItemResponse
import live.dots.dto.item.ItemsResponse
import live.dots.network.ApiService

class ItemsRepository(private val apiService: ApiService) {

    suspend fun getCategoryFiltersAndItems(companyId: String?): CompanyItemsResponse {
        return apiService.getCategoryItemsList(companyId)
    }

    suspend fun getRecommendedItems(companyId: String?): ItemsResponse {
        return apiService.getRecommendedItems(companyId)
    }

    suspend fun getItem(itemId: String?): ItemResponse {
        return apiService.getItemById(itemId)
    }
}

/*
 * Keeps company data in step between the remote API, the company DAO and local storage.
 * updateCompanies fetches the company list, flags each company against the favourites JSON kept in
 * local storage, and replaces the DAO contents with the result. The current company is stored as
 * an id plus a Gson JSON copy; both setters write the id first and the JSON second, and
 * getCurrentCompany reads the JSON back. The other methods call the API and map its DTOs to
 * models, and the favourite calls use the stored user id, or an empty string when none is stored.
 */
package live.dots.repository

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import live.dots.database.dao.CompanyDao
import live.dots.dto.general.CollectionResponse
import live.dots.local.LocalStorageService
import live.dots.mapper.toDataModel
import live.dots.mapper.toModel
import live.dots.mapper.toModelCompanyCategoryDto
import live.dots.model.city.CategoryFilter
import live.dots.model.company.Company
import live.dots.model.company.CompanyCategory
import live.dots.model.company.CompanyReview
import live.dots.model.favorites.UserFavorites
import live.dots.network.ApiService

class CompaniesRepository (
    private val apiService: ApiService,
    private val companyDao: CompanyDao,
    private val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository,
) {
    /**
     * A deliveryType of -1 means no delivery filter. The API call is chosen by the zoning flag,
     * the delivery type and whether the saved address has a position.
     */
    suspend fun updateCompanies(cityId: String, deliveryType: Int) {
        val userAddress = addressRepository.savedUserAddress()
        val zoningIsActive = localStorageService.getIsCompaniesZoningActive()
        // A NullPointerException while parsing falls back to empty favourites, and so does a null
        // parse result through the Elvis operator.
        val userFavorites = try {
            Gson().fromJson(localStorageService.getUserFavorites(), UserFavorites::class.java)
        } catch (e: NullPointerException) {
            UserFavorites(emptyList(), emptyList())
        } ?: UserFavorites(emptyList(), emptyList())
        // For example, -1 sends a null delivery filter and 2 sends 2.
        val filterDeliveryType = if (deliveryType == -1) null else deliveryType

        // With zoning active and delivery type 0, companies are looked up by the saved address position
        val companiesList = if(!zoningIsActive) {
            apiService.getCompaniesList(cityId, delivery = filterDeliveryType)
        } else{
            // Only delivery type 0 with zoning active searches by coordinates. A positioned
            // address sends latitude and longitude without cityId, otherwise cityId is sent with
            // null coordinates.
            if(deliveryType == 0){
                if(userAddress?.position != null){
                    apiService.getCompaniesList(latitude = userAddress.position?.latitude, longitude = userAddress.position?.longitude, delivery = deliveryType)
                } else {
                    apiService.getCompaniesList(cityId = cityId, latitude = null, longitude = null, delivery = deliveryType)
                }
            }else{
                apiService.getCompaniesList(cityId, delivery = filterDeliveryType)
            }
        }.items.map { it.toDataModel(userFavorites.companies.contains(it.id)) }

        // The whole stored list is replaced, so companies missing from this response are dropped
        // from the DAO.
        companyDao.replaceAll(companiesList)
    }

    /**
     * The offset is passed to the API unchanged.
     */
    suspend fun getCompanyReviews(id: String, offset: Int): CollectionResponse<CompanyReview> {
        val reviewsDtoColl = apiService.getCompanyReviews(id, offset)
        val reviews = reviewsDtoColl.toModel()
        return reviews
    }

    suspend fun getCompanyCategories(
        id: String
    ): CollectionResponse<CompanyCategory> {
        val data = apiService.getCompanyCategories(id)
        val model = data.toModelCompanyCategoryDto()
        return model
    }

    suspend fun getCompanyById(id: String): Company{
        val data = apiService.getCompanyById(id)
        val model = data.toModel()
        return model
    }

    /**
     * Null while no company is stored (Gson returns null for an empty or null string); callers
     * check for it.
     */
    suspend fun getCurrentCompany(): Company?{
        val companyJson = localStorageService.getCurrentCompany()
        val gson = Gson()
        val company = gson.fromJson<Company>(companyJson, Company::class.java)
        return company
    }

    /**
     * Runs on the IO dispatcher. Writing both the id and the JSON keeps them matching for later
     * readers.
     */
    suspend fun setCurrentCompany(company: Company) = withContext(Dispatchers.IO){
        localStorageService.setCurrentCompanyId(company.id)

        // Create a Gson object to convert objects to JSON strings
        val gson = Gson()
        val companyJson = gson.toJson(company, Company::class.java)

        // Save the company JSON string to local storage
        localStorageService.setCurrentCompany(companyJson)
    }

    /**
     * The id is written before the network fetch. If the fetch throws, the new id is already
     * stored while the JSON keeps its previous value.
     */
    suspend fun setCurrentCompanyById(companyId: String) = withContext(Dispatchers.IO){
        localStorageService.setCurrentCompanyId(companyId)
        val company = apiService.getCompanyById(companyId).toModel()
        val gson = Gson()
        val companyJson = gson.toJson(company, Company::class.java)

        // Save the company JSON string to local storage
        localStorageService.setCurrentCompany(companyJson)
    }

    suspend fun getCategoriesFilter(cityId: String): List<CategoryFilter>{
        val categoriesFilter = apiService.getCategoriesFilter(cityId)
        return categoriesFilter.items.map { categoryDto ->
            categoryDto.toModel()
        }
    }

    /**
     * The request body holds one "company" entry. addItemToFavorites sends the same shape with an
     * "item" key.
     */
    suspend fun addCompanyToFavorites(companyId: String){
        val userId = localStorageService.getUserId() ?: ""
        val body = HashMap<String, Any>()
        body["company"] = companyId
        apiService.saveCompanyToFavorites(userId, body)
    }

    suspend fun addItemToFavorites(itemId: String){
        val userId = localStorageService.getUserId() ?: ""
        val body = HashMap<String, Any>()
        body["item"] = itemId
        apiService.saveItemToFavorites(userId, body)
    }

    /**
     * The company id goes in the call arguments rather than in a body.
     */
    suspend fun removeCompanyFromFavorites(companyId: String){
        val userId = localStorageService.getUserId() ?: ""
        apiService.deleteCompanyFromFavorites(userId, companyId)
    }

    suspend fun removeItemFromFavorites(itemId: String){
        val userId = localStorageService.getUserId() ?: ""
        apiService.deleteItemFromFavorites(userId, itemId)
    }
}

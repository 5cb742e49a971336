/*
 * Gathers address and city data from the backend API, a local city table reached through CityDao,
 * and key-value local storage. Address create, update and validate calls all build their request
 * map through createAddressParams. Create and update then add the current city id read from
 * storage. currentCity watches the dao for the stored id, so a city must first be inserted by
 * saveCityToDatabase or getCityAndSaveToDatabase before it emits. The user's chosen address is
 * kept in storage as Gson JSON.
 */
package live.dots.repository

import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import live.dots.database.dao.CityDao
import live.dots.local.LocalStorageService
import live.dots.mapper.toDataModel
import live.dots.mapper.toModel
import live.dots.model.address.Position
import live.dots.model.address.ReverseGeocodingResponse
import live.dots.model.address.UserAddress
import live.dots.model.city.City
import live.dots.model.city.CityShort
import live.dots.network.ApiService

/**
 * Репозиторий для работы с адресами.
 * Собирает данные из базы, из apiService или из localStorage
 */

class AddressRepository(
    private val localStorageService: LocalStorageService,
    private val apiService: ApiService,
    private val cityDao: CityDao,
    private val gson: Gson,
) {
    suspend fun currentCity(): Flow<City> {
        // filterNotNull drops emissions while the dao has no row for the id, so collectors see
        // nothing until that city is inserted.
        return cityDao.getCity(localStorageService.getCurrentCityId() ?: "").filterNotNull().map {
            it.toModel()
        }
    }

    suspend fun addressesList(): List<UserAddress> {
        return apiService.getAddressesList(
            localStorageService.getUserId() ?: "",
            localStorageService.getCurrentCityId() ?: ""
        ).items.map { it.toModel() }
    }

    suspend fun createAddress(userAddress: UserAddress): UserAddress {
        val callParams = createAddressParams(userAddress)
        // The city id is set after the shared params, so it always comes from storage and never
        // from userAddress.
        callParams["cityId"] = localStorageService.getCurrentCityId() ?: ""

        return apiService.createAddress(callParams).toModel()
    }

    suspend fun updateAddress(userAddressId: String, userAddress: UserAddress) {
        val callParams = createAddressParams(userAddress)
        callParams["cityId"] = localStorageService.getCurrentCityId() ?: ""
        apiService.updateAddress(userAddressId, callParams)
    }

    suspend fun deleteAddress(addressId: String) {
        apiService.deleteAddress(addressId)
    }

    suspend fun validateAddress(cityId: String?, address: UserAddress): UserAddress {
        val params = createAddressParams(address)

        if (cityId != null) {
            // Unlike create and update, validation takes the city from the caller and leaves the
            // key out when it is null.
            params["cityId"] = cityId
        }

        return apiService.validateUserAddress(params).toModel()
    }

    suspend fun savedUserAddress(): UserAddress? {
        // Gson returns null for null input, so this yields null when no address was stored.
        return gson.fromJson(
            localStorageService.getUserAddress(),
            UserAddress::class.java
        )
    }

    suspend fun saveUserAddress(userAddress: UserAddress?) {
        // A null address serializes to the JSON text "null", which savedUserAddress reads back as
        // null.
        gson.toJson(userAddress, UserAddress::class.java).let {
            localStorageService.setUserAddress(it)
        }
    }

    /**
     * Fetches the whole city only to return its center, giving null when the city has no center
     * coordinates.
     */
    suspend fun getCenterCoordinatesOfCurrentCity(cityId: String): Position? {
        return apiService.getCityById(cityId).centerCoordinates?.toModel()
    }

    /**
     * Caches the city first, then copies its timezone, currency format, currency token and support
     * phone into storage. A missing phone is stored as empty text.
     */
    suspend fun getCityAndSaveToDatabase(cityId: String): City {
        val city = saveCityToDatabase(cityId)

        with(localStorageService) {
            setTimezone(city.timezone)
            setCurrency(city.currency.formatted)
            setCurrencyToken(city.currency.token)
            setSupportPhone(city.supportPhone ?: "")
        }

        return city
    }

    suspend fun saveCityToDatabase(cityId: String): City {
        // The network model is inserted before mapping, and this insert is what lets currentCity
        // emit for this id.
        return apiService.getCityById(cityId).also {
            cityDao.insert(it.toDataModel())
        }.toModel()
    }

    suspend fun getCityList(): List<CityShort> =
        apiService.getCityList().items.map { it.toModel() }

    /**
     * @param latitude широта
     * @param longitude долгота
     * В ответе должен прийти распарсенный адрес
     */

    suspend fun getAddressByLocation(
        account: String,
        latitude: Double,
        longitude: Double
    ): ReverseGeocodingResponse =
        apiService.getAddressByLocation(
            account,
            roundDoubleWithPrecision(latitude),
            roundDoubleWithPrecision(longitude)
        ).toModel()

    /**
     * Null text fields become empty strings, so every text key is always sent. type is passed as
     * is. latitude and longitude are added only when position is non-null.
     */
    private fun createAddressParams(userAddress: UserAddress): HashMap<String, Any?> {
        return hashMapOf<String, Any?>().apply {
            put("cityName", userAddress.cityName ?: "")
            put("street", userAddress.street ?: "")
            put("house", userAddress.house ?: "")
            put("flat", userAddress.flat ?: "")
            put("stage", userAddress.stage ?: "")
            put("note", userAddress.note ?: "")
            put("title", userAddress.title ?: "")
            put("type", userAddress.type)

            userAddress.position?.let {
                put("latitude", it.latitude)
            }

            userAddress.position?.let {
                put("longitude", it.longitude)
            }
        }
    }

    private fun roundDoubleWithPrecision(n: Double): Double {
        // Rounds to four decimals with half-even rounding, for example 37.61729 becomes 37.6173,
        // which reduces the coordinate precision sent for reverse geocoding.
        return BigDecimal(n).setScale(4, RoundingMode.HALF_EVEN).toDouble()
    }
}

/*
 * Converts each nested city value to a JSON string with Gson for a TEXT column, and parses that
 * string back into the same type when a row is read. The methods come in write and read pairs, and
 * CityDao_Impl calls both halves through its single CityConverter field.
 */
package live.dots.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import live.dots.model.address.Position
import live.dots.model.city.CityPromotion
import live.dots.model.city.Currency
import live.dots.model.general.DeliveryType
import live.dots.model.general.NoticeMessage

/**
 * Stores the nested values of a CityEntity (currency, notice, centre, delivery types, promotions)
 * as JSON text; null stays null.
 */
class CityConverter {
    /**
     * One Gson is shared by every method here; Gson instances are thread-safe, so concurrent reads
     * and writes can use it.
     */
    private val gson = Gson()

    @TypeConverter
    fun currencyToString(currency: Currency?): String? = currency?.let { gson.toJson(it) }

    /**
     * Gson matches JSON keys to field names, so renaming a field of Currency or the other stored
     * types makes older rows read that field as missing.
     */
    @TypeConverter
    fun stringToCurrency(value: String?): Currency? = value?.let { gson.fromJson(it, Currency::class.java) }

    @TypeConverter
    fun noticeMessageToString(noticeMessage: NoticeMessage?): String? = noticeMessage?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToNoticeMessage(value: String?): NoticeMessage? =
        value?.let { gson.fromJson(it, NoticeMessage::class.java) }

    @TypeConverter
    fun positionToString(position: Position?): String? = position?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToPosition(value: String?): Position? = value?.let { gson.fromJson(it, Position::class.java) }

    @TypeConverter
    fun deliveryTypeListToString(deliveryTypes: List<DeliveryType>?): String? =
        deliveryTypes?.let { gson.toJson(it) }

    /**
     * The TypeToken keeps the element type that List::class loses to erasure; without it Gson
     * would fill the list with maps instead of DeliveryType objects.
     */
    @TypeConverter
    fun stringToDeliveryTypeList(value: String?): List<DeliveryType>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<DeliveryType>>() {}.type) }

    @TypeConverter
    fun cityPromotionListToString(promotions: List<CityPromotion>?): String? = promotions?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToCityPromotionList(value: String?): List<CityPromotion>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<CityPromotion>>() {}.type) }
}

/*
 * Serializes company list fields to JSON strings with Gson and parses them back through
 * TypeTokens, so element types survive erasure. Reads and writes pair up per type, and Room
 * applies them column by column.
 */
package live.dots.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import live.dots.database.model.CategoryItemEntity
import live.dots.model.company.Schedule

/**
 * Stores the list fields of CompanyShortEntity (delivery type ids, schedule) and CompanyItemsEntity
 * (its categories, each with its items and informer) as JSON text; null stays null. List<String>
 * goes through ItemConverter.
 */
class CompanyConverter {
    private val gson = Gson()

    @TypeConverter
    fun intListToString(ints: List<Int>?): String? = ints?.let { gson.toJson(it) }

    /**
     * For example, listOf(2, 5) is stored as [2,5], while an empty list is stored as [] and reads
     * back empty, not null.
     */
    @TypeConverter
    fun stringToIntList(value: String?): List<Int>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<Int>>() {}.type) }

    @TypeConverter
    fun scheduleListToString(schedule: List<Schedule>?): String? = schedule?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToScheduleList(value: String?): List<Schedule>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<Schedule>>() {}.type) }

    @TypeConverter
    fun categoryItemListToString(categoryItems: List<CategoryItemEntity>?): String? =
        categoryItems?.let { gson.toJson(it) }

    /**
     * All categories of a company share one column, so any read of that row parses the whole tree.
     */
    @TypeConverter
    fun stringToCategoryItemList(value: String?): List<CategoryItemEntity>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<CategoryItemEntity>>() {}.type) }
}

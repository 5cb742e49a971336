/*
 * Each pair writes a list with Gson to a JSON string and reads it back through a TypeToken for its
 * element type, so Room can keep each list in one TEXT column. A column written by one method
 * reads back only through its partner for the same element type.
 */
package live.dots.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import live.dots.model.item.ItemPromotion
import live.dots.model.item.Nutrient
import live.dots.model.item.modifiers.Modifier
import live.dots.model.item.modifiers.ModifierGroup

/**
 * Stores the list fields of a cart row (CartItemEntity and its embedded ItemEntity) as JSON text.
 * Null stays null in both directions, so nullable lists come back null and not empty.
 */
class ItemConverter {
    /**
     * Field names of Modifier, Nutrient and the other elements become JSON keys, so renaming one
     * leaves older cart rows reading that field as missing.
     */
    private val gson = Gson()

    @TypeConverter
    fun modifiersListToString(modifiers: List<Modifier>?): String? = modifiers?.let { gson.toJson(it) }

    /**
     * Malformed text in the column makes gson.fromJson throw JsonSyntaxException, which propagates
     * out of the DAO read.
     */
    @TypeConverter
    fun stringToModifiersList(value: String?): List<Modifier>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<Modifier>>() {}.type) }

    @TypeConverter
    fun modifiersGroupListToString(modifiersGroups: List<ModifierGroup>?): String? =
        modifiersGroups?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToModifiersGroupList(value: String?): List<ModifierGroup>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<ModifierGroup>>() {}.type) }

    @TypeConverter
    fun stringListToString(strings: List<String>?): String? = strings?.let { gson.toJson(it) }

    /**
     * For example, listOf("a", "b") is stored as ["a","b"] and parses back to the same two
     * strings.
     */
    @TypeConverter
    fun stringToStringList(value: String?): List<String>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }

    @TypeConverter
    fun promoListToString(promotions: List<ItemPromotion>?): String? = promotions?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToPromoList(value: String?): List<ItemPromotion>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<ItemPromotion>>() {}.type) }

    @TypeConverter
    fun nutrientListToString(nutrients: List<Nutrient>?): String? = nutrients?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToNutrientList(value: String?): List<Nutrient>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<Nutrient>>() {}.type) }
}

/*
 * Names the food type strings the app recognises; only one so far.
 */
package live.dots.model.item

/**
 * Food type codes as they appear in Item.foodTypes; value is the string the server sends.
 */
enum class FoodType(val value: String) {
    WEIGHT("weight")
}

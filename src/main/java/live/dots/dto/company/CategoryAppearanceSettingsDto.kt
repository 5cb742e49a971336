/*
 * Holds a category's display setting as one integer code.
 */
package live.dots.dto.company

data class CategoryAppearanceSettingsDto(
    val displayType: Int
)

/*
 * Enum of three theme choices: fixed light, fixed dark, or the system's mode.
 */
package live.dots.model.settings

enum class AppThemeMode {
    LightMode,
    DarkMode,
    SystemMode,
}

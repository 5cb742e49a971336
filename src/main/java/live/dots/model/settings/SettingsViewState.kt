package live.dots.model.settings

/**
 * State of the settings screen: the current language name and whether to show the language
 * chooser icon.
 */
data class SettingsViewState(
    val currentLangName: String,
    val needShowIcon: Boolean
)

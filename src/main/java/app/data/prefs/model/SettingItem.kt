package app.data.prefs.model

/**
 * A setting as the settings list shows it; isSelected and isExpanded are its row's state there.
 */
data class SettingItem(
    @JvmField val id: Int,
    @JvmField val isEnabled: Boolean,
    @JvmField val name: String,
    @JvmField val description: String,
    @JvmField val position: Int,
    @JvmField val value: String,
    @JvmField val isSelected: Boolean,
    @JvmField val isExpanded: Boolean,
    @JvmField val isDefault: Boolean
)

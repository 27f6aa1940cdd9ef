package app.data.local.entity

/**
 * A stored setting; position orders it in the settings list.
 */
data class SettingEntity(
    @JvmField val id: Int,
    @JvmField val isEnabled: Boolean,
    @JvmField val name: String,
    @JvmField val description: String,
    @JvmField val position: Int,
    @JvmField val value: String,
    @JvmField val isDefault: Boolean
)

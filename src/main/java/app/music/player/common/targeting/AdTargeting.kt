package app.music.player.common.targeting

/**
 * Countries that ads are targeted at; COUNTRY is the one chosen for this device.
 */
object AdTargeting {
    @JvmField
    val COUNTRY_DEFAULT = listOf("US", "GB", "CA", "AU", "DE", "FR")

    @JvmField
    var COUNTRY = "GB"
}

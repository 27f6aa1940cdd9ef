package app.event

/**
 * Posted when ads are turned off; screens hide their ads.
 */
class OffAdsEvent

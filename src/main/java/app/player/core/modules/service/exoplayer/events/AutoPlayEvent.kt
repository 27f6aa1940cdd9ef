package app.player.core.modules.service.exoplayer.events

/**
 * Posted when a song ended and the player moved on to the next song by itself.
 */
class AutoPlayEvent

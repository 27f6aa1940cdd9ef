package app.music.player.common.event.alarm.state

/**
 * Posted when the sleep timer is set or ends; isActive tells whether one is running.
 */
class AlarmStateEvent(@JvmField val isActive: Boolean)

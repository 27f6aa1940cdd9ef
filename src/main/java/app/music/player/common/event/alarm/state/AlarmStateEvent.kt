package app.music.player.common.event.alarm.state

/**
 * Posted when the sleep timer is set or ends; isApply tells whether one is running.
 */
class AlarmStateEvent(@JvmField val isApply: Boolean)

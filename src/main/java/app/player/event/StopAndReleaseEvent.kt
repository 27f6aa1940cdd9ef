/*
 * AlarmReceiver posts it on the default EventBus when the sleep timer fires.
 */
package app.player.event

class StopAndReleaseEvent

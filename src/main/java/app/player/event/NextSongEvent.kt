/*
 * A marker with no fields; its type alone carries the meaning.
 */
package app.player.event

class NextSongEvent

/*
 * Holds a video's click-through URL and its click-tracking URL.
 */
package adapters

data class VideoClicks(val clickThrough: String, val clickTracking: String)

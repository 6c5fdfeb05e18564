/*
 * Five download states, serializable through kotlinx.serialization, encoded by constant name.
 */
package app.cinema.data

import kotlinx.serialization.Serializable

@Serializable
enum class DownloadStatus { DOWNLOADING, COMPLETED, FAILED, PAUSED, CANCELLED }

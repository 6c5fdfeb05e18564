package app.cast

/** One receiver the media router found; [id] is its route id. Rows compare it by value. */
data class CastDeviceInfo(val id: String, val name: String, val description: String?)

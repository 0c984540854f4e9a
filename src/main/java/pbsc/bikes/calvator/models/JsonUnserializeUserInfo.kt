package pbsc.bikes.calvator.models

import com.google.gson.Gson

/**
 * Reads a /userinfo reply body into a [User]; an absent or blank body gives null.
 */
open class JsonUnserializeUserInfo {
  fun unserialize(gson: Gson, json: String?): User? =
    if (json.isNullOrBlank()) null else gson.fromJson(json, User::class.java)
}

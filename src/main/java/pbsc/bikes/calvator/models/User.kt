package pbsc.bikes.calvator.models

import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the identity service's /userinfo describes them (OpenID Connect claims).
 * Claims the reply leaves out read as "".
 */
data class User(
  @SerializedName("sub") val id: String = "",
  @SerializedName("given_name") val firstName: String = "",
  @SerializedName("family_name") val lastName: String = "",
  @SerializedName("name") val name: String = "",
  @SerializedName("phone_number") val phoneNumber: String = "",
  @SerializedName("currency") val currency: String = ""
) {
  /**
   * The user as the JavaScript side receives it.
   */
  fun asMap(): WritableMap = WritableNativeMap().apply {
    putString("id", id)
    putString("firstName", firstName)
    putString("lastName", lastName)
    putString("name", name)
    putString("phoneNumber", phoneNumber)
    putString("currency", currency)
  }
}

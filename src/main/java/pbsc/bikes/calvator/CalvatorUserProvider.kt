/*
 * Fetches the /userinfo endpoint and caches the result in the shared companion user. An optional
 * promise is settled with either the fresh user or the cached one.
 */
package pbsc.bikes.calvator

import pbsc.bikes.calvator.models.JsonUnserializeUserInfo
import pbsc.bikes.calvator.models.User

class CalvatorUserProvider {
  /**
   * Copied from the shared user at construction; later updates reach it only through getUserInfo.
   */
  var userInfo: User? = user

  companion object UserInfo {
    @JvmField
    var user: User? = null
  }

  @Synchronized
  fun getUserInfo(promise: CalvatorPromise<User>? = null) {
    CalvatorContainer.newApiClient().let { client ->
      if (!client.isLoggedIn()) {
        promise?.reject(Exception("User not logged in"))
      } else {
        client.fetch(
          path = "/userinfo",
          domain = CalvatorApiDomain.AUTH,
          callback = object : JsonUnserializeUserInfo(), CalvatorApiResponseMappableCallback<User?> {
            override fun onResponse(nextUser: User?) {
              // A null result keeps the previously cached user instead of clearing it.
              user = if (nextUser == null) user else nextUser
              userInfo = user
              if (user == null) promise?.reject(Exception("Fetch user info failure")) else promise?.resolve(user)
            }

            override fun onFailure(e: Throwable) {
              // A failed request still resolves if an earlier fetch cached a user.
              if (user != null) {
                promise?.resolve(user)
              } else {
                promise?.reject(Exception("Fetch user info failure"))
              }
            }
          }
        )
      }
    }
  }
}

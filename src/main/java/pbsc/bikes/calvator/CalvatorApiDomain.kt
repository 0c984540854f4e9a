/*
 * Chooses the host: AUTH uses authHost, CPS uses cpsHost.
 */
package pbsc.bikes.calvator

enum class CalvatorApiDomain {
  AUTH, CPS
}

/*
 * Wraps a React Native Promise through which results and errors are delivered.
 */
package pbsc.bikes.calvator

import com.facebook.react.bridge.Promise

interface CalvatorPromise<T> {
  fun <T> resolve(data: T)

  fun reject(e: Exception)

  val promise: Promise
}

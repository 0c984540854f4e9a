/*
 * Callbacks for three empty-value cases, a WebView error code and screen opening.
 */
package com.calvator.pay.core.events

interface ThreeDSEventListenerInterface {
    fun onEmptyPaResFromBank()
    fun onEmptyDataFromBank()
    fun onEmptyMDFromBackend()
    fun onReceiveWebViewError(errorCode: Int)
    fun openScreen(screenName: String)
}

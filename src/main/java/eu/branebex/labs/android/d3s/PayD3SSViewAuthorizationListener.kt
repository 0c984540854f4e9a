package eu.branebex.labs.android.d3s

/**
 * Receives the course and the outcome of a PayD3sView authorization.
 */
interface PayD3SSViewAuthorizationListener {
    fun onAuthorizationStarted(d3sView: PayD3sView?)
    fun onAuthorizationCompleted(md: String, paRes: String)
    fun onAuthorizationError()
    fun onAuthorizationWebPageLoadingProgressChanged(progress: Int)
    fun onAuthorizationWebPageLoadingError(errorCode: Int, description: String, failingUrl: String)
}

/*
 * Declares, for each backend service, a bare host name and a base URL; both implementations shown
 * derive each URL as https plus that host plus a trailing slash.
 */
package com.calvator.pay.core.environment

interface AppEnvironment {

    val paymentsDomainName: String
    val vgsDomainName: String
    val consumerEdgeApiDomainName: String
    val cpsDomainName: String
    val walletDomainName:String
    val superAppGatewayDomainName:String
    val coreDomainName: String
    val captainEdgeDomainName: String
    val insuranceDomainName: String

    val paymentsBaseUrl: String
    val vgsBaseUrl: String
    val consumerEdgeUrl: String
    val cpsUrl: String
    val walletUrl: String
    val superAppGatewayUrl: String
    val coreUrl: String
    val captainEdgeUrl: String
    val insuranceUrl:String
}

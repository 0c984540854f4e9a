/*
 * Supplies the QA hosts and base URLs in the same shape as production; only the host strings
 * differ.
 */
package com.calvator.pay.core.environment

internal class QAEnvironment : AppEnvironment {

    override val paymentsDomainName = "host9.example"
    override val vgsDomainName = "host10.example"
    override val consumerEdgeApiDomainName = "host11.example"
    override val cpsDomainName="host12.example"
    /**
     * As in production, wallet reuses the cps host, so walletUrl equals cpsUrl.
     */
    override val walletDomainName="host12.example"
    override val superAppGatewayDomainName="host13.example"
    override val coreDomainName = "host14.example"
    override val captainEdgeDomainName = "host15.example"
    /**
     * This insurance host is the same string as in production, so both environments send insurance
     * calls to one server.
     */
    override val insuranceDomainName = "host8.example"

    override val paymentsBaseUrl = "https://$paymentsDomainName/"
    override val vgsBaseUrl = "https://$vgsDomainName/"
    override val consumerEdgeUrl = "https://$consumerEdgeApiDomainName/"
    override val cpsUrl = "https://$cpsDomainName/"
    override val walletUrl = "https://$walletDomainName/"
    override val superAppGatewayUrl = "https://$superAppGatewayDomainName/"
    override val coreUrl = "https://$coreDomainName/"
    override val captainEdgeUrl = "https://$captainEdgeDomainName/"
    override val insuranceUrl = "https://$insuranceDomainName/"

}

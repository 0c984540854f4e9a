/*
 * Supplies the production hosts and base URLs as fixed strings set at construction; being
 * internal, it is reached from other modules only as an AppEnvironment.
 */
package com.calvator.pay.core.environment

internal class ProductionEnvironment : AppEnvironment {

    override val paymentsDomainName = "host1.example"
    override val vgsDomainName = "host2.example"
    override val consumerEdgeApiDomainName = "host3.example"
    override val cpsDomainName = "host4.example"
    /**
     * Wallet and cps share one host, so walletUrl and cpsUrl come out equal.
     */
    override val walletDomainName="host4.example"
    override val superAppGatewayDomainName="host5.example"
    override val coreDomainName = "host6.example"
    override val captainEdgeDomainName = "host7.example"
    override val insuranceDomainName = "host8.example"

    /**
     * Initializers run in declaration order, so the domains above are already set when these
     * templates read them.
     */
    override val paymentsBaseUrl = "https://$paymentsDomainName/"
    override val vgsBaseUrl = "https://$vgsDomainName/"
    override val consumerEdgeUrl = "https://$consumerEdgeApiDomainName/"
    override val cpsUrl="https://$cpsDomainName/"
    override val walletUrl="https://$walletDomainName/"
    override val superAppGatewayUrl="https://$superAppGatewayDomainName/"
    override val coreUrl = "https://$coreDomainName/"
    override val captainEdgeUrl = "https://$captainEdgeDomainName/"
    override val insuranceUrl = "https://$insuranceDomainName/"
}

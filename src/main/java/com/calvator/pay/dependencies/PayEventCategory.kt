/*
 * Defines two event categories; the lowercase strings passed in are never stored, so name still
 * returns P2P or WalletHome.
 */
package com.calvator.pay.dependencies

enum class PayEventCategory(name: String) {
    P2P("p2p"),
    WalletHome("wallet")
}

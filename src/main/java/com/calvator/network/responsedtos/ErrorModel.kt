/*
 * Holds a list of PayError entries as a single error payload.
 */
package com.calvator.network.responsedtos

data class ErrorModel(val errors: List<PayError>)

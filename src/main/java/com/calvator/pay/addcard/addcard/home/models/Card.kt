/*
 * Card record with an integer id and four string fields, read and written as JSON by a
 * Moshi-generated adapter.
 */
package com.calvator.pay.addcard.addcard.home.models

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Card(
    val id: Int,
    val title: String,
    val cardNumber: String,
    val cvv: String,
    val expiryDate: String
): Serializable

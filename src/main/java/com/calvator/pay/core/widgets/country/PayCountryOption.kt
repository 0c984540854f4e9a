/*
 * Lets each option set up its own Glide image request and supply the name shown in its row.
 */
package com.calvator.pay.core.widgets.country

import android.content.Context
import android.graphics.drawable.Drawable

import com.bumptech.glide.RequestBuilder

interface PayCountryOption{
    fun loadGlideResource(requestBuilder: RequestBuilder<Drawable>, context: Context): RequestBuilder<Drawable>
    fun getCountryName(): String
}

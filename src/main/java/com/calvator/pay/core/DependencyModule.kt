/*
 * Groups a list of Koin modules under the name of one feature.
 */
package com.calvator.pay.core

import org.koin.core.module.Module

data class DependencyModule(
    val featureName: String,
    val modules: List<Module>
)

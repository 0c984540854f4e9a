package com.calvator.pay.core.base

/**
 * This interface will be implemented by all 'View' classes in Viper.
 * It's 'empty' like this to ensure flexibility in defining the Views in Viper.
 * Different apps/modules might have different structures for their Views (like ViewGroups, or
 * Listeners, etc), so, there's no preset list of common things to include.
 */
interface BaseView

package com.zallanor.sisensing.events

import androidx.annotation.StringRes

/** Looks up the texts that events show. */
interface ResourceHelper {
    fun gs(@StringRes id: Int): String
}

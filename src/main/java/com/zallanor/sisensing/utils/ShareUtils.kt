/*
 * Declares the ShareUtils singleton object, which holds no members or state.
 */
package com.zallanor.sisensing.utils

object ShareUtils {

}

/*
 * Wraps a Kotlin function as a LiveData Observer that calls the function with each changed value.
 */
package com.ixsavia.jaldenia

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class ObservableFunctionAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(event: Any?) {
        function.invoke(event)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // 两个适配器包装同一个函数时视为相等
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that also implements FunctionAdapter can compare equal, not only this
            // class. hashCode uses the same delegate, so equal adapters also hash alike.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}

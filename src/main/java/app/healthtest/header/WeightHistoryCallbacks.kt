/*
 * Callbacks the header uses; WeightHeader fills T with a type's ordinal.
 */
package app.healthtest.header

/**
 * What the weighing history's header asks of its screen; T is how a chosen type is told.
 */
interface WeightHistoryCallbacks<T> {
    fun onWeightTypeSelected(type: T)
    fun finishHost()
    fun navigateToSettings()
}

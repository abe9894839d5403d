/*
 * Callback that weighing rows use so the list's owner can delete one.
 */
package app.healthtest.adapter

/**
 * Told when a weighing row's delete control is pressed; position is the weighing's index in the
 * adapter's items.
 */
interface WeightItemListener {
    fun onDelete(position: Int)
}

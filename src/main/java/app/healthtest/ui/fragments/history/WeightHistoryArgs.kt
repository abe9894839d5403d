/*
 * Navigation arguments read from a Bundle; a missing initialValue reads as 0, which is WEIGHT's
 * ordinal.
 */
package app.healthtest.ui.fragments.history

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The weighing history's arguments: initialValue is the ordinal of the type charted first.
 */
data class WeightHistoryArgs(val initialValue: Int = 0) : NavArgs {

    companion object {
        /**
         * JvmStatic lets Java callers use WeightHistoryArgs.fromBundle directly.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WeightHistoryArgs(bundle.getInt("initialValue", 0))
    }
}

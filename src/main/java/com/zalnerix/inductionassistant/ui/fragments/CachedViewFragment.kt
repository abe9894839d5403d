/*
 * Fragment base that remembers each view it looks up, keyed by id.
 */
package com.zalnerix.inductionassistant.ui.fragments

import android.view.View
import androidx.fragment.app.Fragment

/** A fragment that keeps the views it looked up by id until its view is destroyed. */
abstract class CachedViewFragment(layout: Int) : Fragment(layout) {

    private val views = HashMap<Int, View>()

    fun findCachedViewById(id: Int): View = views.getOrPut(id) { requireView().findViewById(id) }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared with the view, so a recreated view is looked up afresh instead of
        // returning old instances.
        views.clear()
    }
}

/*
 * Shows the fixed fragment_blank layout and holds no state or logic. Passing false to inflate
 * leaves attaching the view to the fragment manager.
 */
package com.zalnerix.notifications.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.proyecto.gverreirosdofuturo.R

class NotificationBlankFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_blank, container, false)

    /**
     * Only calls super; there is nothing to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

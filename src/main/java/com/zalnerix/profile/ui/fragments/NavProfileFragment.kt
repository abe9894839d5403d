/*
 * Inflates fragment_nav_profile and otherwise keeps the default Fragment behaviour; onCreate and
 * onDestroyView only call super.
 */
package com.zalnerix.profile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.proyecto.gverreirosdofuturo.R

class NavProfileFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Passing false to inflate leaves attaching the view to the fragment manager.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_nav_profile, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

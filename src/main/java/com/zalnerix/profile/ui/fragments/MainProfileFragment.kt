/*
 * Builds the profile screen: a header whose three buttons navigate through HeaderClickListener, a
 * tab bar whose selection swaps a fragment into frame_main_profile, and the user's full name.
 * onViewCreated sets navController first, because the header listeners read it. It then wires the
 * tab listener, hides the second tab, shows the first tab's fragment and writes the name into
 * nameLiveData. nameObserver copies each value into the name text view.
 */
package com.zalnerix.profile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.common.views.HeaderAssistantView
import app.profile.fragments.summary.ProfileSummaryFragment
import app.profile.viewmodel.ProfileViewModel
import com.google.android.material.tabs.TabLayout
import com.proyecto.gverreirosdofuturo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainProfileFragment : Fragment() {

    private val viewModel: ProfileViewModel by viewModel()
    /**
     * Accessing this before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var navController : NavController
    /**
     * Tabs map to fragments by position, and the list holds only the position 0 fragment. It is
     * created once per instance and reused when the view is recreated.
     */
    val tabFragments : ArrayList<Fragment> = arrayListOf(ProfileSummaryFragment())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_main_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()

        // Listener de navegación
        header_assistant_main_profile.setOnClickRightListener(HeaderClickListener(0, this))
        header_assistant_main_profile.setOnClickLeftListener(HeaderClickListener(1, this))
        header_assistant_main_profile.setOnClickWalletListener(HeaderClickListener(2,this))

        //Listener de cambio de tab
        tab_layout_main_profile.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The selected tab's position is used directly as the list index.
                    val newFragment = tabFragments[it.position]
                    parentFragmentManager.beginTransaction().apply {
                        replace(R.id.frame_main_profile,newFragment)
                        commit()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) { /*Do nothing*/ }
            override fun onTabReselected(tab: TabLayout.Tab?) { /*Do nothing*/ }
        })

        //Esconder la segunda pestaña
        val prevReservationsTab = tab_layout_main_profile.getTabAt(1)
        prevReservationsTab?.let {
            // INVISIBLE keeps the tab's space in the row but hides its content.
            val tabLinearLayout : LinearLayout? = it.view
            tabLinearLayout?.visibility = View.INVISIBLE
        }

        //Mostrar el primer fragment
        with (parentFragmentManager.beginTransaction()){
            // The first tab's fragment is placed here directly, so the frame has content without
            // waiting for a tab selection.
            replace(R.id.frame_main_profile, tabFragments[0])
            commit()
        }

        viewModel.nameLiveData.observe(viewLifecycleOwner, nameObserver)
        // First and last name are joined with a single space, and user() is called once for each
        // part.
        viewModel.nameLiveData.value = viewModel.profileRepository.user().name +
                " " + viewModel.profileRepository.user().lastName
    }

    /**
     * Reads the text view through requireView, so it works only while registered to the view
     * lifecycle.
     */
    private val nameObserver = Observer<String> { tv_profile_name.text = it }

    /**
     * Each getter finds the view again on every access.
     */
    private val header_assistant_main_profile get() = requireView().findViewById<HeaderAssistantView>(R.id.header_assistant_main_profile)
    private val tab_layout_main_profile get() = requireView().findViewById<TabLayout>(R.id.tab_layout_main_profile)
    private val tv_profile_name get() = requireView().findViewById<TextView>(R.id.tv_profile_name)

    override fun onDestroyView() {
        // Removed before super so that no name update reaches a view that is being torn down.
        viewModel.nameLiveData.removeObserver(nameObserver)
        super.onDestroyView()
    }

}

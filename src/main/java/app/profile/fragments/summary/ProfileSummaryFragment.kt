package app.profile.fragments.summary

import androidx.fragment.app.Fragment
import com.proyecto.gverreirosdofuturo.R

/** The profile's first tab: a plain page, the summary screen is not in this code. */
class ProfileSummaryFragment : Fragment(R.layout.fragment_blank)

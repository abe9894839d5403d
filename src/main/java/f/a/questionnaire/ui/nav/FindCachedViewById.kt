package f.a.questionnaire.ui.nav

import android.view.View
import androidx.fragment.app.Fragment

/** A view of the fragment's layout by id; null before its view exists. */
fun Fragment.findCachedViewById(id: Int): View? = view?.findViewById(id)

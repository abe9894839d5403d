/*
 * Behaves like BlankTabConfigurator: each tab, at any position, gets an empty text label.
 */
package f.a.questionnaire.ui.nav

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object EmptyTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = ""
    }
}

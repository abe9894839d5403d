/*
 * Tab strategy for TabLayoutMediator that gives every tab an empty label, whatever its position.
 */
package f.a.questionnaire.ui.nav

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object BlankTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = ""
    }

}

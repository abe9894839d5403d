/*
 * Activity that only inflates the weighing history layout; all it shows comes from that layout.
 */
package app.healthtest.ui.activities

import android.os.Bundle
import app.core.common.base.BaseActivity
import com.proyecto.gverreirosdofuturo.R

/**
 * Hosts the weighing history graph.
 */
class WeighingHistoryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weighing_history)
    }
}

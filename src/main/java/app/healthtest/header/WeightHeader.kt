/*
 * Binds the weighing history's header row to a view: a type chooser wired to the screen's
 * callbacks, a text listing of the chart's points, and the settings and close buttons. The screen
 * passes the charted type on each bind and may replace lineData between binds. initialValue is
 * used by the first bind only, so the screen is asked once to switch to it.
 */
package app.healthtest.header

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.healthtest.chart.WeightLineData
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetailsType

/**
 * The weighing history's header row: a type chooser that first asks for initialValue (an ordinal of
 * WeightDataDetailsType), the chart's points as text, and the settings and close controls. When
 * noHistory is set the history could not be loaded, and the chart's place says so.
 */
class WeightHeader(
    initialValue: Int,
    private val callbacks: WeightHistoryCallbacks<Int>,
    private val noHistory: Boolean,
    var lineData: WeightLineData?
) {
    // The chooser shows initialValue on its first showing only; later it shows the charted type.
    private var pendingType: Int? = initialValue

    fun bind(view: View, type: WeightDataDetailsType) {
        view.findViewById<Spinner>(R.id.spinner_weight_type).apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, item: View?, position: Int, id: Long) {
                    // The chooser also reports the selection it is given: only another type is asked for.
                    if (position != type.ordinal) callbacks.onWeightTypeSelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // Example: with WEIGHT (0) charted and initialValue 2, this selects MUSCLE; the
            // listener sees 2 ≠ 0 and asks for type 2. When the screen binds again with MUSCLE,
            // the selection matches and nothing more is asked.
            setSelection(pendingType ?: type.ordinal)
            pendingType = null
        }
        view.findViewById<TextView>(R.id.tv_weight_chart).apply {
            val chart = lineData
            // Each point reads as label, value and unit, one per line, and its x must be a valid
            // index into labels; trim drops the trailing space when units is blank.
            text = when {
                // A failed load takes priority over any chart still held.
                noHistory -> context.getString(R.string.txt_weight_history_failed)
                chart == null -> ""
                else -> chart.sets.flatMap { set ->
                    set.entries.map { "${chart.labels[it.x.toInt()]}: ${it.y} ${set.units}".trim() }
                }.joinToString("\n")
            }
            // Colour and font change only when a chart is present.
            chart?.let {
                setTextColor(ContextCompat.getColor(context, it.labelColorRes))
                typeface = ResourcesCompat.getFont(context, it.fontRes)
            }
        }
        view.findViewById<Button>(R.id.btn_weight_settings).setOnClickListener { callbacks.navigateToSettings() }
        view.findViewById<Button>(R.id.btn_weight_close).setOnClickListener { callbacks.finishHost() }
    }
}

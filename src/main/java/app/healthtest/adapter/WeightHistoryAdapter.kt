/*
 * Row 0 is always the header and rows 1..n map to items[0..n-1]; the header binds through
 * WeightHeader, which also holds the chart data.
 */
package app.healthtest.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.utils.date.DateFormatter
import app.data.repository.SettingsRepository
import app.healthtest.chart.WeightLineData
import app.healthtest.header.WeightHeader
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.healthtest.WeightUnitData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetailsType

/**
 * The weighing history: the header row, then a row per weighing (date, weight in the regional
 * unit, delete control).
 */
class WeightHistoryAdapter(
    val items: ArrayList<WeightUnitData>,
    var weightType: WeightDataDetailsType,
    private val weightHeader: WeightHeader,
    lineData: WeightLineData?,
    private val callback: WeightItemListener,
    private val settings: SettingsRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The chart the header shows. */
    var lineData by weightHeader::lineData

    /** The charted type's ordinal, which a reload keeps. */
    val typeValue get() = weightType.ordinal

    /**
     * Passes the constructor's chart data to the header through the delegated lineData.
     */
    init {
        this.lineData = lineData
    }

    /**
     * The extra row is the header; an empty list still shows one row.
     */
    override fun getItemCount() = items.size + 1

    /**
     * The view type is the layout id itself, so onCreateViewHolder inflates viewType directly.
     */
    override fun getItemViewType(position: Int) = if (position == 0) R.layout.item_weight_header else R.layout.item_weight_row

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) return weightHeader.bind(view, weightType)
        // Position 3 shows items[2].
        val item = items[position - 1]
        view.findViewById<TextView>(R.id.tv_weight_date).text = DateFormatter.format(item.dateScale, view.context)
        // The unit label is read from settings on every bind; unset, it is "kg".
        view.findViewById<TextView>(R.id.tv_weight_value).text = "${item.weight} ${settings.regionalConfig().kilogramsText}"
        // adapterPosition is read at click time, so the index follows moves; minus 1 skips the
        // header.
        view.findViewById<View>(R.id.btn_weight_delete).setOnClickListener { callback.onDelete(holder.adapterPosition - 1) }
    }
}

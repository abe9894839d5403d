/*
 * Binds a list of any item type to single-text rows; the two functions passed in supply the row
 * text and the tap action.
 */
package induction.assistant.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.gverreirosdofuturo.R

/**
 * The induction lists: one text row per item; a tap on a row hands its item to onClick.
 */
class RowAdapter<T>(
    private val items: List<T>,
    private val text: (T) -> String,
    private val onClick: (T) -> Unit
) : RecyclerView.Adapter<RowAdapter.Holder>() {

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_induction_row, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.text = text(items[position])
        /**
         * Set again on every bind, so a recycled row reports the item it now shows, not the one it
         * was built for.
         */
        holder.view.setOnClickListener { onClick(items[position]) }
    }

    override fun getItemCount() = items.size
}

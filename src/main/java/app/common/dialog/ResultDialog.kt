/*
 * A dialog built from one ResultData: newInstance stores it in data, and onViewCreated copies its
 * texts onto the layout, colours the title by level and wires both buttons.
 */
package app.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen

/**
 * Shows a ResultData: title, subtitle and text, the first button (closes and runs listener1) and,
 * for DOUBLE_BUTTON_TEXT, a second button that only closes.
 */
class ResultDialog : DialogFragment() {

    interface Listener {
        fun onClick()
    }

    /**
     * Read only in onViewCreated, so it must be set before the view is created; newInstance does
     * so.
     */
    var data = ResultData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_result_title).apply {
            text = data.title
            // The when has no else, so a new LevelResultScreen value needs a colour here to
            // compile.
            setTextColor(ContextCompat.getColor(context, when (data.level) {
                LevelResultScreen.SUCCESS -> R.color.status_green
                LevelResultScreen.WARNING -> R.color.status_orange
                LevelResultScreen.ERROR -> R.color.status_red
            }))
        }
        view.findViewById<TextView>(R.id.tv_result_subtitle).text = data.subtitle
        view.findViewById<TextView>(R.id.tv_result_text).text = data.text1
        view.findViewById<Button>(R.id.btn_result_1).apply {
            // A null textButton1 falls back to the accept string.
            text = data.textButton1 ?: getString(R.string.btn_txt_accept)
            setOnClickListener {
                // The dialog is dismissed first, then listener1 runs; a null listener1 just
                // closes.
                dismiss()
                data.listener1?.onClick()
            }
        }
        view.findViewById<Button>(R.id.btn_result_2).apply {
            text = data.textButton2
            // GONE takes the second button out of the layout, not just out of sight; its text is
            // set either way.
            visibility = if (data.type == TypeResultScreen.DOUBLE_BUTTON_TEXT) View.VISIBLE else View.GONE
            setOnClickListener { dismiss() }
        }
    }

    companion object {
        fun newInstance(data: ResultData) = ResultDialog().also { it.data = data }
    }
}

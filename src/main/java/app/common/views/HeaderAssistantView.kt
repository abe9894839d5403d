/*
 * Inflates its layout into itself, then each setter finds one button in that layout by id and
 * gives it the listener.
 */
package app.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.proyecto.gverreirosdofuturo.R

/**
 * The profile header: three buttons, left (QR), wallet and right (settings), each handing its click
 * to the listener set for it.
 */
class HeaderAssistantView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        // With this view as root the inflated buttons become its children, which the findViewById
        // in button relies on.
        inflate(context, R.layout.view_header_assistant, this)
    }

    fun setOnClickLeftListener(listener: View.OnClickListener) = button(R.id.btn_header_left, listener)

    fun setOnClickWalletListener(listener: View.OnClickListener) = button(R.id.btn_header_wallet, listener)

    fun setOnClickRightListener(listener: View.OnClickListener) = button(R.id.btn_header_right, listener)

    private fun button(id: Int, listener: View.OnClickListener) = findViewById<View>(id).setOnClickListener(listener)
}

/*
 * Builds grid rows for a menu from a list of MenuOption entries, one row per entry in list order.
 * Each row is inflated fresh and gets the option's photo loaded by Glide, its title and an icon
 * looked up by option id. The notifications entry also shows a badge when the settings passed at
 * construction report a pending push.
 */
package app.ui.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.ItemMenu
import com.zalnerix.common.entities.api.MemberPreferencesNotificationsDataSettings
import com.zalnerix.common.entities.api.MenuOption
import com.zalnerix.common.entities.api.getItemMenu
import com.bumptech.glide.Glide

/**
 * The list is stored as passed, so changes the caller makes to it appear only once the grid asks
 * for views again.
 */
class MenuAdapter(
    private val centerOptions: ArrayList<MenuOption>,
    private val notificationsDataSettings: MemberPreferencesNotificationsDataSettings
) : BaseAdapter() {

    override fun getCount(): Int {
        return centerOptions.size
    }

    override fun getItem(position: Int): Any {
        return centerOptions[position]
    }

    /**
     * Ids are plain positions, so the same id names a different option after the list is
     * reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every call inflates a new row and ignores the recycled view, so no earlier badge state
     * carries over and the badge only ever needs switching on.
     */
    override fun getView(position: Int, view: View?, container: ViewGroup?): View {
        val layoutInflater = LayoutInflater.from(container?.context)
        val vista = layoutInflater.inflate(R.layout.item_option_menu_grid_with_photo, container, false)
        val urlPhoto = centerOptions[position].urlPhoto
        val fotoCircle = vista.findViewById<ImageView>(R.id.iv_photo_option_menu)
        // Load the option photo; on error fall back to an empty request
        Glide.with(fotoCircle).load(urlPhoto).error(Glide.with(fotoCircle).load(null as String?))
            .into(fotoCircle)
        val tvTitulo = vista.findViewById<TextView>(R.id.tv_option_menu)
        tvTitulo.text = centerOptions[position].title
        val ivIcon = vista.findViewById<ImageView>(R.id.iv_icon_option_menu)
        // When the id matches no menu item, or the item has no icon, the icon view keeps whatever
        // the layout sets.
        getItemMenu(centerOptions[position].idOption)?.icon?.let {
            ivIcon.setImageResource(it)
        }
        // The notifications option shows a badge while a push notification is pending
        if (centerOptions[position].idOption == ItemMenu.NOTIFICATIONS.idOption) {
            if (notificationsDataSettings.hasPushNotificationPending) {
                vista.findViewById<ImageView>(R.id.iv_badge).visibility = View.VISIBLE
            }
        }

        return vista
    }
}

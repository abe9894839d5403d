/*
 * Menu options from the server, matched by id to the ones the app draws with its own icon.
 */
package com.zalnerix.common.entities.api

import com.proyecto.gverreirosdofuturo.R

/** An option of the centre menu. */
class MenuOption(val idOption: Int, val title: String, val urlPhoto: String?)

/** The menu options the app knows by id, with their icon. */
enum class ItemMenu(val idOption: Int, val icon: Int) {
    NOTIFICATIONS(5, R.drawable.ic_menu_notifications)
}

/**
 * Returns null for unknown ids; only 5 maps, to NOTIFICATIONS.
 */
fun getItemMenu(idOption: Int): ItemMenu? = ItemMenu.values().find { it.idOption == idOption }

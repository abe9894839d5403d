/*
 * Rebuilds the notification history screen's navigation arguments from a Bundle, reading the push
 * id and message and throwing IllegalArgumentException when either key is absent.
 */
package app.notifications.args

import android.os.Bundle
import androidx.navigation.NavArgs

data class NotificationHistoryFragmentArgs(
  val idPush: Int,
  val message: String?
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NotificationHistoryFragmentArgs {
      bundle.setClassLoader(NotificationHistoryFragmentArgs::class.java.getClassLoader())
      val __idPush : Int
      if (bundle.containsKey("idPush")) {
        __idPush = bundle.getInt("idPush")
      } else {
        throw IllegalArgumentException("Required argument \"idPush\" is missing and does not have an android:defaultValue")
      }
      // The key must be present even though the value is nullable, so a bundle that maps message
      // to null yields a null message instead of an exception.
      val __message : String?
      if (bundle.containsKey("message")) {
        __message = bundle.getString("message")
      } else {
        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      }
      return NotificationHistoryFragmentArgs(__idPush, __message)
    }
  }
}

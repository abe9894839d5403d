/*
 * Nothing is cached: user parses the stored JSON on every call, and with none stored returns a
 * default Member, whose idUser is what userId then gives.
 */
package app.data.repository

import android.content.Context
import com.google.gson.Gson
import com.zalnerix.common.entities.api.Member

/**
 * The signed-in member, kept as JSON under "member" in the "login" preferences.
 */
class LoginRepository(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun user(): Member = preferences.getString("member", null)
        ?.let { Gson().fromJson(it, Member::class.java) } ?: Member()

    fun userId(): Int = user().idUser

    companion object {
        const val PREFERENCES = "login"
    }
}

/*
 * Part of the stand-ins: lays a seed JSON file's parts where the app finds them. "preferences" goes
 * into the app's SharedPreferences (file name -> key -> value; an object or array is stored as its
 * JSON text), "fit" into the Google Fit stand-in and "server" into the server replacement.
 */
package appserver

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import googlefit.GoogleFit
import java.io.File

object Seed {

    fun read(file: File): JsonObject = JsonParser.parseString(file.readText()).asJsonObject

    fun apply(context: Context, seed: JsonObject) {
        seed.getAsJsonObject("preferences")?.entrySet()?.forEach { (name, values) ->
            val editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            values.asJsonObject.entrySet().forEach { (key, value) ->
                when {
                    !value.isJsonPrimitive -> editor.putString(key, value.toString())
                    value.asJsonPrimitive.isBoolean -> editor.putBoolean(key, value.asBoolean)
                    value.asJsonPrimitive.isNumber -> editor.putInt(key, value.asInt)
                    else -> editor.putString(key, value.asString)
                }
            }
            editor.commit()
        }
        GoogleFit.seed(seed.getAsJsonObject("fit"))
        AppServer.start(seed.getAsJsonObject("server") ?: JsonObject())
    }
}

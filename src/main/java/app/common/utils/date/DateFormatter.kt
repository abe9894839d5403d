/*
 * parse reads only the leading yyyy-MM-dd and ignores any time part after it; text that does not
 * start with such a date throws ParseException.
 */
package app.common.utils.date

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatter {
    /**
     * The day of an ISO date or date-time ("2024-03-01", "2024-03-01T08:30:00") in the device's
     * short date format.
     */
    fun format(date: String, context: Context): String =
        DateFormat.getDateFormat(context).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!)
}

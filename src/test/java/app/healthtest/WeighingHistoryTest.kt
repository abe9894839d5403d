/*
 * Runs the weighing history against the test server seeded for member 7, whose unit texts are lb
 * and in. Five weighings are seeded out of date order, each with weight 80 plus its day, and one
 * has zero fat. Six perimeters in centimetres cover the hip once and the waist five times. Tests
 * either drive the activity's list, whose first child is the header holding the chart and
 * controls, or resolve the view models from Koin and wait on their LiveData.
 */
package app.healthtest

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.common.dialog.ResultDialog
import app.common.utils.date.DateFormatter
import app.healthtest.header.WeightHistoryCallbacks
import app.healthtest.ui.activities.WeighingHistoryActivity
import app.healthtest.weight.MeasurementsViewModel
import app.healthtest.weight.WeightHistoryViewModel
import appserver.AppServer
import com.github.mikephil.charting.data.Entry
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetailsType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import testsupport.AppTest

class WeighingHistoryTest : AppTest() {

    /**
     * id is the day, so deleting the latest row removes id 5.
     */
    private fun weighing(day: Int, fat: Double, scale: String = "") =
        """{"id":$day,"idUser":7,"dateScale":"2024-03-0${day}T08:00:00","dateScaleUTC":"2024-03-0${day}T07:00:00",
            "weight":${80 + day},"massFat":$fat,"scaleJSON":${JSONObject.quote(scale)}}"""

    private fun measure(key: String, date: String, perimeter: Double) =
        """{"idUser":7,"key":"$key","date":"$date","perimeter":$perimeter}"""

    private fun seedMember() = seed(
        """{"preferences":{"login":{"member":{"idUser":7}},"member_settings":{"kilogramsText":"lb","centimetersText":"in"}},
        "server":{"weighings":[${weighing(5, 20.0, """{"protein":16.5}""")},${weighing(1, 22.0)},${weighing(3, 0.0)},
        ${weighing(4, 19.0, "{}")},${weighing(2, 21.0)}],"measurements":[${measure("hip", "2024-01-10", 100.0)},
        ${measure("waist", "2024-02-01", 99.0)},${measure("waist", "2024-02-05", 86.36)},${measure("waist", "2024-02-03", 96.52)},
        ${measure("waist", "2024-02-02", 101.6)},${measure("waist", "2024-02-04", 91.44)}]}}"""
    )

    /**
     * Expected date labels come from the app's own DateFormatter, so they follow the test locale.
     */
    private fun day(d: Int) = DateFormatter.format("2024-03-0$d", context)

    private lateinit var activity: WeighingHistoryActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_weight_info)
    private val header get() = list.getChildAt(0)
    /**
     * The chart's text form: one "label: value unit" line per point, oldest first.
     */
    private val chart get() = header.findViewById<TextView>(R.id.tv_weight_chart).text.toString()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.weighing_history_nav_host) as NavHostFragment

    private fun open() {
        seedMember()
        activity = Robolectric.buildActivity(WeighingHistoryActivity::class.java).setup().get()
        // Six items: the header plus the five weighings.
        waitFor("history") { list.adapter?.itemCount == 6 }
    }

    /** Presses the first row's delete control, then a button of the confirmation. */
    private fun deleteFirstRow(button: Int) {
        // Child 1 is the first row below the header, which is the latest weighing.
        list.getChildAt(1).findViewById<View>(R.id.btn_weight_delete).performClick()
        idle()
        // The confirmation lives under this tag in the nav host's child fragment manager.
        val dialog = host.childFragmentManager.findFragmentByTag("DELETE_SCALE_DIALOG") as ResultDialog
        dialog.requireView().findViewById<View>(button).performClick()
        idle()
    }

    @Test
    fun opensOnTheChartOfTheFourLatestWeighingsByDate() {
        open()
        // The four latest weighings by date are days 2 to 5, oldest first; weights are shown as
        // stored, with the member's lb text.
        assertEquals((2..5).joinToString("\n") { "${day(it)}: ${80 + it}.0 lb" }, chart)
        assertEquals(day(5), list.getChildAt(1).findViewById<TextView>(R.id.tv_weight_date).text)
        assertEquals("85.0 lb", list.getChildAt(1).findViewById<TextView>(R.id.tv_weight_value).text)
    }

    @Test
    fun anotherTypeRedrawsSkippingZerosAndDeletesReloadKeepingIt() {
        open()
        header.findViewById<Spinner>(R.id.spinner_weight_type).setSelection(WeightDataDetailsType.FAT.ordinal)
        waitFor("fat chart") { chart.endsWith("%") }
        // Day 3's zero fat is dropped, leaving days 2, 4 and 5 of the latest four.
        assertEquals("${day(2)}: 21.0 %\n${day(4)}: 19.0 %\n${day(5)}: 20.0 %", chart)

        // btn_result_2 dismisses the confirmation, so the server still has all five.
        deleteFirstRow(R.id.btn_result_2)
        assertEquals(5, AppServer.state.getAsJsonArray("weighings").size())

        // btn_result_1 confirms, so id 5 goes and the list reloads to four rows. The latest four
        // become days 1 to 4, still on fat, so day 3 is skipped again.
        deleteFirstRow(R.id.btn_result_1)
        waitFor("reload") { list.adapter?.itemCount == 5 && list.visibility == View.VISIBLE }
        assertTrue(AppServer.state.getAsJsonArray("weighings").none { it.asJsonObject["id"].asInt == 5 })
        assertEquals("${day(1)}: 22.0 %\n${day(2)}: 21.0 %\n${day(4)}: 19.0 %", chart)

        // The weighing is gone from the server before the member confirms: the server answers 404.
        AppServer.state.getAsJsonArray("weighings").removeAll { it.asJsonObject["id"].asInt == 4 }
        deleteFirstRow(R.id.btn_result_1)
        waitFor("error dialog") { host.childFragmentManager.findFragmentByTag("REMOVE_REGISTRY_DIALOG_ERROR") != null }
        // The failed delete keeps the list at four rows plus the header.
        assertEquals(5, list.adapter?.itemCount)
    }

    @Test
    fun settingsIsReachedOnlyFromTheHistoryBackShowsItAgainAndCloseFinishesTheHost() {
        open()
        header.findViewById<Spinner>(R.id.spinner_weight_type).setSelection(WeightDataDetailsType.FAT.ordinal)
        waitFor("fat chart") { chart.endsWith("%") }
        val history = host.childFragmentManager.primaryNavigationFragment as WeightHistoryCallbacks<*>
        header.findViewById<View>(R.id.btn_weight_settings).performClick()
        idle()
        // Asked again while settings is showing, navigation must not stack a second settings
        // screen: the entry below stays the history.
        history.navigateToSettings()
        idle()
        assertEquals(R.id.weighing_settings, host.navController.currentDestination?.id)
        assertEquals(R.id.weiging_history_fragment, host.navController.previousBackStackEntry?.destination?.id)

        activity.onBackPressed()
        // Six children means the rows are laid out again, not just counted by the adapter.
        waitFor("history again") { list?.adapter?.itemCount == 6 && list.childCount == 6 }
        // Back restores the fat type chosen before leaving.
        assertEquals("${day(2)}: 21.0 %\n${day(4)}: 19.0 %\n${day(5)}: 20.0 %", chart)
        assertEquals(day(5), list.getChildAt(1).findViewById<TextView>(R.id.tv_weight_date).text)
        header.findViewById<View>(R.id.btn_weight_close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun measurementsChartTheFourLatestByKeyInInchesUnlessTheRegionSaysCm() {
        seedMember()
        val viewModel = GlobalContext.get().get<MeasurementsViewModel>()
        viewModel.loadMeasurements(context)
        waitFor("measurements") { viewModel.measurementsState.value != null }
        var state = viewModel.measurementsState.value!!
        // Keys come in the view model's order; type 0 is waist, with its five entries.
        assertEquals(listOf("waist", "hip"), state.listKeys)
        assertEquals(0 to 5, state.type to state.measurements.size)
        assertEquals((2..5).map { DateFormatter.format("2024-02-0$it", context) }, state.chartData.labels)
        // The waist perimeters of days 2 to 5 are 101.6, 96.52, 91.44 and 86.36 cm. Divided by
        // 2.54 and rounded to hundredths, they give 40, 38, 36 and 34 in.
        assertEquals(listOf(40f, 38f, 36f, 34f), state.chartData.sets[0].entries.map { Math.round(it.y * 100) / 100f })
        assertEquals("in", state.chartData.sets[0].units)

        context.getSharedPreferences("member_settings", 0).edit().putString("centimetersText", "cm").commit()
        // With the unit text now cm, the hip's 100 cm is charted unconverted.
        viewModel.changeType(1, context)
        waitFor("hip") { viewModel.measurementsState.value?.type == 1 }
        state = viewModel.measurementsState.value!!
        assertEquals(listOf(Entry(0f, 100f)) to "cm", state.chartData.sets[0].entries to state.chartData.sets[0].units)
    }

    @Test
    fun proteinComesFromScaleJsonUnitsFollowTheTypeAndAFailedRequestClearsTheChart() {
        seedMember()
        val viewModel = GlobalContext.get().get<WeightHistoryViewModel>()
        viewModel.loadWeightData(WeightDataDetailsType.PROTEIN.ordinal, context)
        // x counts places among the four latest weighings, so the latest sits at 3.
        waitFor("protein chart") { viewModel.chartData.value != null }
        // Only the latest weighing's scaleJSON holds protein; "{}" and "" give 0, which is skipped.
        assertEquals(listOf(Entry(3f, 16.5f)), viewModel.chartData.value!!.second.sets[0].entries)

        val units = WeightDataDetailsType.values().map {
            // idle lets each type change finish before its unit is read; types are visited in
            // declaration order.
            viewModel.changeType(it, context)
            idle()
            viewModel.chartData.value!!.second.sets[0].units
        }
        assertEquals(listOf("lb", "%", "lb", "", "", "Kcal", "", "%", ""), units)

        AppServer.stop()
        // With the server stopped the load fails: the chart is cleared, but the five weighings
        // already loaded stay.
        viewModel.loadWeightData(null, context)
        waitFor("cleared chart") { viewModel.chartData.value == null }
        assertEquals(5, viewModel.weightHistory.size)
    }
}

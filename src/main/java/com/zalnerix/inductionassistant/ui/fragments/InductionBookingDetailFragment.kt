/*
 * Shows an induction task's sessions and reports the outcome of booking or cancelling.
 * onViewCreated sets observers for the session list, the booking result and the cancel result. It
 * then asks the view model to load the sessions for the navigation argument's BookingAction. A
 * successful booking shows a dialog whose first button runs ScheduleMeetingListener. A successful
 * cancel goes back. Any false result shows the generic error dialog.
 */
package com.zalnerix.inductionassistant.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.common.dialog.ResultDialog
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData
import induction.assistant.adapter.OnBookingClickListener
import induction.assistant.adapter.RowAdapter
import induction.assistant.ui.BackPressListener
import induction.assistant.ui.BookingActionListener
import induction.assistant.ui.InductionBookingDetailFragmentArgs
import induction.assistant.ui.ScheduleMeetingListener
import induction.assistant.viewmodel.InductionBookingModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The sessions of the booking action's task. A tap books one (or, for CANCEL_APPOINTMENT, cancels
 * the one booked after asking); the list hides behind the progress bar until the server answers.
 */
class InductionBookingDetailFragment : CachedViewFragment(R.layout.fragment_induction_booking_detail) {

    val args: InductionBookingDetailFragmentArgs by navArgs()

    val viewModel: InductionBookingModel by viewModel()

    class BookingListHandler(val fragment: InductionBookingDetailFragment)

    class ScheduleMeetingHandler(val fragment: InductionBookingDetailFragment)

    /**
     * Built on first use and kept for the fragment's life, so the member's zone is read once; with
     * no stored zone, times show in UTC. Example: "2024-03-01T08:30:00Z" in UTC formats as "Fri 1
     * Mar, 08:30" in an English locale.
     */
    private val dateFormat by lazy {
        DateTimeFormatter.ofPattern("EEE d MMM, HH:mm")
            .withZone(ZoneId.of(viewModel.settingsRepository.timeZoneData().zoneIana ?: "UTC"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findCachedViewById(R.id.btn_close_booking_detail).setOnClickListener(BackPressListener(this))
        // One listener serves every row; a tap passes the session and its staff member's user id.
        val listener: OnBookingClickListener = BookingActionListener(BookingListHandler(this))
        viewModel.bookingItems.observe(viewLifecycleOwner) { items ->
            (findCachedViewById(R.id.rv_booking_detail_list) as RecyclerView).adapter =
                RowAdapter(items, ::itemText) { listener.onBookingClick(it, it.idUser) }
            // The first list to arrive replaces the progress bar with the list.
            showList()
        }
        viewModel.bookingResult.observe(viewLifecycleOwner) { booked ->
            if (booked) showResult(ResultData().apply {
                title = getString(R.string.txt_appointment_booked)
                text1 = getString(R.string.txt_appointment_booked_explanation)
                listener1 = ScheduleMeetingListener(ScheduleMeetingHandler(this@InductionBookingDetailFragment))
            }) else showError()
        }
        // A successful cancel leaves this screen through back navigation.
        viewModel.cancelResult.observe(viewLifecycleOwner) { cancelled ->
            if (cancelled) requireActivity().onBackPressed() else showError()
        }
        viewModel.loadBookingItems(args.bookingAction)
    }

    /**
     * Instant.parse needs an ISO-8601 instant, such as one ending in Z. staffName may be null and
     * is passed to the string as it is.
     */
    private fun itemText(data: BookingData) =
        getString(R.string.txt_booking_item, dateFormat.format(Instant.parse(data.date)), data.staffName)

    private fun showList() {
        findCachedViewById(R.id.rv_booking_detail_list).visibility = View.VISIBLE
        findCachedViewById(R.id.progressBar_loading).visibility = View.GONE
    }

    private fun showError() {
        // A failure must not leave the list hidden behind the progress bar.
        showList()
        showResult(ResultData().apply {
            title = getString(R.string.txt_ops)
            subtitle = getString(R.string.txt_something_didnt_go_well)
            text1 = getString(R.string.txt_generic_error_message)
            level = LevelResultScreen.ERROR
        })
    }

    private fun showResult(data: ResultData) = ResultDialog.newInstance(data).show(parentFragmentManager, "")
}

/*
 * Shows the paged notification history from NotificationsHistoryViewModel in a RecyclerView. It
 * opens a ReadNotificationDialog for a message passed in the navigation arguments or for a tapped
 * row. Two LiveData observers drive the view: the list observer builds the adapter on the first
 * emission and after that replaces its data in place, and the footer observer pushes FooterState
 * into the adapter's last item. The fragment is the adapter's and the dialog's listener, so row
 * taps, "show more", "mark all as read" and refresh return here and call into the view model.
 * Observers and the adapter are dropped in onDestroyView, so a recreated view starts fresh.
 */
package com.zalnerix.notifications.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.notification.NotificationDialogListener
import app.dialogs.notification.ReadNotificationData
import app.dialogs.notification.ReadNotificationDialog
import app.notifications.args.NotificationHistoryFragmentArgs
import app.notifications.history.FooterState
import app.notifications.history.NotificationHistoryAdapter
import app.notifications.history.NotificationHistoryDelegate
import app.notifications.history.NotificationHistoryListener
import app.notifications.viewmodel.NotificationsHistoryViewModel
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.notifications.PushNotification
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationHistoryFragment : Fragment(),
    NotificationHistoryListener,
    NotificationDialogListener {

    private val viewModel : NotificationsHistoryViewModel by viewModel()

    private val args : NotificationHistoryFragmentArgs by navArgs()

    /**
     * Stays null until the first list emission for the current view and is reset in onDestroyView.
     */
    private var adapter: NotificationHistoryAdapter? = null
    /**
     * These getters look the view up on every access through requireView, so they throw
     * IllegalStateException if used while the fragment has no view.
     */
    private val recycler_notifications_history: RecyclerView get() = requireView().findViewById(R.id.recycler_notifications_history)
    private val frame_loading: View get() = requireView().findViewById(R.id.frame_loading)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recycler_notifications_history.layoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL, false)
        recycler_notifications_history.setHasFixedSize(true)

        // Both observers are tied to viewLifecycleOwner and are also removed explicitly in
        // onDestroyView.
        viewModel.notificationsLiveData.observe(viewLifecycleOwner, notificationsObserver)
        viewModel.showMoreLiveData.observe(viewLifecycleOwner, stateObserver)

        val messageToRead = args.message
        // With a message argument the dialog opens first and the refresh in the else branch is
        // skipped. Without one, the history loads straight away.
        if(messageToRead != null) {
            val exclamation = getString(R.string.txt_sight_exclamation)
            val interest = getString(R.string.txt_this_may_interest_you)
            val idPush = args.idPush
            // A pushed message is always passed as unread (false), and this fragment receives the
            // dialog's callbacks.
            val dialogData = ReadNotificationData(
                exclamation,
                interest,
                messageToRead,
                idPush,
                false,
                this
            )
            val dialog = ReadNotificationDialog()
            dialog.notificationData = dialogData
            // Both dialog paths use the same "READ_NOTIFICATION" tag on the parent fragment
            // manager.
            dialog.show(parentFragmentManager, "READ_NOTIFICATION")
        } else {
            viewModel.refreshNotificationHistory()
        }

    }

    override fun onMarkAllAsReadClick() {
        // The overlay stays visible until notificationsObserver hides it on the next list
        // emission.
        frame_loading.visibility = View.VISIBLE
        viewModel.apply {
            // Launched in the view model's own scope, so the call is tied to the view model's
            // lifetime, not the view's.
            viewModelScope.launch {
                markAllAsRead()
            }
        }
    }

    override fun onNotificationClick(notification: PushNotification) {
        val exclamation = getString(R.string.txt_sight_exclamation)
        val interest = getString(R.string.txt_this_may_interest_you)
        val dialogData = ReadNotificationData(
            exclamation,
            interest,
            notification.message,
            notification.idPush,
            notification.isRead,
            this
        )
        val dialog = ReadNotificationDialog()
        dialog.notificationData = dialogData
        dialog.show(parentFragmentManager, "READ_NOTIFICATION")
    }

    override fun onShowMoreClick() {
        // The footer turns to LOADING before the request. The offset then moves forward by one
        // page, so with a pageSize of 20 it goes 0, 20, 40 on successive clicks.
        viewModel.showMoreLiveData.value = FooterState.LOADING
        viewModel.apply {
            currentOffset += pageSize
            refreshNotificationHistory()
        }
    }

    override fun onAssistantClick() {
        // Does nothing when the fragment is no longer attached, because activity is then null.
        activity?.onBackPressed()
    }

    /**
     * Reloads with the current offset unchanged.
     */
    override fun onRefreshClick() = viewModel.refreshNotificationHistory()

    override fun onDestroyView() {
        viewModel.notificationsLiveData.removeObserver(notificationsObserver)
        viewModel.showMoreLiveData.removeObserver(stateObserver)
        // The next view gets its own adapter from the observer's first emission.
        adapter = null
        super.onDestroyView()
    }

    private val notificationsObserver = Observer<ArrayList<Any>?> {
        // A null emission is treated as an empty list.
        val safeNotifications = it ?: ArrayList()
        // Hides the overlay shown by onMarkAllAsReadClick.
        frame_loading.visibility = View.GONE

        adapter.let { adapter ->
            if (adapter != null) {
                // The contents are swapped in place and the whole list is redrawn.
                adapter.dataList.clear()
                adapter.dataList.addAll(safeNotifications)
                adapter.notifyDataSetChanged()
            } else {
                // isEmpty is fixed when the adapter is created. Later emissions to the same
                // view take the branch above and never update it.
                this@NotificationHistoryFragment.adapter = NotificationHistoryAdapter(
                    delegate = NotificationHistoryDelegate(
                        isEmpty = safeNotifications.isNullOrEmpty(),
                        onClickDelegate = this@NotificationHistoryFragment
                    ),
                    dataList = safeNotifications,
                    timeZoneData = viewModel.settingsRepository.timeZoneData()
                )
                // On the first emission the list fades in and is made visible.
                recycler_notifications_history.adapter = this@NotificationHistoryFragment.adapter

                //Desplegamos los recyclerviews con una animación
                recycler_notifications_history.apply {
                    startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
                    visibility = View.VISIBLE
                }
            }
        }
    }

    private val stateObserver = Observer<FooterState> {
        adapter?.let { notificationHistoryAdapter ->
            notificationHistoryAdapter.footerState = it
            // The footer is the adapter's last item. If the adapter does not exist yet, the footer
            // state is dropped.
            notificationHistoryAdapter.notifyItemChanged(notificationHistoryAdapter.itemCount - 1)
        }
    }
}

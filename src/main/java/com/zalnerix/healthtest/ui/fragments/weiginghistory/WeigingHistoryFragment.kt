/*
 * Shows a list of weight measurements behind a header and chart in a RecyclerView, and lets the
 * user delete entries. The view model's chartData drives the list: each emission either builds the
 * adapter the first time or refills the existing one, then swaps the loading frame for the list. A
 * deletion runs as a loop: confirm dialog, removeWeightData, a removeSuccess result, then a reload
 * that leads to a new chartData emission. The adapter field lives as long as the fragment, not the
 * view, so it survives a view being rebuilt.
 */
package com.zalnerix.healthtest.ui.fragments.weiginghistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.api.healthtest.WeightUnitData
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetailsType
import app.common.dialog.ResultDialog
import app.healthtest.adapter.WeightHistoryAdapter
import app.healthtest.adapter.WeightItemListener
import app.healthtest.chart.WeightLineData
import app.healthtest.header.WeightHeader
import app.healthtest.header.WeightHistoryCallbacks
import app.healthtest.ui.fragments.history.WeightHistoryArgs
import app.healthtest.weight.WeightHistoryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class WeigingHistoryFragment : Fragment(), WeightHistoryCallbacks<Int> {
    private val viewModel: WeightHistoryViewModel by viewModel()
    private val navArgs: WeightHistoryArgs by navArgs()
    private lateinit var navController: NavController

    /**
     * Null until the first chartData emission; lineDataObserver is the only place that creates it.
     */
    private var adapter: WeightHistoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, so rebuilding the view does not log the event again.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health_AnalisisCorporal", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_weiging_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).apply {
            layoutManager = LinearLayoutManager(
                requireContext()
            )
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).setHasFixedSize(true)
        // On a first pass this sets a null adapter, so the list stays empty until chartData emits.
        // If the view is rebuilt while the fragment lives on, the existing adapter is attached
        // again here.
        requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).adapter = adapter

        // Both observers are added before loadWeightData so that the emission the load causes is
        // not missed.
        viewModel.chartData.observe(viewLifecycleOwner, lineDataObserver)
        viewModel.removeSuccess.observe(viewLifecycleOwner, resultObserver)
        loadWeightData()
    }

    private val deleteListener = object : WeightItemListener {
        override fun onDelete(position: Int) {
            val resultDataScreen = ResultData().apply {
                title = getString(R.string.txt_warning)
                subtitle = getString(R.string.txt_delete_measure)
                type = TypeResultScreen.DOUBLE_BUTTON_TEXT
                text1 = getString(R.string.txt_info_delete_measure)
                level = LevelResultScreen.WARNING
                textButton1 = getString(R.string.btn_txt_yes)
                textButton2 = getString(R.string.btn_txt_no)
                listener1 = object : ResultDialog.Listener {
                    override fun onClick() {
                        // Hides the list and shows the loading frame before the removal starts;
                        // resultObserver and then lineDataObserver undo this.
                        requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).visibility = View.GONE
                        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
                        viewModel.removeWeightData(position)
                    }
                }
            }
            ResultDialog.newInstance(resultDataScreen).show(parentFragmentManager, "DELETE_SCALE_DIALOG")
        }
    }

    /**
     * A null pair means there is no chart data. If no adapter exists yet, one is still built with
     * an empty list, the WEIGHT type and a header flagged with pair == null. If an adapter already
     * exists, a null pair leaves its contents as they are.
     */
    private val lineDataObserver = object : Observer<Pair<WeightDataDetailsType, WeightLineData>?> {
        override fun onChanged(pair: Pair<WeightDataDetailsType, WeightLineData>?) {
            adapter?.apply {
                if (pair != null) {
                    weightType = pair.first
                    lineData = pair.second
                    // The list is replaced, not appended to: it holds exactly
                    // viewModel.weightHistory after each emission.
                    items.apply {
                        clear()
                        addAll(viewModel.weightHistory)
                    }
                    notifyDataSetChanged()
                }
            } ?: run {
                val weightHeader = WeightHeader(
                    navArgs.initialValue,
                    this@WeigingHistoryFragment,
                    pair == null,
                    pair?.second
                )
                adapter = WeightHistoryAdapter(
                    ArrayList<WeightUnitData>().apply {
                        pair?.let {
                            addAll(viewModel.weightHistory)
                        }
                    },
                    weightType = pair?.first ?: WeightDataDetailsType.WEIGHT,
                    weightHeader = weightHeader,
                    lineData = pair?.second,
                    callback = deleteListener,
                    settings = viewModel.settingsRepository
                ).also {
                    requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).adapter = it
                }
            }
            // Runs on every emission, null or not, so the loading frame is always dismissed once
            // chartData answers.
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).visibility = View.VISIBLE
        }
    }

    private val resultObserver = object : Observer<Boolean> {
        override fun onChanged(success: Boolean) {
            // On success the list stays hidden and the loading frame, which is still showing,
            // remains up while the reload runs. On failure the loading frame is left visible under
            // the error dialog.
            if (success) {
                requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).visibility = View.GONE
                loadWeightData()
            } else {
                val resultDataScreen = ResultData().apply {
                    title = getString(R.string.txt_ops)
                    subtitle = getString(R.string.txt_something_didnt_go_well)
                    text1 = getString(R.string.txt_generic_error_message)
                    textButton1 = getString(R.string.btn_txt_accept)
                    type = TypeResultScreen.DOUBLE_TEXT
                    level = LevelResultScreen.ERROR
                }
                ResultDialog.newInstance(resultDataScreen).show(parentFragmentManager, "REMOVE_REGISTRY_DIALOG_ERROR")
            }
        }
    }

    private fun loadWeightData() {
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
        // Passes the adapter's current type. This is null before any adapter exists, as on the
        // first load.
        viewModel.loadWeightData(adapter?.typeValue, requireContext())
    }

    override fun onWeightTypeSelected(type: Int) {
        // The header's type index maps to WeightDataDetailsType by ordinal. For example, 0 selects
        // the first constant, and an index outside the enum throws.
        viewModel.changeType(WeightDataDetailsType.values()[type], requireContext())
    }

    override fun finishHost() {
        activity?.finish()
    }

    override fun navigateToSettings() {
        navController.run {
            // Navigating only from this destination avoids an exception from firing
            // nav_to_settings again when a repeated tap arrives after navigation has already left.
            if (currentDestination?.id == R.id.weiging_history_fragment) {
                navigate(R.id.nav_to_settings)
            }
        }
    }

    /**
     * Both observers call requireView(), so they are detached before the view is torn down.
     */
    override fun onDestroyView() {
        viewModel.chartData.removeObserver(lineDataObserver)
        viewModel.removeSuccess.removeObserver(resultObserver)
        super.onDestroyView()
    }
}

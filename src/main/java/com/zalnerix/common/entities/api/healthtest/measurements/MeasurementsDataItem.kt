package com.zalnerix.common.entities.api.healthtest.measurements

/**
 * One body measurement: its date ("2024-03-01") and the perimeter in centimetres.
 */
data class MeasurementsDataItem(val date: String, val perimeter: Double)

package com.zalnerix.common.entities.api.healthtest

/**
 * The member's weighings, newest first.
 */
data class WeightHistory(val history: ArrayList<WeightUnitData>)

/**
 * One weighing of the scale. dateScale is the local date-time ("2024-03-01T08:30:00"), dateScaleUTC
 * the same moment in UTC; scaleJSON is the scale's own JSON text, which may hold "protein".
 */
data class WeightUnitData(
    val id: Int = 0,
    val dateScale: String = "",
    val dateScaleUTC: String? = null,
    val weight: Double = 0.0,
    val massFat: Double = 0.0,
    val massMuscle: Double = 0.0,
    val imc: Double = 0.0,
    val adiposity: Double = 0.0,
    val tmd: Double = 0.0,
    val massBone: Double = 0.0,
    val water: Double = 0.0,
    val scaleJSON: String = ""
)

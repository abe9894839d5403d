/*
 * Stand-in for MPAndroidChart's chart point, which no registry here serves: a point at x, y.
 */
package com.github.mikephil.charting.data

/**
 * Here x and y are read-only, while MPAndroidChart's Entry has setX and setY.
 */
data class Entry(val x: Float, val y: Float)

package com.zalnerix.common.entities.api.loyalty

/** The member's loyalty points. */
class PointsRewards(val points: Int)

package com.zalnerix.common.entities.api.health

/** HealthApi's body; no line of this code fills its fields. */
class SendWeightMeasurementsData

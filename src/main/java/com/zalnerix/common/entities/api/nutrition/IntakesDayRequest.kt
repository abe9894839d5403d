/*
 * Bundles an access token with fecha and idCentro; all three fields are required and non-null.
 */
package com.zalnerix.common.entities.api.nutrition

import com.zalnerix.common.entities.api.DateData

data class IntakesDayRequest(
    val accessToken: String,
    val fecha: DateData,
    val idCentro: Int
)

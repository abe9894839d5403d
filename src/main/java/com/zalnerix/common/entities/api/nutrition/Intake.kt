package com.zalnerix.common.entities.api.nutrition

//---------------------------------GET INTAKES OF DAY-----------------------------------------------

data class Intake(
    val calorias: Int,
    val diaSemanaIngesta: Int,
    val hora: String? = null,
    val idIngesta: Int,
)

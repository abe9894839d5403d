/*
 * Body measures a weighing chart can show; WEIGHT has ordinal 0 and PROTEIN has ordinal 8.
 */
package com.zalnerix.common.entities.uimodel.health.weight

/**
 * What a weighing chart shows. Ordinals are stored and passed as the type, so the order is fixed.
 */
enum class WeightDataDetailsType {
    WEIGHT,
    FAT,
    MUSCLE,
    BODY_MASS_INDEX,
    ADIPOSITY,
    BASAL_METABOLISM,
    BONE_MASS,
    BODY_WATER,
    PROTEIN
}

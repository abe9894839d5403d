package com.zalnerix.common.entities.api.training.workout

/** TrainingApi's workout reply; no line of this code reads its fields. */
class WorkoutSession

/*
 * Empty classes naming the training calls' request bodies.
 */
package com.zalnerix.common.entities.api.training

// TrainingApi's bodies; no line of this code fills their fields.

class CancelWorkout

class ValidateWorkoutRequest

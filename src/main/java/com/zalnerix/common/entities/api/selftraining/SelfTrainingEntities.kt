/*
 * Empty classes naming the routine calls' request bodies.
 */
package com.zalnerix.common.entities.api.selftraining

// RoutineApi's bodies; no line of this code fills their fields.

class AssignRoutine

class WorkoutTemplatesRequest

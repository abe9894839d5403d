/*
 * Empty classes naming each home call's reply type.
 */
package com.zalnerix.common.entities.api.home

// The home calls' replies; no line of this code reads their fields.

class AssistantProgressData

class CurrentWeightData

class DiaryActivityData

class WorkoutResumeData

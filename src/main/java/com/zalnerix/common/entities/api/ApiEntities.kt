/*
 * Declares empty classes so that each call's body or reply has its own type name.
 */
package com.zalnerix.common.entities.api

// Bodies and replies of the settings and routine calls and IntakesDayRequest's day; no line of this
// code reads or fills their fields.

class ChangeLanguage

class LanguageDataSettings

class DateData

/** RoutineApi.createWorkoutTemplates' reply (not Retrofit's Response). */
class Response

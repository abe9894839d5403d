package com.zalnerix.common.entities.api.questionnaire

import java.io.Serializable

/** A questionnaire of the induction assistant: its id, its name and whether the member completed it. */
data class StateQuestionnaireItem(val id: Int, val name: String, val completed: Boolean = false) : Serializable

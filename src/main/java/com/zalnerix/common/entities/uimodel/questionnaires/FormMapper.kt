/*
 * Form data models: pages that may lack a name or description, each holding free-text questions
 * identified by id.
 */
package com.zalnerix.common.entities.uimodel.questionnaires

/** A questionnaire's form as the server sends it and the form shows it. */
object FormMapper {
    data class CompleteForm(val pages: List<Page>)

    data class Page(val namePage: String?, val descriptionPage: String?, val questions: List<Question>)

    /** A question answered with free text. */
    data class Question(val id: Int, val text: String)
}

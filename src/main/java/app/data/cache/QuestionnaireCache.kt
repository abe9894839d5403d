package app.data.cache

/** The same cache under the name InductionModule imports. */
typealias QuestionnaireCache = app.main.domain.sources.QuestionnaireCache

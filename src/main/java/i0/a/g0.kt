package i0.a

import kotlinx.coroutines.Deferred

/**
 * The API interfaces' name for kotlinx.coroutines' Deferred; Retrofit makes it with the coroutines
 * call adapter.
 */
typealias g0<T> = Deferred<T>

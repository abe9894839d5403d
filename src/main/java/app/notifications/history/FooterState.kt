/*
 * Three footer modes that the adapter maps to footer text, icon colour and clickability.
 */
package app.notifications.history

enum class FooterState {
    SHOW_MORE,
    LOADING,
    NOT_SHOW_MORE
}

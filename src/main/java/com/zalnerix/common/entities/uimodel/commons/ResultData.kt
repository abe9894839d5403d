/*
 * Mutable settings for the result dialog, filled in with apply blocks. Fields left untouched keep
 * null text, the DOUBLE_TEXT layout and the SUCCESS level.
 */
package com.zalnerix.common.entities.uimodel.commons

import app.common.dialog.ResultDialog

/**
 * What the result dialog shows; listener1 runs when its first button is pressed.
 */
class ResultData {
    var title: String? = null
    var subtitle: String? = null
    var text1: String? = null
    var textButton1: String? = null
    var textButton2: String? = null
    var type: TypeResultScreen = TypeResultScreen.DOUBLE_TEXT
    var level: LevelResultScreen = LevelResultScreen.SUCCESS
    var listener1: ResultDialog.Listener? = null
}

/**
 * DOUBLE_BUTTON_TEXT shows a second button that only closes the dialog.
 */
enum class TypeResultScreen {
    DOUBLE_TEXT,
    DOUBLE_BUTTON_TEXT
}

enum class LevelResultScreen {
    SUCCESS,
    WARNING,
    /**
     * The booking detail's failure dialog uses ERROR.
     */
    ERROR
}

package com.ralrilor.game.pbn.modules.home.http

/**
 * The dataType values of the home datasets that become tabs.
 */
enum class HomeDataType(val type: String) {
    TypeDrawing("data_drawing"),
    TypeWelfare("data_welfare")
}

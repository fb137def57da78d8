package core

/** Dataset codes of the discovery page. */
object ThemsCode {
    const val DIS_FREE_THEM = "find_free"
}

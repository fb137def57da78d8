package app.core

/**
 * Posted when achievements are completed (their codes and levels), when one is received (its
 * "code_level" key) or when the user changed and the list must be reloaded.
 */
class AchievementUpdateEvent(
    codeList: List<String>? = null,
    levelList: List<Int>? = null,
    val mipmapStr: String = "",
    isUserChanged: Boolean = false
) {
    val achievements: List<String> = codeList ?: emptyList()
    val levels: List<Int> = levelList ?: emptyList()
    val isRefresh: Boolean = isUserChanged
}

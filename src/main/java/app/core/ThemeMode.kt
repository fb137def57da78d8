package app.core

interface ThemeMode : CountProvider {
    /**
     * [MODE_AUTO] in night mode, otherwise [MODE_UNSPECIFIED].
     */
    override val count: Int
        get() = if (isNightMode) MODE_AUTO else MODE_UNSPECIFIED

    /**
     * Whether night mode is on.
     */
    val isNightMode: Boolean

    companion object {
        /**
         * Negative sentinels returned by count, chosen by isNightMode.
         */
        const val MODE_UNSPECIFIED = -100

        const val MODE_AUTO = -99
    }
}

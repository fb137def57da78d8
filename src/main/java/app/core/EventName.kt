package app.core

/**
 * Names of the analytics events and of their common parameters; the entry name is what is sent.
 */
@Suppress("EnumEntryName")
enum class EventName {
    color_pageview,
    color_ad_view,
    color_ad_finished,
    color_success,
    color_error,
    color_show,
    color_click,
    color_impression,
    color_toast,
    color_account,
    color_urlopen,
    color_pushopen,
    reward_btn_click,
    reward_ad_show,
    reward_ad_complete,
    int_ad_show,
    int_opportunity,
    page,
    pos,
    ad_source
}

/*
 * Gathers server base addresses, a tag key and value, and relative request paths as compile-time
 * string constants. Because they are const val, the paths can be used directly as annotation
 * arguments, as the @POST annotations in UserDataApi do. Every path begins with '/', which
 * Retrofit resolves against the host root, so any path segment inside a base address is replaced
 * rather than extended.
 */
package app.core

object ApiEndpoints {
    /**
     * One base address per environment name; only prodBaseUrl and localBaseUrl end with '/', the
     * others end at the host or port.
     */
    const val prodBaseUrl = "https://api.paintapp.example/"
    const val devBaseUrl = "http://10.8.1.203:10080"
    const val preBaseUrl = "https://api-pre.paintapp.example"
    const val localBaseUrl = "http://192.168.32.34:8100/"
    const val appMgrBaseUrl = "https://mgr.paintapp.example"
    const val testBaseUrl = "http://10.8.1.211:10011"

    /**
     * urlTagKey is a key name and generalTag a value; this object attaches no behavior to either.
     */
    const val urlTagKey = "urlTag"
    const val generalTag = "General"

    /**
     * Request paths; where a caller writes the same path as a literal instead of using the
     * constant, the two must be kept equal by hand.
     */
    const val appCheckPath = "/app/check"
    const val homePagePath = "/page/home"
    const val feedbackPath = "/feedback/v2"
    /**
     * The only path that also ends with '/', so text appended to it should not start with another
     * slash.
     */
    const val datasetPath = "/dataset/"
    const val afterColoringRecommendPath = "/recommend/afterColoring"
    const val drawingDetailPath = "/drawing/detail"
    const val drawingBatchDetailPath = "/drawing/batchDetail"
    const val labelInfoPath = "/common/labelInfo"
    const val userInfoPath = "/user/info"
    const val userUpdatePath = "/user/update"
    /**
     * Most userdata record kinds have a save path and a list path, e.g. saveStoneRecordPath pairs
     * with stoneRecordListPath.
     */
    const val saveDrawingRecordPath = "/userdata/saveDrawingRecordData"
    const val drawingRecordListPath = "/userdata/drawingRecordDataList"
    const val dailyDrawingPagePath = "/page/dailyDrawing"
    const val saveActionScoreRecordPath = "/userdata/saveActionScoreRecordData"
    const val actionScoreRecordListPath = "/userdata/actionScoreRecordDataList"
    const val propChancePath = "/userdata/propChance"
    const val limitCheckPath = "/userdata/limitCheck"
    const val stoneChangePath = "/userdata/stoneChange"
    const val clockInBoardPath = "/userdata/clockInBoard"
    const val clockInBoardBackPath = "/userdata/clockInBoardForBack"
    const val findPagePath = "/page/find"
    const val drawingGroupDetailPath = "/drawingGroup/detail"
    const val drawingGroupDetailInFindPagePath = "/drawingGroup/detailInFindPage"
    const val saveAchievementRecordPath = "/userdata/saveAchievementRecordData"
    const val achievementRecordListWithoutSharePath = "/userdata/achievementRecordDataListWithOutShare"
    const val unlockRecordListPath = "/userdata/unlockRecordDataList"
    const val saveUnlockRecordPath = "/userdata/saveUnlockRecordData"
    const val stoneRecordListPath = "/userdata/stoneRecordDataList"
    const val saveStoneRecordPath = "/userdata/saveStoneRecordData"
    const val clockInRecordListPath = "/userdata/clockInRecordDataList"
    const val saveClockInRecordPath = "/userdata/saveClockInRecordData"
    const val eventPagePath = "/page/event"
    const val saveBenefitRecordPath = "/userdata/saveBenefitRecordData"
    const val benefitRecordListPath = "/userdata/benefitRecordDataList"
    const val eventRecordListPath = "/userdata/eventRecordDataList"
    const val saveEventRecordPath = "/userdata/saveEventRecordData"
    const val drawingGroupBatchDetailPath = "/drawingGroup/batchDetail"
    /**
     * The two purchase checks sit under /iap/android, apart from every other path.
     */
    const val vipCheckPath = "/iap/android/vipCheck"
    const val oneTimeBuyCheckPath = "/iap/android/oneTimeBuyCheck"
    const val updatePrerogativePath = "/user/updatePrerogative"
    const val privilegeRecordListPath = "/userdata/privilegeRecordDataList"
    const val savePrivilegeRecordPath = "/userdata/savePrivilegeRecordData"
    const val artistDetailPath = "/drawing/artist/detail"
    const val subscribeRecordListPath = "/userdata/subscribeRecordDataList"
    const val saveSubscribeRecordPath = "/userdata/saveSubscribeRecordData"
    const val clickHotRankListPath = "/drawing/clickHotRank/list"


}

/*
 * Posts one ad slot's details to the SDK report endpoint and turns the network outcome into a
 * ReportCallback call: success goes to onReported and failure to onError.
 */
package app.core;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;

/**
 * Sends one loaded ad slot (network, SDK version, app or placement id, slot type and ritId) to the
 * SDK's server.
 */
public class ReportSender implements ReportProcessor<AdReportInfo> {
    /**
     * Resolved once, when the class loads.
     */
    public static final String reportPath = LGUris.path("/game_sdk/light_game/adn/report");

    @Override
    public void report(AdReportInfo item, final ReportCallback callback) {
        // Numeric fields are sent as decimal strings, and the app id comes from AppIdManager.
        NetFacade.createDownloader(reportPath)
                .addParam("app_id", AppIdManager.lgAppID())
                .addParam("platform", String.valueOf(item.adInfo.platform))
                .addParam("sdk_version", item.adInfo.sdkVersion)
                .addParam("extra_id", item.adInfo.extraId)
                .addParam("slot_type", String.valueOf(item.slotType))
                .addParam("rit_id", item.ritId)
                .jsonResult(new RequestCallback() {
                    @Override
                    public void onNetSuccess(SelfReferencingBase request, NetResult result) {
                        // super does nothing in RequestCallback, so only the ReportCallback call
                        // has an effect.
                        super.onNetSuccess(request, result);
                        callback.onReported();
                    }

                    @Override
                    public void onNetError(SelfReferencingBase request, NetResult result) {
                        super.onNetError(request, result);
                        // onError gets the result's code and its HTTP status code as its two ints.
                        callback.onError(result.getCode(), result.httpCode);
                    }
                });
    }
}

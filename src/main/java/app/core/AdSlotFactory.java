/*
 * Turns the game SDK's mediation ad DTOs into the ad platform's slot objects, with one static
 * builder for each format: banner, full-screen video, interstitial full, native, reward video and
 * splash. Every builder first rejects a null DTO, a null context or an empty codeID by logging
 * through AdLog and returning null, so callers must null-check the result. All builders except
 * native attach the shared Baidu option from createBaiduOption. Native builds its Baidu option
 * from GMAdOptionUtil instead.
 */
package app.core;

import android.text.TextUtils;

import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;

/**
 * Stateless: all methods are static, and each call builds a new slot from its DTO.
 */
public class AdSlotFactory {
  /**
   * @param dto 统一对象
   * @return 穿山甲Banner广告参数对象
   */
  public static GMAdSlotBanner createBannerSlot(LGMediationAdNativeBannerAdDTO dto) {
    // The checks run in this order so dto is tested before its context and codeID are read. Each
    // failure is logged and yields null rather than an exception, and the same three checks open
    // every public builder.
    if (dto == null) {
      AdLog.log("UnifyBaseConfigAdDTO can't be null, please init it");
      return null;
    }

    if (dto.context == null) {
      AdLog.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
      return null;
    }

    if (TextUtils.isEmpty(dto.codeID)) {
      AdLog.log("UnifyBaseConfigAdDTO.codeID can't be empty");
      return null;
    }

    // expectedImageSize must be non-null. Width and height go through DensityUtils.dp2px here, while splash
    // passes them raw. isPopDownLoadWindow maps to download type 1, otherwise 0.
    return new GMAdSlotBanner.Builder()
            .setBannerSize(6)
            .setGMAdSlotBaiduOption(createBaiduOption())
            .setImageAdSize(com.ss.union.game.sdk.common.util.DensityUtils.dp2px(dto.expectedImageSize.width), com.ss.union.game.sdk.common.util.DensityUtils.dp2px(dto.expectedImageSize.height))
            .setAllowShowCloseBtn(dto.allowShowCloseBtn)
            .setDownloadType(dto.isPopDownLoadWindow ? 1 : 0)
            .build();
  }

  /**
   * @param dto 统一对象
   * @return 穿山甲全屏视频广告参数对象
   */
  @Deprecated
  public static GMAdSlotFullVideo createFullVideoSlot(LGMediationAdFullScreenVideoAdDTO dto) {
    if (dto == null) {
      AdLog.log("UnifyBaseConfigAdDTO can't be null, please init it");
      return null;
    }

    if (dto.context == null) {
      AdLog.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
      return null;
    }

    if (TextUtils.isEmpty(dto.codeID)) {
      AdLog.log("UnifyBaseConfigAdDTO.codeID can't be empty");
      return null;
    }


    // videoPlayOrientation 2 is passed as 2, and every other value, such as 0, 1 or 3, becomes 1.
    // isPopDownLoadWindow true gives download type 1 and false gives 0. No image size is set on
    // this slot.
    GMAdSlotFullVideo slot = new GMAdSlotFullVideo.Builder()
            .setUserID(dto.userID)
            .setDownloadType(dto.isPopDownLoadWindow ? 1 : 0)
            .setOrientation(dto.videoPlayOrientation != 2 ? 1 : 2)
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setGMAdSlotBaiduOption(createBaiduOption())
            .build();
    // expectedImageSize does not feed the slot, but it is read here for logging, so it must still
    // be non-null for the call to return.
    AdLog.log("codeID:" + dto.codeID + ",height:" + dto.expectedImageSize.height + ",width:" + dto.expectedImageSize.width);
    return slot;


  }

  /**
   * Applies the same validation and builder settings as createFullVideoSlot, including the
   * orientation and download-type mapping and the size logging, but produces a
   * GMAdSlotInterstitialFull.
   */
  public static GMAdSlotInterstitialFull createInterstitialSlot(LGMediationAdInterstitialFullAdDTO dto) {
    if (dto == null) {
      AdLog.log("UnifyBaseConfigAdDTO can't be null, please init it");
      return null;
    }

    if (dto.context == null) {
      AdLog.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
      return null;
    }

    if (TextUtils.isEmpty(dto.codeID)) {
      AdLog.log("UnifyBaseConfigAdDTO.codeID can't be empty");
      return null;
    }


    GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull.Builder()
            .setUserID(dto.userID)
            .setDownloadType(dto.isPopDownLoadWindow ? 1 : 0)
            .setOrientation(dto.videoPlayOrientation != 2 ? 1 : 2)
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setGMAdSlotBaiduOption(createBaiduOption())
            .build();
    AdLog.log("codeID:" + dto.codeID + ",height:" + dto.expectedImageSize.height + ",width:" + dto.expectedImageSize.width);
    return slot;


  }

  /**
   * @param dto 统一对象
   * @return 穿山甲原生广告参数对象
   */
  public static GMAdSlotNative createNativeSlot(LGMediationAdNativeAdDTO dto) {
    if (dto == null) {
      AdLog.log("UnifyBaseConfigAdDTO can't be null, please init it");
      return null;
    }

    if (dto.context == null) {
      AdLog.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
      return null;
    }

    if (TextUtils.isEmpty(dto.codeID)) {
      AdLog.log("UnifyBaseConfigAdDTO.codeID can't be empty");
      return null;
    }

    // Download type is fixed at 0 whatever isPopDownLoadWindow says, and style type is fixed at 1.
    // The Baidu, GDT and Admob native options all come from GMAdOptionUtil. Image size is
    // converted from dp to px as for banner, and adCount is passed through as given.
    GMAdSlotNative slotNative = new GMAdSlotNative.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
            .setAdStyleType(1)
            .setDownloadType(0)
            .setImageAdSize(com.ss.union.game.sdk.common.util.DensityUtils.dp2px(dto.expectedImageSize.width), com.ss.union.game.sdk.common.util.DensityUtils.dp2px(dto.expectedImageSize.height))
            .setAdCount(dto.adCount) // 单次拉取的广告数量
            .build();
    // As in the video builders, expectedImageSize must be non-null because both the builder and
    // this log line read it.
    AdLog.log("codeID:" + dto.codeID + ",height:" + dto.expectedImageSize.height + ",width:" + dto.expectedImageSize.width);
    return slotNative;


  }

  /**
   * @param dto 统一对象
   * @return 穿山甲激励视频广告参数对象
   */
  public static GMAdSlotRewardVideo createRewardVideoSlot(LGMediationAdRewardVideoAdDTO dto) {
    if (dto == null) {
      AdLog.log("UnifyBaseConfigAdDTO can't be null, please init it");
      return null;
    }

    if (dto.context == null) {
      AdLog.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
      return null;
    }

    if (TextUtils.isEmpty(dto.codeID)) {
      AdLog.log("UnifyBaseConfigAdDTO.codeID can't be empty");
      return null;
    }

    // Orientation and download type follow the same mapping as full video. The reward name, the
    // reward amount and one extra object, keyed by mediaExtraKey with value mediaExtra, go
    // straight from the DTO to the builder, which is built in a separate step.
    GMAdSlotRewardVideo.Builder builder = new GMAdSlotRewardVideo.Builder()
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setGMAdSlotBaiduOption(createBaiduOption())
            .setOrientation(dto.videoPlayOrientation != 2 ? 1 : 2)
            .setUserID(dto.userID)
            .setRewardName(dto.rewardName)
            .setRewardAmount(dto.rewardAmount)
            .setDownloadType(dto.isPopDownLoadWindow ? 1 : 0)
            .setExtraObject(dto.mediaExtraKey, dto.mediaExtra);
    GMAdSlotRewardVideo slot = builder.build();
    // expectedImageSize is read only for this log line, yet it must be non-null for the slot to be
    // returned.
    AdLog.log("codeID:" + dto.codeID + ",height:" + dto.expectedImageSize.height + ",width:" + dto.expectedImageSize.width);
    return slot;
  }

  /**
   * @param dto 统一对象
   * @return 穿山甲开屏广告参数对象
   */
  public static GMAdSlotSplash createSplashSlot(LGMediationAdSplashAdDTO dto) {
    if (dto == null) {
      AdLog.log("UnifyBaseConfigAdDTO can't be null, please init it");
      return null;
    }

    if (dto.context == null) {
      AdLog.log("UnifyBaseConfigAdDTO.context can't be null, please init it");
      return null;
    }

    if (TextUtils.isEmpty(dto.codeID)) {
      AdLog.log("UnifyBaseConfigAdDTO.codeID can't be empty");
      return null;
    }

    // Width and height are passed without the DensityUtils.dp2px conversion used for banner and native, and
    // expectedImageSize must be non-null. preLoad, timeOut and splashButtonType pass through
    // unchanged, and nothing is logged.
    GMAdSlotSplash.Builder builder = new GMAdSlotSplash.Builder()
            .setGMAdSlotBaiduOption(createBaiduOption())
            .setImageAdSize(dto.expectedImageSize.width, dto.expectedImageSize.height)
            .setSplashPreLoad(dto.preLoad)
            .setTimeOut(dto.timeOut)
            .setSplashButtonType(dto.splashButtonType)
            .setDownloadType(dto.isPopDownLoadWindow ? 1 : 0);
    return builder.build();
  }


  /**
   * @return 百度广告参数对象
   */
  private static GMAdSlotBaiduOption createBaiduOption() {

    // Every caller gets a newly built option with the same fixed settings: confirm policy value 3,
    // a dialog when skipping, reward countdown enabled and video caching on Wi-Fi only. The native
    // builder does not use this helper.
    GMAdSlotBaiduOption baiduOption = new GMAdSlotBaiduOption.Builder()
            .setDownloadAppConfirmPolicy(3)
            .setShowDialogOnSkip(true)
            .setUseRewardCountdown(true)
            .setCacheVideoOnlyWifi(true)
            .build();

    return baiduOption;
  }
}

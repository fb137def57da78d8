/*
 * Single entry point that hands callers the mediation ad service, which is the
 * MediationAdController instance.
 */
package com.ss.union.game.sdk.ad;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.MediationAdController;

/**
 * 聚合广告管理器，使用聚合代码的统一入口。</br>
 * 职责划分:</br>
 * 1. 初始化：{@link LGAdInit}</br>
 */
public class LGAdManager {
    /**
     * 获取聚合广告的服务接口，包括：开屏广告、自渲染插屏、全屏视频、信息流、横幅、激励视频等
     */
    public static LGMediationAdService getMediationAdService() {
        return MediationAdController.getInstance();
    }

}

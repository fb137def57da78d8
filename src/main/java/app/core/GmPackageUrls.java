package app.core;

import com.ss.union.game.sdk.core.base.constant.LGUris;

public interface GmPackageUrls {
    String ACTIVATION_VERIFY = LGUris.path("/game_sdk/light_game/gm_package/activation_verify");
}

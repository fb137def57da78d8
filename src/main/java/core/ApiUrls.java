/*
 * Three constant paths, each built once by LGUris.path from a fixed vapp route under
 * /game_sdk/light_game.
 */
package core;

import com.ss.union.game.sdk.core.base.constant.LGUris;

/**
 * Paths of the vapp account service.
 */
public interface ApiUrls {
    String BIND_URL = LGUris.path("/game_sdk/light_game/vapp/bind");
    String QUERY_URL = LGUris.path("/game_sdk/light_game/vapp/query");
    String TOOL_URL = LGUris.path("/game_sdk/light_game/vapp/tool");
}

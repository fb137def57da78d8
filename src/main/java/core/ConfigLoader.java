/*
 * start posts an asynchronous request to the init config path on a new OkHttpClient; when the body
 * parses to JSON with a "data" object, that object goes to SdkServiceConfig and loaded is set.
 * Network and parse failures are dropped without a report, leaving loaded false so a later start
 * tries again.
 */
package core;

import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.core.base.constant.LGUris;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the SDK's service config (the ad, account and service switches) from the init config into
 * SdkServiceConfig; once per process unless forced.
 */
public class ConfigLoader {
    /**
     * Static, so shared by all instances; only a parsed data object sets it.
     */
    private static boolean loaded;

    public void start(boolean force) {
        // Two calls before the first answer both send a request, since loaded is set only in the
        // callback.
        if (loaded && !force) {
            return;
        }
        Request request = new Request.Builder().url(LGUris.path("/game_sdk/light_game/init_config")).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
                    if (data != null) {
                        SdkServiceConfig.getDefault().parse(data);
                        loaded = true;
                    }
                } catch (Exception ignored) {
                } finally {
                    // Runs on every path, parse errors included, so the response is always closed.
                    response.close();
                }
            }
        });
    }
}

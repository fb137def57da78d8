/*
 * Narrows a JSON callback for trace requests down to a JsonDataCallback. Failures become an
 * onError call with the result's code and message, and successes pass on only the inner data
 * object. TraceNetRequest.requestJsonResult creates it and sends it down the dispatch path.
 */
package com.ss.union.game.sdk.common.net;

import app.core.TraceRequest;
import app.core.JsonDataCallback;
import app.core.NetResult;
import app.core.RequestCallback;

import org.json.JSONObject;

/**
 * Adapts a JSON request callback to a JsonDataCallback. On success it passes on only the top-level
 * "data" object, one level deep.
 */
class TraceJsonListener extends RequestCallback<JSONObject, TraceRequest> {
        public final TraceNetRequest netRequest;
        public final JsonDataCallback resultCallback;

        public TraceJsonListener(TraceNetRequest netRequest, JsonDataCallback resultCallback) {
            this.netRequest = netRequest;
            this.resultCallback = resultCallback;
        }

        @Override
        public void onNetError(TraceRequest request, NetResult<JSONObject, TraceRequest> response) {
            super.onNetError(request, response);
            if (resultCallback != null) {
                // This line assumes a non-null response, since getCode and getMessage are called
                // on it directly.
                resultCallback.onError(response.getCode(), response.getMessage());
            }
        }

        /***
         * 输出结果中的 data 字段，只取一层
         * */
        @Override
        public void onNetSuccess(TraceRequest request, NetResult<JSONObject, TraceRequest> response) {
            super.onNetSuccess(request, response);
            JSONObject data = response.data;
            if (null != resultCallback) {
                // optJSONObject returns null for a missing or non-object value. {"data":{"a":2}}
                // gives {"a":2}, and {"data":"x"} gives null. A null outer body also leads to
                // onSuccess(null).
                JSONObject datas = data == null ? null : data.optJSONObject("data");
                resultCallback.onSuccess(datas);
            }
        }
    }

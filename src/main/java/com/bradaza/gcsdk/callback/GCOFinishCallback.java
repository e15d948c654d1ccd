/*
 * Ends a step either way: onFinish hands over a JsonObject, and onFailed carries nothing.
 */
package com.bradaza.gcsdk.callback;

import com.google.gson.JsonObject;

/**
 * End of a step such as the real-name check: finished with its data, or failed.
 */
public interface GCOFinishCallback {
    void onFailed();

    void onFinish(JsonObject jsonObject);
}

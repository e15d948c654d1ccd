/*
 * A two-way reply: success carries the decoded body text, and failure carries the failure JSON as
 * text.
 */
package com.bradaza.gcsdk.callback;

/**
 * A model's reply: the decoded body, or the failure JSON.
 */
public interface GCODataCallbackInterface {
    void onSuccess(String dataJsonString);

    void onFailed(String errorMsg);
}

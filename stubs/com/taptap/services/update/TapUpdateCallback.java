/*
 * Stand-in for the TapTap update service (com.taptap.services.update), which cannot be had here. After
 * init the store is asked for the game's page: the prompt opens it or is cancelled.
 */
package com.taptap.services.update;

public interface TapUpdateCallback {
    void onCancel();
}

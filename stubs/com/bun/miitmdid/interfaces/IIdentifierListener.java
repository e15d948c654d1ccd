/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which cannot be had here. Its certificate is a
 * licence the stand-in never accepts, so every call ends as "cert not init" with no OAID.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}

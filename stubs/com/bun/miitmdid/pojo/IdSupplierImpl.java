/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which cannot be had here. Its certificate is a
 * licence the stand-in never accepts, so every call ends as "cert not init" with no OAID.
 */
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

/** The answer when no id could be read: unsupported, no OAID. */
public class IdSupplierImpl implements IdSupplier {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public String getOAID() {
        return "";
    }
}

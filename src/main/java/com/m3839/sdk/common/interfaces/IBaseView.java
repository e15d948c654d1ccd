/*
 * View side of the presenter pair. Presenters can ask it whether its screen is gone before they
 * deliver results.
 */
package com.m3839.sdk.common.interfaces;

public interface IBaseView {
    /** True once the screen the results are for has gone. */
    boolean isFinishing();
}

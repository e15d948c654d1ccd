/*
 * Empty marker type implemented by presenters such as AbstractPresenter.
 */
package com.m3839.sdk.common.interfaces;

public interface IBasePresenter {
}

/*
 * Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth), which cannot be had here.
 */
package com.mobile.auth.gatewayauth;

import android.view.View;

/** A view added to the login page, with its click handler. */
public class AuthRegisterViewConfig {
    final View view;
    final CustomInterface customInterface;

    AuthRegisterViewConfig(Builder builder) {
        view = builder.view;
        customInterface = builder.customInterface;
    }

    public static class Builder {
        private View view;
        private CustomInterface customInterface;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Ignored in this stub; the real SDK places the view in the page region this id names.
         */
        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            this.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(this);
        }
    }
}

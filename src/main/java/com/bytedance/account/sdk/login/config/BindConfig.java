/*
 * Immutable holder, built through its nested builder, for one optional flag saying whether a
 * forced bind may choose an area code.
 */
package com.bytedance.account.sdk.login.config;

public class BindConfig {
    /**
     * Boxed Boolean: it stays null when the setter is never called, so readers must handle null as
     * well as true and false.
     */
    private final Boolean canForceBindChooseAreaCode;

    public Boolean getCanForceBindChooseAreaCode() {
        return canForceBindChooseAreaCode;
    }

    public BindConfig(Builder builder) {
        this.canForceBindChooseAreaCode = builder.canForceBindChooseAreaCode;
    }

    public static class Builder{
        private Boolean canForceBindChooseAreaCode;

        public Builder() {

        }

        public BindConfig build() {
            return new BindConfig(this);
        }

        public Builder setCanForceBindChooseAreaCode(Boolean canForceBindChooseAreaCode) {
            this.canForceBindChooseAreaCode = canForceBindChooseAreaCode;
            return this;
        }
    }
}

/*
 * Holds a purchase request from the game as six strings, set only through the nested Builder and
 * read through getters; SDKManager.payment copies them into a CreateOrderReqBean field by field.
 */
package com.orange.core.bean;

/**
 * What the game asks to buy.
 */
public class PayParameterInfo {
    private String gameOrderId;
    private String amount;
    private String productCode;
    private String productName;
    private String productDesc;
    private String gameExt;

    public String getGameOrderId() { return gameOrderId; }
    public String getAmount() { return amount; }
    public String getProductCode() { return productCode; }
    public String getProductName() { return productName; }
    public String getProductDesc() { return productDesc; }
    public String getGameExt() { return gameExt; }

    /**
     * Each setter writes straight into one shared instance, so unset fields stay null and a later
     * call overwrites an earlier one.
     */
    public static class Builder {
        private final PayParameterInfo info = new PayParameterInfo();

        public Builder gameOrderId(String gameOrderId) { info.gameOrderId = gameOrderId; return this; }
        public Builder amount(String amount) { info.amount = amount; return this; }
        public Builder productCode(String productCode) { info.productCode = productCode; return this; }
        public Builder productName(String productName) { info.productName = productName; return this; }
        public Builder productDesc(String productDesc) { info.productDesc = productDesc; return this; }
        public Builder gameExt(String gameExt) { info.gameExt = gameExt; return this; }

        /**
         * Returns that same instance, not a copy, so setter calls after build still change the
         * returned object.
         */
        public PayParameterInfo build() {
            return info;
        }
    }
}

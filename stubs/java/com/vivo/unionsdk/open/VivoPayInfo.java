/* Stand-in for vivo's sign-in and payment SDK, which is not served: only what ChannelAdapterVivo calls. Sign-in answers signed in once the SDK is initialised; payment answers unpaid unless a test sets it to pay; exit answers confirmed. */
package com.vivo.unionsdk.open;

/**
 * An order: the game's own order number and what it buys.
 */
public class VivoPayInfo {
    public final String appId;
    public final String cpOrderNumber;
    public final String productId;
    public final String productName;
    public final String productDesc;
    public final String orderAmount;

    public VivoPayInfo(String appId, String cpOrderNumber, String productId, String productName, String productDesc, String orderAmount) {
        this.appId = appId;
        this.cpOrderNumber = cpOrderNumber;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.orderAmount = orderAmount;
    }
}

/*
 * Binds the channel contract to VivoUnionSDK; pay builds each order with the appId that initSdk
 * stores, so initSdk must come first. A successful login tells the game and then drains the SDK's
 * undelivered orders through the registered order handler. pay relays the SDK's result and reports
 * an order complete only after the game has been told of its success. exitGame hands the choice to
 * the SDK's exit prompt.
 */
package com.telnodex.channeladapter;

import android.app.Activity;
import android.app.Application;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.UUID;

/**
 * The vivo channel, on vivo's sign-in and payment SDK. A paid order is delivered to the game
 * through its PayCallback and then reported complete; one paid but never delivered goes, after
 * the next login, to the handler given to {@link #registerOrderResultEventHandler}, with the
 * buy id that it carries as its amount.
 */
public class ChannelAdapterVivo extends ChannelAdapterMain {
    public String cpId;
    public String appKey;
    public String appId;

    /**
     * Null until registerOrderResultEventHandler is called; while it is null, undelivered orders
     * are left untouched.
     */
    private orderCallback _orderHandler;

    public interface orderCallback {
        void onSuccess(String s);

        void onFailure(String s);
    }

    public void initSdk(Application application, String appId, boolean debug) {
        this.appId = appId;
        VivoUnionSDK.initSdk(application, appId, debug);
    }

    public void registerOrderResultEventHandler(orderCallback handler) {
        _orderHandler = handler;
    }

    @Override
    public void login(Activity activity, final LoginCallback callback) {
        VivoUnionSDK.login(activity, new VivoUnionSDK.AccountCallback() {
            @Override
            public void onAccountLogin(String openId) {
                // The game hears of the login before any lost order is handed to it.
                callback.onSuccess();
                deliverLostOrders();
            }

            @Override
            public void onAccountLoginFailed(String message) {
                callback.onFailure(message);
            }
        });
    }

    private void deliverLostOrders() {
        if (_orderHandler == null) {
            return;
        }
        for (VivoPayInfo order : VivoUnionSDK.getUndeliveredOrders()) {
            _orderHandler.onSuccess(order.orderAmount);
            // Each order is reported only after the handler has received it, one order at a time.
            VivoUnionSDK.reportOrderComplete(order.cpOrderNumber);
        }
    }

    @Override
    public void pay(Activity activity, final ProductInfo productInfo, final PayCallback callback) {
        // Each call makes a new random UUID for the order, so retrying a purchase never reuses
        // one.
        VivoPayInfo order = new VivoPayInfo(appId, UUID.randomUUID().toString(), productInfo.productId,
                productInfo.title, productInfo.description, productInfo.amount);
        VivoUnionSDK.pay(activity, order, new VivoUnionSDK.PayCallback() {
            @Override
            public void onPaySuccess(VivoPayInfo order) {
                callback.onSuccess(productInfo);
                VivoUnionSDK.reportOrderComplete(order.cpOrderNumber);
            }

            @Override
            public void onPayFailed(VivoPayInfo order, String message) {
                // Nothing is reported to the SDK on failure.
                callback.onFailure(productInfo, message);
            }
        });
    }

    @Override
    public void exitGame(final Activity activity) {
        VivoUnionSDK.exit(activity, new VivoUnionSDK.ExitCallback() {
            @Override
            public void onExitConfirm() {
                // Only a confirmed exit finishes the activity; cancel leaves the game running.
                activity.finish();
            }

            @Override
            public void onExitCancel() {
            }
        });
    }
}

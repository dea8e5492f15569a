/*
 * Defines what every channel provides: login, pay and exitGame each take the current activity and
 * report their outcome through the nested callbacks, with both pay outcomes carrying the
 * purchase's ProductInfo.
 */
package com.telnodex.channeladapter;

import android.app.Activity;

/**
 * A channel's sign-in, payment and exit, as the game uses them whatever the channel.
 */
public abstract class ChannelAdapterMain {

    public interface LoginCallback {
        void onSuccess();

        void onFailure(String s);
    }

    public interface PayCallback {
        void onSuccess(ProductInfo productInfo);

        void onFailure(ProductInfo productInfo, String error);
    }

    /**
     * Every field is a String, amount included, so any reading of the price is left to the
     * channel.
     */
    public static class ProductInfo {
        public String productId;
        public String amount;
        public String description;
        public String title;
    }

    public abstract void login(Activity activity, LoginCallback callback);

    public abstract void pay(Activity activity, ProductInfo productInfo, PayCallback callback);

    public abstract void exitGame(Activity activity);
}

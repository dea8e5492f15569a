/* Stand-in for vivo's sign-in and payment SDK, which is not served: only what ChannelAdapterVivo calls. Sign-in answers signed in once the SDK is initialised; payment answers unpaid unless a test sets it to pay; exit answers confirmed. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Paid orders stay undelivered until the game reports them complete. Answers are posted to the
 * main looper.
 */
public class VivoUnionSDK {

    public interface AccountCallback {
        void onAccountLogin(String openId);

        void onAccountLoginFailed(String message);
    }

    public interface PayCallback {
        void onPaySuccess(VivoPayInfo order);

        void onPayFailed(VivoPayInfo order, String message);
    }

    public interface ExitCallback {
        void onExitConfirm();

        void onExitCancel();
    }

    private static String _appId;
    private static boolean _pays = false;
    private static final List<VivoPayInfo> _undelivered = new ArrayList<>();

    public static void initSdk(Context context, String appId, boolean debug) {
        _appId = appId;
    }

    public static void login(Activity activity, final AccountCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (_appId == null) {
                    callback.onAccountLoginFailed("SDK not initialised");
                } else {
                    callback.onAccountLogin("player-" + _appId);
                }
            }
        });
    }

    public static void pay(Activity activity, final VivoPayInfo order, final PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (_pays) {
                    _undelivered.add(order);
                    callback.onPaySuccess(order);
                } else {
                    callback.onPayFailed(order, "not paid");
                }
            }
        });
    }

    /** The paid orders not yet reported complete. */
    public static List<VivoPayInfo> getUndeliveredOrders() {
        return new ArrayList<>(_undelivered);
    }

    public static void reportOrderComplete(String cpOrderNumber) {
        for (VivoPayInfo order : getUndeliveredOrders()) {
            if (order.cpOrderNumber.equals(cpOrderNumber)) {
                _undelivered.remove(order);
            }
        }
    }

    public static void exit(Activity activity, final ExitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }

    /** For tests only: whether payment answers paid. */
    public static void setPays(boolean pays) {
        _pays = pays;
    }

    /** For tests only: a paid order that was never delivered. */
    public static void addUndeliveredOrder(VivoPayInfo order) {
        _undelivered.add(order);
    }
}

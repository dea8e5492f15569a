/*
 * Loads one native ad from the vivo SDK and shows it as an interstitial inside a dialog that
 * cannot be cancelled. loadAd checks the config, initializes the SDK through SimaoPlatformVivo and
 * creates a VivoNativeAd whose listener keeps the first response and reports success or failure to
 * the delegate. It also builds the dialog around a centered container 300dp wide before it starts
 * the load. showAd must run on the main thread after loadAd. It fills that container with either a
 * large-image or a small-image layout, shows the dialog and clears readiness. Each layout's close
 * button hides the container, dismisses the dialog and reports completion, and clicks arrive
 * through the SDK listener.
 */
package com.welvalia.simaoaggregate.zyagvivo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformInterstitialAdapter;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.telnodex.zyadaggregate.zyagvivo.R;

import java.util.List;

public class ZYAGVivoNativeInterstitialAdapter extends SimaoPlatformInterstitialAdapter {
    /**
     * Set true once a usable ad response has been received; cleared when it is shown, when a load
     * fails and on unload.
     */
    private boolean _ready;

    /**
     * Set by loadAd and used for inflating layouts and for Picasso, so showing before any load has
     * nowhere to inflate from.
     */
    private Activity mContext;
    private VivoNativeAd mVivoNativeAd;
    /**
     * First item of the most recent successful load; showAd renders whatever is held here.
     */
    private NativeResponse mNativeResponse;

    /**
     * The dialog and its container are rebuilt on every loadAd, so a later load replaces the ones
     * an earlier show used.
     */
    private Dialog mAdDialog;
    private FrameLayout flContainer;

    public ZYAGVivoNativeInterstitialAdapter() {}
    
    @Override
    public boolean isAdAvailable() {
        return _ready;
    }

    @Override
    public void showAd() {
        // Returning here leaves _ready untouched, so the ad still counts as available after a
        // skipped show.
        if (getContainerActivity().isFinishing()) {
            return;
        }
        // Checked before any view is touched, so a call from a worker thread fails without
        // changing the container.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("不能在子线程调用vivo原生插屏");
        }
        // Clears the views from any earlier show so the container holds exactly one ad layout, and
        // makes it visible again after an earlier close hid it.
        flContainer.removeAllViews();
        flContainer.setVisibility(View.VISIBLE);
        // 素材类型 2 为大图
        if (mNativeResponse.getMaterialMode() == 2) {
            showLargeImageAd(mNativeResponse, flContainer);
        } else {
            showTinyImageAd(mNativeResponse, flContainer);
        }
        // Readiness is cleared only once the dialog is shown, so each loaded response is shown
        // once.
        mAdDialog.show();
        _ready = false;
    }

    @Override
    public void loadAd() {
        // A missing or empty app id or zone id fails at once with AdZoneIdEmpty, before any SDK
        // object or dialog is created.
        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty() || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }

        mContext = getContainerActivity();

        SimaoPlatformVivo.instance().initSdk(mContext.getApplication(), getConfig().appId);

        NativeAdParams.Builder builder = new NativeAdParams.Builder(getConfig().zoneId);
        mVivoNativeAd = new VivoNativeAd(mContext, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // Only the first response is used. A null or empty list, or a null first item, is
                // reported as a failure with the reason "NOADReturn".
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    mNativeResponse = list.get(0);
                    // The delegate hears of the ad before _ready becomes true, so isAdAvailable
                    // still returns false inside onReceiveAd.
                    getDelegate().onReceiveAd(ZYAGVivoNativeInterstitialAdapter.this);
                    _ready = true;
                } else {
                    _ready = false;
                    getDelegate().onFailToReceiveAd(ZYAGVivoNativeInterstitialAdapter.this, SimaoAggregate.ErrorType.PlatformAdFailed, "NOADReturn");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                _ready = false;
                getDelegate().onFailToReceiveAd(ZYAGVivoNativeInterstitialAdapter.this, SimaoAggregate.ErrorType.PlatformAdFailed, adError.getErrorMsg());
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {}

            @Override
            public void onClick(NativeResponse nativeResponse) {
                getDelegate().onClicked(ZYAGVivoNativeInterstitialAdapter.this);
            }
        });

        // Because the dialog cannot be cancelled, the back key does not close it; only the close
        // buttons in the layouts dismiss it.
        mAdDialog = new Dialog(getContainerActivity(), R.style.native_insert_dialog);
        mAdDialog.setCancelable(false);
        flContainer = new FrameLayout(mContext);
        // The width is 300dp converted to pixels, for example 825 px at a density of 2.75.
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(dp2px(getContainerActivity(), 300.0F), FrameLayout.LayoutParams.WRAP_CONTENT);
        flParams.gravity = Gravity.CENTER;
        mAdDialog.setContentView(flContainer, flParams);

        mVivoNativeAd.loadAd();
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel, for example 10dp
     * at density 1.75 gives 17.5 + 0.5 = 18.
     */
    private static int dp2px(Activity activity, float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void unload() {
        // The SDK ad reference is dropped and the ad is no longer available. The dialog and the
        // last response stay in place.
        _ready = false;
        if (mVivoNativeAd != null) {
            mVivoNativeAd = null;
        }
    }

    /**
     * Exactly one of the logo image and the mark text ends up visible. A logo bitmap wins first,
     * then a logo URL loaded through Picasso. Otherwise the text is taken from the mark text, then
     * the ad tag, then a fixed default.
     */
    private void renderAdLogoAndTag(NativeResponse response, View rootView) {
        ImageView ivAdMarkLogo = rootView.findViewById(R.id.iv_ad_mark_logo);
        TextView tvAdMarkText = rootView.findViewById(R.id.tv_ad_mark_text);

        Bitmap bitmap = response.getAdLogo();
        String adMarkUrl = response.getAdMarkUrl();

        if (bitmap != null) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            ivAdMarkLogo.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(adMarkUrl)) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            Picasso.with(mContext).load(adMarkUrl).into(ivAdMarkLogo);
        } else {
            String adMarkText;
            if (!TextUtils.isEmpty(response.getAdMarkText())) {
                adMarkText = response.getAdMarkText();
            } else if (!TextUtils.isEmpty(response.getAdTag())) {
                adMarkText = response.getAdTag();
            } else {
                adMarkText = "广告";
            }

            tvAdMarkText.setVisibility(View.VISIBLE);
            ivAdMarkLogo.setVisibility(View.GONE);
            tvAdMarkText.setText(adMarkText);
        }
    }

    private void showLargeImageAd(final NativeResponse nativeResponse, final FrameLayout flContainer) {
        //大图
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With a null parent the root's XML layout attributes are dropped, so addView later gives
        // it the FrameLayout's default params.
        final VivoNativeAdContainer adView = (VivoNativeAdContainer) inflater.inflate(R.layout.zg_vivo_native_interstitial_ad_big, null);
        ImageView ivImage = adView.findViewById(R.id.zg_vivo_native_institial_big_img);
        ImageView ivClose = adView.findViewById(R.id.zg_vivo_native_institial_big_close);

        // The image height depends on the measured width, which exists only after a layout pass.
        // The listener removes itself so the resize runs once.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int imgWidth = nativeResponse.getImgDimensions()[0];
                int imgHeight = nativeResponse.getImgDimensions()[1];

                int width = ivImage.getMeasuredWidth();
                // Keeps the source aspect ratio, for example a measured width of 825 with a
                // 1280x720 image gives 825 / 1280 * 720 = 464.06, rounded to 464.
                int height = Math.round(width / (float) imgWidth * imgHeight);

                // The cast requires the image's parent in this layout to be a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                lp.height = height;
                ivImage.setLayoutParams(lp);

                // The image is requested only after its height is fixed; with no URL the view
                // stays empty at the computed height.
                if (!nativeResponse.getImgUrl().isEmpty()) {
                    String imgUrl = nativeResponse.getImgUrl().get(0);
                    Picasso.with(mContext).load(imgUrl).noFade().into(ivImage);
                }

            }
        });


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the container first keeps the old view from showing until showAd clears
                // it and makes it visible again.
                flContainer.setVisibility(View.GONE);
                mAdDialog.dismiss();
                //广告关闭，进行其他操作
                getDelegate().onComplete(ZYAGVivoNativeInterstitialAdapter.this);
            }
        });

        renderAdLogoAndTag(nativeResponse, adView);

        flContainer.addView(adView);
        // The view is registered after it is added to the container. Here the whole ad view is the
        // last argument, where the small layout passes its button.
        nativeResponse.registerView(adView, null, adView);

    }

    /**
     * 小图广告
     */
    private void showTinyImageAd(final NativeResponse nativeResponse, final FrameLayout flContainer) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        VivoNativeAdContainer adView = (VivoNativeAdContainer) inflater.inflate(R.layout.zg_vivo_native_interstitial_ad, null);
        ImageView ivIcon = adView.findViewById(R.id.zg_vivo_native_institial_icon);
        final TextView tvTitle = adView.findViewById(R.id.zg_vivo_ad_native_institial_title);
        TextView tvDesc = adView.findViewById(R.id.zg_vivo_ad_native_institial_desc);
        ImageView ivBut = adView.findViewById(R.id.zg_vivo_ad_native_institial_but);
        ImageView ivAdCloseButton = adView.findViewById(R.id.zg_vivo_native_institial_ad_close);

        // The first image URL is used as the icon; with none the icon is left unset.
        if (!nativeResponse.getImgUrl().isEmpty()) {
            Picasso.with(mContext).load(nativeResponse.getImgUrl().get(0)).into(ivIcon);
        }
        tvTitle.setText(nativeResponse.getTitle());
        tvDesc.setText(nativeResponse.getDesc());
        // Ad type 8 hides the action button, and every other type gets a background picked by app
        // status.
        if (nativeResponse.getAdType() == 8) {
            ivBut.setVisibility(View.GONE);
        } else {
            setButton(nativeResponse, ivBut);
        }

        ivAdCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flContainer.setVisibility(View.GONE);
                mAdDialog.dismiss();
                //广告关闭，进行其他操作
                getDelegate().onComplete(ZYAGVivoNativeInterstitialAdapter.this);
            }
        });

        renderAdLogoAndTag(nativeResponse, adView);

        flContainer.addView(adView);
        // The action button is the last argument here, unlike the large layout, which passes the
        // whole view.
        nativeResponse.registerView(adView, null, ivBut);

    }

    /**
     * Status 0 and status 1 each get their own drawable, and any other status falls to the web
     * drawable.
     */
    private void setButton(NativeResponse adItem, ImageView ivBut) {
        int adStatus = adItem.getAPPStatus();
        switch (adStatus) {
            case 0:
                ivBut.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.zg_vivo_ad_dowload_img));
                break;
            case 1:
                ivBut.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                ivBut.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.zg_vivo_ad_web_img));
        }
    }
}

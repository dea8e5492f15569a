/*
 * Shows a vivo native ad as a banner built from a local layout. loadAd checks the config, sets up
 * the SDK, creates a VivoNativeAdContainer and requests native ads. onADLoaded inflates the layout
 * into that container and binds the close button. It then fills the icon, title, description,
 * creative-button background and ad mark through loadAdImage and its per-type handlers, registers
 * the container and creative button with the response, and tells the delegate. The handlers read
 * mNativeResponse, bannerLayout and mCreativeButton, so they work only after onADLoaded has set
 * these fields.
 */
package com.welvalia.simaoaggregate.zyagvivo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformBannerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.VADLog;
import com.telnodex.zyadaggregate.zyagvivo.R;

import java.util.List;

public class ZYAGVivoNativeBannerAdapter extends SimaoPlatformBannerAdapter {
    /**
     * Container activity taken in loadAd and used to build the SDK objects.
     */
    private Activity mContext;
    private VivoNativeAd mVivoNativeBannerAd;
    /**
     * Holds the inflated layout; bannerView points to it.
     */
    private VivoNativeAdContainer mBannerContainer;
    private Button mCreativeButton;
    private ImageView mCloseButton;
    /**
     * First ad of the latest successful load; every render helper reads it.
     */
    private NativeResponse mNativeResponse;
    /**
     * Inflated banner layout; each findViewById in the render helpers searches inside it.
     */
    private View bannerLayout;

    @Override
    public void loadAd() {
        // Returns early while bannerView is set. Only onNoAD or the aggregate can clear it; unload
        // here does not.
        if (this.bannerView != null) {
            return;
        }

        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty()
                || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }

        mContext = getContainerActivity();
        SimaoPlatformVivo.instance().initSdk(mContext.getApplication(), getConfig().appId);

        // A new container is made on each load that passes the early return, so the old one is
        // replaced, not reused.
        mBannerContainer = new VivoNativeAdContainer(mContext);

        NativeAdParams nativeAdParams = new NativeAdParams.Builder(getConfig().zoneId).build();
        mVivoNativeBannerAd = new VivoNativeAd(mContext, nativeAdParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // Only the first response is used; a null or empty list ends the callback without
                // telling the delegate.
                if(list != null && list.size() > 0){//请求成功，判空处理，取第一条广告
                    mNativeResponse = list.get(0);
                    // Inflated without attaching, so it can be added by hand after the container
                    // is emptied.
                    bannerLayout = LayoutInflater.from(getContainerActivity()).inflate(R.layout.activity_native_banner_vivo, mBannerContainer, false);
                    // On a null layout the callback returns with bannerView still set and no
                    // delegate call.
                    if (bannerLayout == null) {
                        return;
                    }
                    if (mCreativeButton != null) {
                        mCreativeButton = null;
                    }
                    //创意按钮
                    mCreativeButton = bannerLayout.findViewById(R.id.btn_native_creative_vivo);
                    //关闭按钮
                    mCloseButton = bannerLayout.findViewById(R.id.img_native_dislike_vivo);

                    // Emptying first leaves the container holding exactly one layout.
                    mBannerContainer.removeAllViews();
                    mBannerContainer.addView(bannerLayout);
                    // Order matters: both calls use bannerLayout, mCloseButton and
                    // mCreativeButton, which are assigned just above.
                    bindCloseAction();
                    loadAdImage(mNativeResponse);
                    //广告容器registerView
                    mNativeResponse.registerView(mBannerContainer,null, mCreativeButton);
                    getDelegate().onReceiveAd(ZYAGVivoNativeBannerAdapter.this);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                bannerView = null;
                getDelegate().onFailToReceiveAd(ZYAGVivoNativeBannerAdapter.this,SimaoAggregate.ErrorType.PlatformAdFailed,adError.getErrorMsg());
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {}

            @Override
            public void onClick(NativeResponse nativeResponse) {
                // Clicks reported by the SDK are passed to the delegate as clicks on this adapter.
                getDelegate().onClicked(ZYAGVivoNativeBannerAdapter.this);
            }
        });
        mVivoNativeBannerAd.loadAd();
        // Set right after the request is sent, before any ad arrives. Later loadAd calls therefore
        // return early while the request is pending; onNoAD clears it so the next loadAd retries.
        bannerView = mBannerContainer;
    }

    //绑定关闭按钮
    private void bindCloseAction() {
        // Pressing the close icon reports the ad as skipped; the view is not removed here.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击关闭后通知跳过
                getDelegate().onSkipped(ZYAGVivoNativeBannerAdapter.this);
            }
        });
    }

    /**
     * Picks a handler by SDK ad type: 1 uses webHandler, 2 downloadHandler and 8 rpkHandler. For
     * any other type the layout keeps its inflated defaults. For example, type 2 shows the app
     * icon URL instead of the first image. A null response skips all of this.
     */
    private void loadAdImage(NativeResponse nativeResponse) {
        if (nativeResponse != null) {

            VADLog.d("NativeADActivity", "showAd:" + nativeResponse.getAdType() + " " + nativeResponse.getDesc());

            switch (nativeResponse.getAdType()) {
                case 1:  //网页
                    webHandler();
                    break;
                case 2: //下载类
                    downloadHandler();
                    break;
                case 8: //rpk应用
                    rpkHandler();
                    break;
            }

        }
    }

    private void webHandler() {
        Log.i("yyyyy", "webHandler: ");
        //加载广告图片
        if (!mNativeResponse.getImgUrl().isEmpty()) {
            ImageLoader.getInstance().displayImage(mNativeResponse.getImgUrl().get(0), (ImageView) bannerLayout.findViewById(R.id.iv_native_icon_vivo));
        }
        // When the title is null or empty, the ad-mark text is shown as the title.
        if (mNativeResponse.getTitle() == null || mNativeResponse.getTitle().equals("")) {
            ((TextView) bannerLayout.findViewById(R.id.tv_native_ad_title_vivo)).setText(mNativeResponse.getAdMarkText());
        } else {
            ((TextView) bannerLayout.findViewById(R.id.tv_native_ad_title_vivo)).setText(mNativeResponse.getTitle());
        }
        ((TextView) bannerLayout.findViewById(R.id.tv_native_ad_desc_vivo)).setText(mNativeResponse.getDesc());
        // Status 0 picks the install background, 1 the open background and any other value the
        // detail background; for example, status 1 shows bg_open_btn.
        int webStatus = mNativeResponse.getAPPStatus();
        switch (webStatus) {
            case 0:
                mCreativeButton.setBackgroundDrawable(getContainerActivity().getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1:
                mCreativeButton.setBackgroundDrawable(getContainerActivity().getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                mCreativeButton.setBackgroundDrawable(getContainerActivity().getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }

        //加载广告标识logo和说明文字
        renderAdLogoAndTag(R.id.iv_ad_mark_logo, R.id.tv_ad_mark_text, R.id.tv_ad_tag);
    }

    private void downloadHandler() {
        Log.i("yyyyyy", "downloadHandler: ");
        //加载广告图片
        ImageLoader.getInstance().displayImage(mNativeResponse.getIconUrl(), (ImageView) bannerLayout.findViewById(R.id.iv_native_icon_vivo));
        if (mNativeResponse.getTitle() == null || mNativeResponse.getTitle().equals("")) {
            ((TextView) bannerLayout.findViewById(R.id.tv_native_ad_title_vivo)).setText(mNativeResponse.getAdMarkText());
        } else {
            ((TextView) bannerLayout.findViewById(R.id.tv_native_ad_title_vivo)).setText(mNativeResponse.getTitle());
        }
        ((TextView) bannerLayout.findViewById(R.id.tv_native_ad_desc_vivo)).setText(mNativeResponse.getDesc());
        // Same status-to-background mapping as in webHandler.
        int downloadStatus = mNativeResponse.getAPPStatus();
        switch (downloadStatus) {
            case 0:
                mCreativeButton.setBackgroundDrawable(getContainerActivity().getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1:
                mCreativeButton.setBackgroundDrawable(getContainerActivity().getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                mCreativeButton.setBackgroundDrawable(getContainerActivity().getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }

        //加载广告标识logo和说明文字
        renderAdLogoAndTag(R.id.iv_ad_mark_logo, R.id.tv_ad_mark_text, R.id.tv_ad_tag);
    }

    private void rpkHandler() {
        Log.i("yyyyyy", "rpkHandler: ");
        //加载广告图片
        ImageLoader.getInstance().displayImage(mNativeResponse.getIconUrl(), (ImageView) bannerLayout.findViewById(R.id.iv_native_icon_vivo));
        if (mNativeResponse.getTitle() == null || mNativeResponse.getTitle().equals("")) {
            ((TextView) bannerLayout.findViewById(R.id.tv_native_ad_title_vivo)).setText(mNativeResponse.getAdMarkText());
        } else {
            ((TextView) bannerLayout.findViewById(R.id.tv_native_ad_title_vivo)).setText(mNativeResponse.getTitle());
        }
        ((TextView) bannerLayout.findViewById(R.id.tv_native_ad_desc_vivo)).setText(mNativeResponse.getDesc());
        // Rpk ads always get the detail background, whatever their status.
        mCreativeButton.setBackgroundDrawable(getContainerActivity().getResources().getDrawable(R.drawable.bg_detail_btn));

        //加载广告标识logo和说明文字
        renderAdLogoAndTag(R.id.iv_ad_mark_logo, R.id.tv_ad_mark_text, R.id.tv_ad_tag);
    }

    /**
     * Fills the ad-mark area. An ad-mark image URL wins and hides the text view. Otherwise the
     * ad-mark text is shown and the logo hidden, and with neither both views are hidden.
     */
    private void renderAdLogoAndTag(int logoId, int textId, int logoTagId) {
        if (!TextUtils.isEmpty(mNativeResponse.getAdMarkUrl())) {
            ImageLoader.getInstance().displayImage(mNativeResponse.getAdMarkUrl(), (ImageView) bannerLayout.findViewById(logoId));
            bannerLayout.findViewById(textId).setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mNativeResponse.getAdMarkText())) {
            ((TextView) bannerLayout.findViewById(textId)).setText(mNativeResponse.getAdMarkText());
            bannerLayout.findViewById(logoId).setVisibility(View.GONE);
        } else {
            bannerLayout.findViewById(logoId).setVisibility(View.GONE);
            bannerLayout.findViewById(textId).setVisibility(View.GONE);
        }
        String adTag = mNativeResponse.getAdTag();
        // Only an empty string is replaced by the default label; any other value, null included,
        // is passed to setText unchanged.
        if ("".equals(adTag)) {
            adTag = "广告";
        }

        TextView tagMsg = bannerLayout.findViewById(logoTagId);
        tagMsg.setText(adTag);
        // The tag view is made visible in every case, whichever branch ran above.
        bannerLayout.findViewById(logoTagId).setVisibility(View.VISIBLE);
    }

    @Override
    public void unload() {
        // Drops only the SDK request object; bannerView, the container and mNativeResponse are
        // kept.
        if(mVivoNativeBannerAd != null){
            mVivoNativeBannerAd = null;
        }
    }

    @Override
    public boolean autoRefreshStoppable() {
        return true;
    }

    @Override
    public float minAutoRefreshInterval() {
        return 30.0f;
    }
}

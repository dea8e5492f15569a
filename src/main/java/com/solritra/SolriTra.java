/*
 * Defines what each distribution channel must supply to the game: startup, payment, exit, and the
 * ad-aggregator and Umeng keys. Every other hook defaults to doing nothing, from lifecycle events
 * to banner, interstitial, native and video ads. A channel therefore overrides only what it
 * supports.
 */
package com.solritra;

import android.app.Activity;
import android.content.Intent;

public abstract class SolriTra {

	public abstract void onCreate(Activity activity);
	public abstract void pay(String buyid);
	public abstract void exitgame();
	
	public abstract String getZYKey();
	public abstract void initZYAG();
	
	public abstract String getUmengChannel();
	public abstract String getUmengKey();
	public abstract void initZYAGPlatforms(Activity activity);

	public boolean isVideoPlay = false;

	public void checkLostPay() {
		
	}

	public void onPause() {

	}

	public void onBackPressed() {

	}

	public void onResume() {

	}

	public void onDestroy() {

	}

	public void initInterstitialAd() {
	}

	public void showDelayInterstitialAd() {
	}

	public void showInterstitialAd() {
	}

	public void initNativeAdData() {
		
	}

	public void initNativeAdView() {
		
	}

	public void loadNativeAd() {
		
	}

	public void showNativeAd() {
		
	}

	public void hideNativeAd() {

	}

	public void periodNativeAd() {
		
	}

	public void cancelTimer() {
		
	}

	public void showBanner() {
		
	}

	public void hideBanner() {
		
	}

	public void LoadVideo() {
		
	}

	public void ShowVideo() {
		
	}

	public void apicoolpad(int requestCode, int resultCode, Intent data) {
	
	}

	/**
	 * Without an override, a channel reports that no video ad is ready.
	 */
	public boolean ishaveVideo() {
		return false;
	}
	public void moreGame() {
		
	}

	public void showPic() {
		
	}

}

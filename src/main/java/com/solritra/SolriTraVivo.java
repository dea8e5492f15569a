/*
 * Connects the game to the Vivo channel SDK and an ad aggregator. onCreate must run first: it
 * stores the activity, adds a hidden overlay, configures the channel adapter, schedules login and
 * installs the ad delegate, and pay and exitgame rely on that state. pay turns a purchase id into
 * a product and reports the id back to AppActivity on success, and a finished video is reported
 * there too. Ad calls forward to ZYAGInitializer under the zone names 插屏, banner and 视频, which
 * must match the names given when the zones are set up.
 */
package com.solritra;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.SYzongYi.popstar.vivo.R;
import com.androidquery.AQuery;
import com.telnodex.channeladapter.ChannelAdapterMain;
import com.telnodex.channeladapter.ChannelAdapterVivo;
import com.telnodex.zyadaggregate.IZYAdAggregateDelegate;
import com.telnodex.zyadaggregate.ZYAGAdPlatformConfig;
import com.telnodex.zyadaggregate.ZYAdAggregate;
import com.telnodex.zyadaggregate.thirdparty.ZYAGInitializer;

import org.cocos2dx.cpp.AppActivity;

public class SolriTraVivo extends SolriTra {
	private Activity _activity;
	private ChannelAdapterVivo _channelAdapterVivo;
	private String buyId;
	static final String TAG = "Qq";
	/**
	 * Set true when a video ad is received and false when a video request fails; other zone types
	 * leave it unchanged.
	 */
	private boolean ishavevideo = false;
	ViewGroup viewGroup;
	private AQuery mAQuery;
	public int click = 0;
	
	
	@Override
	public void onCreate(Activity activity) {
		this._activity = activity;

		// Inflated with no parent and laid over the whole content area, then hidden until
		// something makes it visible.
		viewGroup = (ViewGroup) LayoutInflater.from(_activity).inflate(R.layout.activity_native_intertitial, null);
		_activity.addContentView(viewGroup, new FrameLayout.LayoutParams(  
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		viewGroup.setVisibility(View.INVISIBLE);

		mAQuery = new AQuery(_activity);

		_channelAdapterVivo = new ChannelAdapterVivo();
		_channelAdapterVivo.cpId = "YOUR_VIVO_CP_ID";
		_channelAdapterVivo.appKey = "YOUR_VIVO_APP_KEY";
		_channelAdapterVivo.appId = "YOUR_VIVO_APP_ID";
		
		
		// Credits gold for an order result that arrives through this handler rather than through
		// pay's own callback; a null result credits nothing.
		_channelAdapterVivo.registerOrderResultEventHandler(new ChannelAdapterVivo.orderCallback() {

			@Override
			public void onSuccess(String s) {
				if(s != null){
					AppActivity.getBillingGold(s, "0");
				}
			}

			@Override
			public void onFailure(String s) {

			}
		});
		// Login runs 1500 ms after onCreate on the looper of the thread that called onCreate, and
		// a toast shows the outcome.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 登录
				_channelAdapterVivo.login(_activity, new ChannelAdapterMain.LoginCallback() {

					@Override
					public void onSuccess() {
						Toast.makeText(_activity, "登录成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(String s) {
						Toast.makeText(_activity, "登录失败：" + s, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}, 1500);
		ZYAdAggregate.instance().init(_activity, getZYKey());
		// Success and failure of the remote config fetch both set up the same three zones, so ads
		// are initialised either way.
		ZYAdAggregate.instance().delegate = new IZYAdAggregateDelegate() {
			@Override
			public void onRefreshRemoteConfigSucccess() {

				// runOnUiThread keeps zone setup on the main thread whatever thread delivers this
				// callback.
				_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ZYAdAggregate.getLogger().log("聚合后台配置拉取成功");

						ZYAGInitializer.initInterstitial("插屏", _activity);
						ZYAGInitializer.initBanner("banner", _activity);
						ZYAGInitializer.initVideo("视频", _activity);
						hideNativeAd();
					}
				});

			}

			@Override
			public void onRefreshRemoteConfigFailed(final String errorMessage) {

				_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ZYAdAggregate.getLogger().log("聚合后台配置拉取失败：" + errorMessage);

						ZYAGInitializer.initInterstitial("插屏", _activity);
						ZYAGInitializer.initBanner("banner", _activity);
						ZYAGInitializer.initVideo("视频", _activity);
						hideNativeAd();
					}
				});

			}


			@Override
			public void onAdDisplay(ZYAGAdPlatformConfig platformConfig) {
				Log.d(TAG, "game onAdDisplay");
			}

			@Override
			public void onAdRequest(ZYAGAdPlatformConfig platformConfig) {
				Log.d(TAG, "game onAdRequest");
				
			}

			@Override
			public void onAdComplete(ZYAGAdPlatformConfig platformConfig) {
				Log.d(TAG, "game onAdComplete");
				// Only a completed video rewards the player; other zone completions are just
				// logged.
				if (platformConfig.zoneType == ZYAdAggregate.ZoneType.Video) {
					AppActivity.showVideoSuccess();
				}
			}

			@Override
			public void onAdSkipped(ZYAGAdPlatformConfig platformConfig) {
				Log.d(TAG, "game onAdSkipped");

			}
			
			@Override
			public void onAdReceived(ZYAGAdPlatformConfig platformConfig) {
				if (platformConfig.zoneType == ZYAdAggregate.ZoneType.Video) {
					ishavevideo = true;
					Log.d(TAG, "game onAdReceived");
				}
			}
			
			@Override
			public void onAdClick(ZYAGAdPlatformConfig zyagAdPlatformConfig) {
				Log.d(TAG, "game onAdClick");
			}


			@Override
			public void onFailToReceiveAd(ZYAGAdPlatformConfig platformConfig, ZYAdAggregate.ErrorType error) {
				if (platformConfig.zoneType == ZYAdAggregate.ZoneType.Video) {
					ZYAdAggregate.getLogger().error(error.toString());
					ishavevideo = false;
					Log.d(TAG, "game onFailToReceiveAd");
				}
			}
		};
	}

	@Override
	public void pay(String buyid) {

		this.buyId = buyid;
		// buyid must parse as a number, or Float.parseFloat throws before any SDK call. Ids 1, 2,
		// 3 and 5 map to prices 6, 18, 30 and 1, and any other id leaves the price at 0.
		float buyIdNumber = Float.parseFloat(buyid);
		float price = 0;
		if (buyIdNumber == 1) {
			price = 6;
		} else if (buyIdNumber == 2) {
			price = 18;
		} else if (buyIdNumber == 3) {
			price = 30;
		} else if (buyIdNumber == 5) {
			price = 1;
		}

		ChannelAdapterMain.ProductInfo productInfo = new ChannelAdapterMain.ProductInfo();
		// Both fields come from floats, so buyid "2" gives productId "18.0" and amount "2.0".
		productInfo.productId = String.valueOf(price);
		productInfo.amount = String.valueOf(buyIdNumber);
		productInfo.description = "消灭星星超值礼包加金币";
		productInfo.title = "消灭星星超值礼包";
		_channelAdapterVivo.pay(_activity, productInfo, new ChannelAdapterMain.PayCallback() {
			@Override
			public void onSuccess(ChannelAdapterMain.ProductInfo productInfo) {

				// Reads the buyId field, not the parameter, so it reports whichever id the most
				// recent pay call stored when this callback runs.
				AppActivity.getBillingGold(buyId, "0");
			}

			@Override
			public void onFailure(ChannelAdapterMain.ProductInfo s, String error) {

			}
		});
	}

	@Override
	public void initZYAGPlatforms(Activity activity) {

	}

	@Override
	public void initZYAG() {
	}

	@Override
	public void showBanner() {
		ZYAGInitializer.showBannner("banner");
	}

	@Override
	public void hideBanner() {
		ZYAGInitializer.hideBanner("banner");
	}

	@Override
	public void showDelayInterstitialAd() {
		// Shows the 插屏 zone at once, the same as showInterstitialAd.
		ZYAGInitializer.showInterstitial("插屏");
	}

	@Override
	public void showInterstitialAd() {
		ZYAGInitializer.showInterstitial("插屏");
	}

	@Override
	public String getZYKey() {
		return "YOUR_ZY_KEY";
	}

	@Override
	public String getUmengChannel() {
		return "消灭星星-Vivo";
	}

	@Override
	public String getUmengKey() {
		return "YOUR_UMENG_APP_KEY";
	}

	@Override
	public void ShowVideo() {
		ZYAGInitializer.showVideo("视频");
	}

	@Override
	public boolean ishaveVideo() {
		// Queries the aggregator directly for the 视频 zone rather than reading ishavevideo.
		return ZYAGInitializer.isVideoAvalible("视频");
	}

	@Override
	public void exitgame() {
		_channelAdapterVivo.exitGame(_activity);
	}

	/**
	 * Overrides the base no-op even without the annotation, passing back presses to the video
	 * zone.
	 */
	public void onBackPressed() {
		ZYAGInitializer.videoOnBackPressed("视频");
	}

	@Override
	public void onPause() {
		// Only the video zone is told about pause and resume.
		ZYAGInitializer.videoOnPause("视频");	
	}

	@Override
	public void onResume() {
		ZYAGInitializer.videoOnResume("视频");
	}

	private int dp2px(float dpValue) {
		float scale = _activity.getResources().getDisplayMetrics().density;
		// Multiplies by screen density and adds 0.5 before the int cast so positive values round:
		// 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}


	public void loadNativeInterstitialAd() {
		
	}

	private void showAD() {
		
	}

}

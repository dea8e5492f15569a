/*
 * Starts the Vivo channel SDK once at application startup, passing the application context, the
 * app id and false.
 */
package com.solritra;

import android.app.Application;

import com.telnodex.channeladapter.ChannelAdapterVivo;

public class VivoApplication extends Application {

    private ChannelAdapterVivo _channelAdapterVivo;

    @Override
    public void onCreate() {
        super.onCreate();

        _channelAdapterVivo = new ChannelAdapterVivo();
        _channelAdapterVivo.initSdk(this, "YOUR_VIVO_APP_ID", false);
    }

}

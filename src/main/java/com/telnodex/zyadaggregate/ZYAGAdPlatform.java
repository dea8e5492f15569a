package com.telnodex.zyadaggregate;

import java.util.ArrayList;

/**
 * An ad network. Registered with the aggregate by its typeId, which the remote config names; its
 * adapter classes serve the zones given to it.
 */
public abstract class ZYAGAdPlatform {
    public abstract String sdkVersion();

    public abstract int typeId();

    public abstract String analyticsName();

    public abstract String typeEnumName();

    public abstract ArrayList<Class> getAdapterClasses();
}

package com.telnodex.zyadaggregate;

/**
 * One platform's ids for one zone of the remote config.
 */
public class ZYAGAdPlatformConfig {
    /** The typeId of the platform that these ids are for. */
    public int platformTypeId;
    public String appId;
    public String zoneId;
    public ZYAdAggregate.ZoneType zoneType;
}

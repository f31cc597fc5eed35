/* Plain stand-in for the Aliyun player SDK (not served here): the playback cache settings, as
   public fields. */
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public long mMaxDurationS;
    public int mMaxSizeMB;
}

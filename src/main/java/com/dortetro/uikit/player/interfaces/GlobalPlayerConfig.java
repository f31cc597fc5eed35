package com.dortetro.uikit.player.interfaces;

import com.aliyun.player.IPlayer;

/**
 * App-wide player settings, copied into each player's PlayerConfig and CacheConfig by the screens.
 */
public class GlobalPlayerConfig {

    /** Sub-folder of the player directory (FileUtils.getDir) that holds the playback cache. */
    public static final String CACHE_DIR_PATH = "player_cache/";

    /** The kind of playback the screens run; only the plain one exists. */
    public enum PLAYTYPE {
        DEFAULT
    }

    public static boolean mEnableHardDecodeType = true;
    public static IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    public static IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;
    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.DEFAULT;

    /** Buffering and network settings (milliseconds, bytes, retries). */
    public static class PlayConfig {
        public static int mStartBufferDuration = 500;
        public static int mHighBufferDuration = 3000;
        public static int mMaxBufferDuration = 50000;
        public static int mMaxDelayTime = 5000;
        public static int mNetworkTimeout = 15000;
        public static int mMaxProbeSize = -1;
        public static int mNetworkRetryCount = 2;
        public static String mReferrer = "";
        public static String mHttpProxy = "";
        public static boolean mEnableSei = false;
        public static boolean mEnableClearWhenStop = false;
        /** When true the screens keep playing while they are in the background. */
        public static boolean mEnablePlayBackground = false;
    }

    /** Playback cache settings; mDir is filled in by the screen from the app's directory. */
    public static class PlayCacheConfig {
        public static String mDir;
        public static boolean mEnableCache = false;
        public static long mMaxDurationS = 100;
        public static int mMaxSizeMB = 200;
    }
}

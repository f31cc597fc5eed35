/* Plain stand-in for the Aliyun player SDK's player (com.aliyun.player, not served here; its native
   renderer could not run on the JVM anyway). It decodes no video, so it plays a source on a clock:
   prepare checks the source and reports prepared on the next main-loop turn, the position advances
   in real time (times the speed) while started, and completion comes when the position reaches the
   nominal duration of 60 s that every source has (or, when looping, the source starts over). */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

import java.io.File;

public class AliPlayer {

    public enum State {
        IDLE, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR
    }

    private static final String TAG = "AliPlayer";
    /** Every source lasts this long: no real duration can be read. */
    private static final long DURATION_MS = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    /** The vid or the local path to play, or null when the source given cannot be played. */
    private String source;
    /** What prepare reports when source is null. */
    private String sourceError;
    private boolean loop;
    /** Position (ms) at the last change of state, speed or seek. */
    private long position;
    /** Uptime (ms) when the position was last taken, while started. */
    private long startedAt;
    /** A seek asked for before the source was prepared, or -1. */
    private long pendingSeek = -1;
    private float speed = 1.0f;
    private float volume = 1.0f;

    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnErrorListener onErrorListener;

    private final Runnable prepareTask = this::onPrepared;
    private final Runnable completionTask = this::onReachedEnd;

    /** A VOD video (vid plus STS credentials). */
    public void setDataSource(VidSts vidSts) {
        String vid = vidSts == null ? null : vidSts.getVid();
        setSource(vid == null || vid.isEmpty() ? null : vid, "视频信息不完整，无法播放");
    }

    /** A local file (a path, or a file:// URI). */
    public void setDataSource(UrlSource urlSource) {
        String uri = urlSource == null ? null : urlSource.getUri();
        if (uri != null && uri.startsWith("file://")) {
            uri = uri.substring("file://".length());
        }
        setSource(uri == null || !new File(uri).isFile() ? null : uri, "视频文件不存在");
    }

    /** Takes a new source, dropping the current one and every pending task; the listeners stay. */
    private void setSource(String source, String error) {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        this.source = source;
        sourceError = error;
        position = 0;
        pendingSeek = -1;
    }

    /** Reports prepared on the next main-loop turn, or an error now when the source cannot be played. */
    public void prepare() {
        if (source == null) {
            state = State.ERROR;
            Log.w(TAG, "error: " + sourceError);
            if (onErrorListener != null) {
                ErrorInfo info = new ErrorInfo();
                info.setMsg(sourceError);
                onErrorListener.onError(info);
            }
            return;
        }
        state = State.PREPARING;
        Log.i(TAG, "prepare " + source);
        handler.post(prepareTask);
    }

    private void onPrepared() {
        if (state != State.PREPARING) {
            return;
        }
        state = State.PREPARED;
        if (pendingSeek >= 0) {
            position = pendingSeek;
            pendingSeek = -1;
        }
        Log.i(TAG, "prepared " + source + ", duration " + DURATION_MS);
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
    }

    /** Starts (again) from the position; after completion, from the start. */
    public void start() {
        if (state == State.COMPLETED) {
            position = 0;
        } else if (state != State.PREPARED && state != State.PAUSED && state != State.STOPPED) {
            return;
        }
        state = State.STARTED;
        startedAt = SystemClock.uptimeMillis();
        Log.i(TAG, "start " + source + " at " + position);
        scheduleCompletion();
    }

    public void pause() {
        if (state != State.STARTED) {
            return;
        }
        position = getCurrentPosition();
        state = State.PAUSED;
        handler.removeCallbacks(completionTask);
        Log.i(TAG, "pause at " + position);
    }

    /** Stops, keeping the position (while preparing, the one a seek asked for). */
    public void stop() {
        if (state == State.IDLE) {
            return;
        }
        if (state == State.PREPARING) {
            handler.removeCallbacks(prepareTask);
            position = Math.max(0, pendingSeek);
            pendingSeek = -1;
        } else if (state == State.STARTED) {
            position = getCurrentPosition();
        }
        handler.removeCallbacks(completionTask);
        if (state != State.ERROR) {
            state = State.STOPPED;
        }
        Log.i(TAG, "stop " + source + " at " + position);
    }

    /** Drops the source and every pending task. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        source = null;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        long left = (long) Math.ceil((DURATION_MS - position) / speed);
        handler.postDelayed(completionTask, Math.max(0, left));
    }

    private void onReachedEnd() {
        if (state != State.STARTED) {
            return;
        }
        if (loop) {
            Log.i(TAG, "loop " + source);
            position = 0;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
            return;
        }
        position = DURATION_MS;
        state = State.COMPLETED;
        Log.i(TAG, "completion " + source);
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    public State getState() {
        return state;
    }

    /** The playback position in ms. */
    public long getCurrentPosition() {
        if (state == State.STARTED) {
            long played = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
            return Math.min(DURATION_MS, position + played);
        }
        return position;
    }

    public long getDuration() {
        return DURATION_MS;
    }

    /** Moves to ms (clamped to the source); before the source is prepared it is kept for then. */
    public void seekTo(long ms) {
        long target = Math.max(0, Math.min(DURATION_MS, ms));
        if (state == State.IDLE || state == State.PREPARING) {
            pendingSeek = target;
            return;
        }
        if (state == State.ERROR) {
            return;
        }
        position = target;
        Log.i(TAG, "seek to " + target);
        if (state == State.STARTED) {
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        } else if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        if (state == State.STARTED) {
            position = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        Log.i(TAG, "speed " + speed);
        if (state == State.STARTED) {
            scheduleCompletion();
        }
    }

    /** Volume 0.0..1.0. */
    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }
}

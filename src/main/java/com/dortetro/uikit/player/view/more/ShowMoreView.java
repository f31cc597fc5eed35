package com.dortetro.uikit.player.view.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortetro.uikit.R;

/**
 * The player's "more" panel (layout alivc_show_more): download, screen cast and barrage buttons,
 * speed, scale mode and loop choices, and brightness and volume sliders (0..100). Each control
 * reports to the listener set for it.
 */
public class ShowMoreView extends LinearLayout {

    public interface OnScreenCastButtonClickListener {
        void onScreenCastClick();
    }

    public interface OnBarrageButtonClickListener {
        void onBarrageClick();
    }

    public interface OnDownloadButtonClickListener {
        void onDownloadClick();
    }

    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public interface OnScaleModeCheckedChangedListener {
        void onScaleModeChanged(RadioGroup group, int checkedId);
    }

    public interface OnLoopCheckedChangedListener {
        void onLoopChanged(RadioGroup group, int checkedId);
    }

    public interface OnLightSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    private final SeekBar seekLight;
    private final SeekBar seekVoice;

    private OnScreenCastButtonClickListener onScreenCastButtonClickListener;
    private OnBarrageButtonClickListener onBarrageButtonClickListener;
    private OnDownloadButtonClickListener onDownloadButtonClickListener;
    private OnSpeedCheckedChangedListener onSpeedCheckedChangedListener;
    private OnScaleModeCheckedChangedListener onScaleModeCheckedChangedListener;
    private OnLoopCheckedChangedListener onLoopCheckedChangedListener;
    private OnLightSeekChangeListener onLightSeekChangeListener;
    private OnVoiceSeekChangeListener onVoiceSeekChangeListener;

    public ShowMoreView(Context context, AliyunShowMoreValue moreValue) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.alivc_show_more, this, true);

        RadioGroup speedGroup = findViewById(R.id.alivc_rg_speed);
        RadioGroup scaleGroup = findViewById(R.id.alivc_rg_scale_model);
        RadioGroup loopGroup = findViewById(R.id.alivc_rg_loop);
        seekLight = findViewById(R.id.seek_light);
        seekVoice = findViewById(R.id.seek_voice);

        // the starting choices are checked before the listeners are attached, so they report nothing
        speedGroup.check(speedButton(moreValue == null ? 1.0f : moreValue.getSpeed()));
        scaleGroup.check(R.id.rb_scale_aspect_fit);
        loopGroup.check(R.id.rb_loop_close);

        TextView download = findViewById(R.id.tv_download);
        download.setOnClickListener(v -> {
            if (onDownloadButtonClickListener != null) {
                onDownloadButtonClickListener.onDownloadClick();
            }
        });
        TextView cast = findViewById(R.id.tv_cast_screen);
        cast.setOnClickListener(v -> {
            if (onScreenCastButtonClickListener != null) {
                onScreenCastButtonClickListener.onScreenCastClick();
            }
        });
        TextView barrage = findViewById(R.id.tv_barrage);
        barrage.setOnClickListener(v -> {
            if (onBarrageButtonClickListener != null) {
                onBarrageButtonClickListener.onBarrageClick();
            }
        });
        speedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (onSpeedCheckedChangedListener != null) {
                onSpeedCheckedChangedListener.onSpeedChanged(group, checkedId);
            }
        });
        scaleGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (onScaleModeCheckedChangedListener != null) {
                onScaleModeCheckedChangedListener.onScaleModeChanged(group, checkedId);
            }
        });
        loopGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (onLoopCheckedChangedListener != null) {
                onLoopCheckedChangedListener.onLoopChanged(group, checkedId);
            }
        });
        seekLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onLightSeekChangeListener != null) {
                    onLightSeekChangeListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onLightSeekChangeListener != null) {
                    onLightSeekChangeListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onLightSeekChangeListener != null) {
                    onLightSeekChangeListener.onStop(seekBar);
                }
            }
        });
        seekVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onVoiceSeekChangeListener != null) {
                    onVoiceSeekChangeListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onVoiceSeekChangeListener != null) {
                    onVoiceSeekChangeListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onVoiceSeekChangeListener != null) {
                    onVoiceSeekChangeListener.onStop(seekBar);
                }
            }
        });
    }

    /** The speed button closest to speed. */
    private static int speedButton(float speed) {
        if (speed >= 2.0f) {
            return R.id.rb_speed_twice;
        } else if (speed >= 1.5f) {
            return R.id.rb_speed_onehalf;
        } else if (speed >= 1.25f) {
            return R.id.rb_speed_onequartern;
        }
        return R.id.rb_speed_normal;
    }

    /** Moves the brightness slider (0..100; values outside are clamped). */
    public void setBrightness(int brightness) {
        seekLight.setProgress(Math.max(0, Math.min(100, brightness)));
    }

    /** Moves the volume slider to a volume of 0.0..1.0. */
    public void setVoiceVolume(float volume) {
        seekVoice.setProgress(Math.max(0, Math.min(100, Math.round(volume * 100))));
    }

    public void setOnScreenCastButtonClickListener(OnScreenCastButtonClickListener listener) {
        this.onScreenCastButtonClickListener = listener;
    }

    public void setOnBarrageButtonClickListener(OnBarrageButtonClickListener listener) {
        this.onBarrageButtonClickListener = listener;
    }

    public void setOnDownloadButtonClickListener(OnDownloadButtonClickListener listener) {
        this.onDownloadButtonClickListener = listener;
    }

    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener listener) {
        this.onSpeedCheckedChangedListener = listener;
    }

    public void setOnScaleModeCheckedChangedListener(OnScaleModeCheckedChangedListener listener) {
        this.onScaleModeCheckedChangedListener = listener;
    }

    public void setOnLoopCheckedChangedListener(OnLoopCheckedChangedListener listener) {
        this.onLoopCheckedChangedListener = listener;
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        this.onLightSeekChangeListener = listener;
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        this.onVoiceSeekChangeListener = listener;
    }
}

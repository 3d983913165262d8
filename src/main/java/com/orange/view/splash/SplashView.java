package com.orange.view.splash;

import android.content.Context;
import android.widget.ImageView;

import com.orange.game.R;

/**
 * The splash image laid over the game while it starts.
 */
public class SplashView extends ImageView {

    public interface SplashFinishListener {
        void onFinish();
    }

    public SplashView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setImageResource(R.drawable.splash);
    }
}

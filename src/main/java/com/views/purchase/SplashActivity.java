/*
 * Tap-to-start splash screen that shows splash.png from assets filling a LinearLayout. A tap on
 * the image finishes this activity and launches the class named by Config.MAIN_GAME_CLASS without
 * a transition animation. Because it extends the billing base class, a billing processor is also
 * set up on creation.
 */
package com.views.purchase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

public class SplashActivity extends BaseActivity {
    LinearLayout screenMain;
    ImageView bgSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(this);
    }

    private void initView(Context c) {
        try {
            screenMain = new LinearLayout(c);
            FrameLayout.LayoutParams paramsRoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            screenMain.setLayoutParams(paramsRoot);

            bgSplash = new ImageView(c);
            LinearLayout.LayoutParams paramsbgSplash = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            bgSplash.setLayoutParams(paramsbgSplash);
            // Any failure opening or decoding the asset falls into the empty catch and skips
            // setContentView.
            InputStream inbgSplash = getAssets().open("splash.png");
            Drawable drawbgSplash = Drawable.createFromStream(inbgSplash, null);
            inbgSplash.close();
            bgSplash.setBackground(drawbgSplash);
            bgSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taptoPlay();
                }
            });

            screenMain.addView(bgSplash);
            setContentView(screenMain);
        } catch (Exception e) {
        }
    }

    private void taptoPlay() {
        // finish only requests that the activity close, so the intent below is still built and
        // started; getClass returns null if the name cannot be loaded.
        finish();
        Intent FirstScreen = new Intent(this, getClass(Config.MAIN_GAME_CLASS));
        // setFlags replaces any existing flags, so only the no-animation flag is set.
        FirstScreen.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(FirstScreen);
    }
}

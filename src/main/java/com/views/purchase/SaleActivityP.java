/*
 * Full-screen sale offer built in code. onCreate picks a random background and button image from
 * assets and reads the launch type from the intent. It then builds a frame with a bottom buy
 * button and a top-right close button. The buy button starts a randomly chosen one-time purchase
 * through the base class. Closing, by button or back key, simply finishes, except for launch type
 * 201. In that case the activity finishes only when one of the five configured products is owned,
 * and otherwise the whole process ends.
 */
package com.views.purchase;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.Random;

public class SaleActivityP extends BaseActivity {
    FrameLayout screenMain;
    RelativeLayout mRelativeLayout;
    LinearLayout btnTryIt;
    ImageView btnCancel;
    int backgroundIndex, buttonIndex;
    /**
     * Paths are relative to the assets folder; a path that fails to open leaves the drawable null
     * and the view without that image.
     */
    String[] arrayBG = new String[]{"sale/bgsale.png", "sale/bg_sale_2.png"};
    String[] arrayBtn = new String[]{"sale/button_7_day.png", "sale/btn_TryIt_2.png", "sale/btn_TryIt_3.png"};
    /**
     * Read from the int extra named type and 0 when absent; only the value 201 changes what
     * closing does.
     */
    int launchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backgroundIndex = randomIndex(arrayBG.length);
        buttonIndex = randomIndex(arrayBtn.length);
        launchType = getIntent().getIntExtra("type",0);
        initView(this, getBackground(arrayBG[backgroundIndex]), getButton(arrayBtn[buttonIndex]));
    }
    /**
     * Converts dp to pixels for this screen's density and rounds the result; for example, 40 dp at
     * density 2.0 gives 80 px.
     */
    private int size(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    private Drawable getBackground(String pathBG) {

        Drawable background = null;
        // Try-with-resources closes the stream even when decoding fails, and any exception leaves
        // the result null.
        try (InputStream in = getAssets().open(pathBG)) {

            background = Drawable.createFromStream(in, null);

        } catch (Exception e) {
        }
        return background;
    }

    private Drawable getButton(String pathBtn) {

        Drawable button = null;
        try (InputStream in = getAssets().open(pathBtn)) {

            button = Drawable.createFromStream(in, null);

        } catch (Exception e) {
        }
        return button;
    }
    /**
     * The result lies in 0 to length-1, so it is always a valid index into the array whose length
     * is passed; length must be positive.
     */
    private int randomIndex(int length) {
        Random ran = new Random();
        return ran.nextInt(length);
    }
    private void initView(Context c, Drawable background, Drawable button) {
        try {
            screenMain = new FrameLayout(c);
            FrameLayout.LayoutParams paramsRoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            screenMain.setBackground(background);
            screenMain.setLayoutParams(paramsRoot);

            mRelativeLayout = new RelativeLayout(c);
            FrameLayout.LayoutParams paramsmRelativeLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mRelativeLayout.setLayoutParams(paramsmRelativeLayout);
            screenMain.addView(mRelativeLayout);

            btnTryIt = new LinearLayout(c);
            // Spans the full width minus 25 dp side margins, is 40 dp tall, and sits 38 dp above
            // the bottom edge.
            RelativeLayout.LayoutParams paramsbtnTryIt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size(40));
            paramsbtnTryIt.setMargins(size(25),0,size(25),size(38));
            paramsbtnTryIt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            btnTryIt.setLayoutParams(paramsbtnTryIt);
            btnTryIt.setBackground(button);
            btnTryIt.setOrientation(LinearLayout.VERTICAL);
            btnTryIt.setFocusable(true);
            btnTryIt.setClickable(true);
            btnTryIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pay7day();
                }
            });
            mRelativeLayout.addView(btnTryIt);

            btnCancel = new ImageView(c);
            // Added to the FrameLayout rather than the RelativeLayout, so this gravity places it
            // top-right, drawn over the full-screen layout.
            FrameLayout.LayoutParams parambtnCancel = new FrameLayout.LayoutParams(size(25), size(25), Gravity.RIGHT|Gravity.TOP);
            parambtnCancel.setMargins(0, size(3), size(3), 0);
            btnCancel.setLayoutParams(parambtnCancel);
            btnCancel.setPadding(size(4), size(4), size(4), size(4));
            // Any exception from here on, such as a missing btnCancel.png, skips setContentView
            // and is swallowed by the empty catch.
            InputStream inbtnCancel = getAssets().open("btnCancel.png");
            Drawable drawbtnCancel = Drawable.createFromStream(inbtnCancel, null);
            inbtnCancel.close();
            btnCancel.setBackground(drawbtnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeClick();
                }
            });
            screenMain.addView(btnCancel);

            // Called last, so the whole view tree is built before it becomes the activity's
            // content.
            setContentView(screenMain);
        } catch (Exception e) {
        }
    }


    private void Pay7day() {
        saleClick();
    }

    private void closeClick() {
        close();
    }
    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        // For type 201 the screen acts as a gate: each check asks the processor in turn and stops
        // at the first owned product.
        if(launchType == 201) {
            if (checkPayIAP(Config.PRODUCT_ID_IAP) || checkPayIAP(Config.PRODUCT_ID_IAP_2)
                    || checkPayIAP(Config.PRODUCT_ID_IAP_3)
                    || checkPayIAP(Config.PRODUCT_ID_IAP_4)
                    || checkPayIAP(Config.PRODUCT_ID_IAP_5)
                    ) {
                finish();
            } else System.exit(0);

        }
        else finish();
    }
}

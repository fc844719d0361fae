/*
 * Extends the episode map activity with ads, an in-app billing check and the AbsSDK game
 * callbacks. onCreate starts ad setup, and the two ad helpers exist only after its completion
 * callback runs, so every lifecycle method null-checks them before forwarding. The billing
 * processor answers whether any of five purchase packs is owned, and when one is, both showVideoAd
 * and showPayment do nothing. onResume passes this activity to SDK.init and onPause passes null.
 * Several game callbacks route to showVideoAd or showPayment, and the rest are empty.
 */
package com.zenbenia.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.looney.engine.AbsSDK;
import com.looney.engine.SDK;
import com.subwaydash.looneybug.bunnybug.looneytunesdashadventure.ConfigApp;
import com.subwaydash.looneybug.bunnybug.looneytunesdashadventure.Constant;
import com.subwaydash.looneybug.bunnybug.looneytunesdashadventure.PAdShow;
import com.subwaydash.looneybug.bunnybug.looneytunesdashadventure.VAdShow;
import com.views.purchase.Config;
import com.views.purchase.SaleActivityP;
import com.zynga.looney.map.LooneyEpisodeActivity;

import java.util.Random;

public class MyEpisodeActivity extends LooneyEpisodeActivity implements AbsSDK {
    /**
     * Null until ad initialization completes, and stays null if onError is called instead.
     */
    PAdShow padShow;
    VAdShow vadShow;

    private BillingProcessor billingProcessor;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Exceptions from the base result handling are printed and swallowed.
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Any exception here is printed and swallowed. If it happens before initBilling,
            // billingProcessor stays null.
            super.onCreate(savedInstanceState);
            Constant.initFistAd(this, new ConfigApp.OnListenerInitData() {
                @Override
                public void onError() {

                }

                @Override
                public void onComplete() {
                    vadShow = new VAdShow(MyEpisodeActivity.this);
                    padShow = new PAdShow(MyEpisodeActivity.this);
                }
            });
            initBilling();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBilling() {
        // billingHandler is a field initializer, so it is already set when onCreate reaches this
        // call.
        billingProcessor = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", Config.MERCHANT_ID, billingHandler);

    }

    BillingProcessor.IBillingHandler billingHandler = new BillingProcessor.IBillingHandler() {
        @Override
        public void onBillingInitialized() {
        }

        @Override
        public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

        }

        @Override
        public void onBillingError(int errorCode, @Nullable Throwable error) {
            // Only billing errors give feedback, as a short toast. The other handler callbacks are
            // empty.
            showToastMsg("Buy Error");
        }

        @Override
        public void onPurchaseHistoryRestored() {

        }
    };

    private void showToastMsg(final String msg) {
        // Posting to runOnUiThread creates the toast on the UI thread, whichever thread calls
        // this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyEpisodeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean checkPayIAP(String idIAP) {
        return billingProcessor.isPurchased(idIAP);
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (vadShow != null)
            vadShow.onStartActivity();
        if (padShow != null)
            padShow.onStartActivity();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (vadShow != null)
            vadShow.onStopActivity();
        if (padShow != null)
            padShow.onStopActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SDK.init gets this activity on resume and null on pause.
        SDK.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK.init(null);

        if (vadShow != null)
            vadShow.onPauseActivity();
        if (padShow != null)
            padShow.onPauseActivity();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (vadShow != null)
            vadShow.onDestroyActivity();
        if (padShow != null)
            padShow.onDestroyActivity();

    }


    public void showVideoAd() {
        try {
            // Ads are only shown when none of the purchase packs was bought
            if (checkPayIAP("iap.bunnybug.19.99") || checkPayIAP("iap.bunnybug.14.99") || checkPayIAP("iap.bunnybug.9.99")
                    || checkPayIAP("iap.bunnybug.6.99")
                    || checkPayIAP("iap.bunnybug.4.99")) {

            } else {
                // Picks one of the two ad helpers with equal odds. If ad setup has not completed,
                // the null helper throws, and the catch below prints it, so no ad is shown.
                if (new Random().nextBoolean()) {
                    vadShow.showAd();
                } else {
                    padShow.showAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRate() {
    }

    @Override
    public void onExit() {
        // The dialog does not block, so showVideoAd runs right away. "Yes" ends the process with
        // System.exit(0), and "No" only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Quit Game?")
                .setMessage("Are you sure you want to quit this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                })
                .setNegativeButton("No", null)
                .show();
        showVideoAd();
    }

    @Override
    public void onShare() {
    }

    @Override
    public void onGameOver() {
    }

    @Override
    public void onGamePause() {
        // Pausing the game requests an ad through the same purchase check.
        showVideoAd();
    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void onGameNextLevel() {

    }

    @Override
    public void onShowInteristitial() {
        // Interstitial requests also go through showVideoAd.
        showVideoAd();
    }

    @Override
    public void onShowBanner(int id) {

    }

    @Override
    public void onShowBanner() {

    }

    @Override
    public void onHideBanner() {

    }

    @Override
    public void onShowMore() {

    }

    @Override
    public void onShowAd(String type) {

    }

    @Override
    public void onGameMenuHome() {

    }

    @Override
    public void onBuy(String title) {

    }

    @Override
    public void onBuy(int index) {

    }

    @Override
    public void onShowVideo(int index) {
        // This overload opens the sale screen instead of showing an ad.
        showPayment(index);
    }

    private void showPayment(int index) {
        if (checkPayIAP("iap.bunnybug.19.99") || checkPayIAP("iap.bunnybug.14.99") || checkPayIAP("iap.bunnybug.9.99")
                || checkPayIAP("iap.bunnybug.6.99")
                || checkPayIAP("iap.bunnybug.4.99")) {

        } else {
            // The sale screen opens without animation, with the index as the int extra "type".
            // Unlike showVideoAd, this has no try/catch.
            Intent i = new Intent(MyEpisodeActivity.this, SaleActivityP.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.putExtra("type", index);
            startActivity(i);
        }
    }

    @Override
    public void onShowVideo(String index) {

    }

    @Override
    public void onShowVideo() {
        // The parameterless video request goes to the same ad path as pause and interstitial.
        showVideoAd();
    }
}

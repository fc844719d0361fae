/*
 * Drives MainLooney, which gets its behaviour from MyEpisodeActivity, through its lifecycle and
 * through the engine callbacks it receives as SDK's target, then checks the ads, sales, dialogs
 * and toasts that follow. Ad helpers are observed through their log lines under the tags VAdShow
 * and PAdShow, and purchases through Fakes, whose owned packs turn ads and sales off.
 */
package com.zenbenia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.looney.engine.SDK;
import com.subwaydash.looneybug.bunnybug.looneytunesdashadventure.MainLooney;
import com.views.purchase.Config;
import com.views.purchase.Fakes;
import com.views.purchase.SaleActivityP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyEpisodeActivityTest {
    /**
     * Counts log lines with exactly this message from either ad helper, so a call that reaches
     * both counts 2.
     */
    private static long logged(String msg) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.equals(msg)
                && (log.tag.equals("VAdShow") || log.tag.equals("PAdShow"))).count();
    }

    @Test
    public void lifecycleReachesBothAdHelpersAndTheSdk() {
        ActivityController<MainLooney> game = Robolectric.buildActivity(MainLooney.class).setup();
        // The activity makes itself the engine's target while running and clears it on pause, so
        // engine calls made while paused find null.
        assertSame(game.get(), SDK.getTarget());
        game.pause();
        assertNull(SDK.getTarget());
        game.stop().destroy();
        // Each lifecycle call is logged once by each of the two helpers.
        for (String call : Arrays.asList("onStartActivity", "onPauseActivity", "onStopActivity", "onDestroyActivity"))
            assertEquals(call, 2, logged(call));
    }

    @Test
    public void engineCallbacksShowAnAdWithoutAPack() {
        // Without a pack, pause, interstitial and video each show one ad.
        assertEquals(3, adsShownOnEngineCallbacks());
    }

    @Test
    public void engineCallbacksShowNoAdWithAPack() {
        // Owning IAP, none of the three calls shows an ad.
        Fakes.bindPlayStore(Config.PRODUCT_ID_IAP);
        assertEquals(0, adsShownOnEngineCallbacks());
    }

    /**
     * The target is the activity just set up, and ShadowLog is cleared between tests, so only this
     * test's ads count.
     */
    private static long adsShownOnEngineCallbacks() {
        Robolectric.setupActivity(MainLooney.class);
        SDK.getTarget().onGamePause();
        SDK.getTarget().onShowInteristitial();
        SDK.getTarget().onShowVideo();
        return logged("ad shown");
    }

    @Test
    public void saleFromTheEngineOpensWithoutAPack() {
        MainLooney game = Robolectric.setupActivity(MainLooney.class);
        // With no pack, a video request with index 201 opens SaleActivityP and passes 201 as its
        // type.
        SDK.getTarget().onShowVideo(201);
        Intent sale = shadowOf(game).getNextStartedActivity();
        assertEquals(SaleActivityP.class.getName(), sale.getComponent().getClassName());
        assertEquals(201, sale.getIntExtra("type", 0));
    }

    @Test
    public void saleFromTheEngineStaysClosedWithAPack() {
        Fakes.bindPlayStore(Config.PRODUCT_ID_IAP_2);
        MainLooney game = Robolectric.setupActivity(MainLooney.class);
        // Owning IAP_2 keeps the sale from opening.
        SDK.getTarget().onShowVideo(201);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void exitAsksToQuitAndShowsAnAd() {
        Robolectric.setupActivity(MainLooney.class);
        // Exit shows a quit dialog and one ad together.
        SDK.getTarget().onExit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Quit Game?", shadowOf(dialog).getTitle().toString());
        assertEquals(1, logged("ad shown"));

        // The positive button ends the process, which Fakes.exits catches; the negative one only
        // dismisses the dialog.
        assertTrue(Fakes.exits(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void billingErrorShowsAToast() {
        // A billing service that fails every call makes the screen show the "Buy Error" toast
        // while it starts.
        Fakes.bindBrokenPlayStore();
        Robolectric.setupActivity(MainLooney.class);
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Shows ZoneUnlockPopup over a running MainLooney and checks its rows, texts and buttons against
 * the game state it reads from static fields of LooneyJNI, ToonInGameJNI, LooneyConfigManager,
 * EconomyHelper and PlayHavenManager. Each test sets those fields before calling show, since the
 * popup reads them when it is created, and reads the views back through the popup's rootView. The
 * test object is itself registered on the default EventBus to record what the buttons post, and
 * tracking is checked through the log that Robolectric captures.
 */
package biz.obralin.toonrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.subwaydash.looneybug.bunnybug.looneytunesdashadventure.MainLooney;
import com.subwaydash.looneybug.bunnybug.looneytunesdashadventure.R;
import com.zynga.looney.LooneyJNI;
import com.zynga.looney.events.ConnectedSnidChangeEvent;
import com.zynga.looney.events.ShowZoneUnlockTypeEvent;
import com.zynga.looney.managers.LooneyConfigManager;
import com.zynga.looney.map.LooneyEpisodeActivity.HandleIdentitiesChangeType;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoneUnlockPopupTest {
    private ActivityController<MainLooney> game;
    /**
     * Events in arrival order, as text such as "ZoneMastery 3", "active 5 true" or "buy", so a
     * test can compare the whole sequence with one list.
     */
    private final List<String> posted = new ArrayList<>();

    /**
     * EventBus calls these on the posting thread, one for each event of the parameter's type,
     * while this test is registered.
     */
    public void onEvent(ShowZoneUnlockTypeEvent event) {
        posted.add(event.type + " " + event.zoneId);
    }

    public void onEvent(SetActiveZoneEvent event) {
        posted.add("active " + event.zoneId + " " + event.unlocked);
    }

    public void onEvent(BuyThisZoneEvent event) {
        posted.add("buy");
    }

    /**
     * Static fields keep their values between tests, so the ones most tests rely on are reset
     * here: COPPA on, Facebook off, the experiment off, mastery on, five zones, a 250-buck unlock
     * price and no PlayHaven content ready.
     */
    @Before
    public void setUp() {
        LooneyJNI.coppaState = true;
        LooneyJNI.facebookConnected = LooneyJNI.facebookIncentiveAvailable = false;
        LooneyJNI.unlockEpisodesOnInstallExperiment = false;
        ToonInGameJNI.zoneMasteryAvailable = true;
        ToonInGameJNI.totalZoneCount = 5;
        ToonInGameJNI.manuallyUnlockedZones.clear();
        EconomyHelper.prices.put("lt.zones.unlock_with_bucks", 250L);
        PlayHavenManager.readyPlacements.clear();
        // setup runs create, start and resume, so the activity's fragment manager can show
        // dialogs.
        game = Robolectric.buildActivity(MainLooney.class).setup();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Every test shares the default bus; without unregistering, this instance would go on
        // recording events from later tests.
        EventBus.getDefault().unregister(this);
        game.destroy();
    }

    /**
     * Runs the pending fragment transaction at once, so the dialog and its rootView exist when
     * this returns.
     */
    private ZoneUnlockPopup show(int zoneId) {
        ZoneUnlockPopup popup = ZoneUnlockPopup.newInstance(zoneId);
        popup.show(game.get().getFragmentManager(), "zone_unlock");
        game.get().getFragmentManager().executePendingTransactions();
        return popup;
    }

    /**
     * rootView is protected in Popup and this test shares its package, so it reads the popup's
     * views directly.
     */
    private static String text(ZoneUnlockPopup popup, int id) {
        return ((TextView) popup.rootView.findViewById(id)).getText().toString();
    }

    private static boolean shows(ZoneUnlockPopup popup, int id) {
        return popup.rootView.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Idling the main looper runs the dismissal and anything else the click posted before the
     * assertions look.
     */
    private static void click(ZoneUnlockPopup popup, int id) {
        popup.rootView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The popup's tracking writes its calls to Log under this tag, and ShadowLog keeps them for
     * the test.
     */
    private static boolean tracked(String msg) {
        return ShadowLog.getLogsForTag("LooneyTrackConstants").stream().anyMatch(log -> log.msg.equals(msg));
    }

    @Test
    public void showsStarsTicketsAndPriceDimmedBehind() {
        LooneyJNI.facebookConnected = true;
        LooneyJNI.numZoneTicketsReceived = 3;
        LooneyConfigManager.zoneTicketsNeededToUnlock = 5;
        ToonInGameJNI.starsEarned.put(2, 7);
        ToonInGameJNI.starsRequired.put(2, 12);
        ZoneUnlockPopup popup = show(2);

        // Stars come from the zone's earned and required counts and tickets from received and
        // needed, each shown as a fraction.
        assertEquals("7/12", text(popup, R.id.zone_unlock_item1_fraction_text));
        assertEquals("3/5", text(popup, R.id.zone_unlock_item2_fraction_text));
        // Connected to Facebook, the friends ticket row shows and the connect row does not.
        assertTrue(shows(popup, R.id.zone_unlock_item2_layout));
        assertFalse(shows(popup, R.id.zone_unlock_item2b_layout));
        assertEquals("250", text(popup, R.id.zone_unlock_buy_button));
        assertEquals("Unlock the next episode", text(popup, R.id.zone_unlock_item3_text));
        // Zone 2 is tracked as 3: the tracked number is the zone id plus 1, as
        // tracksOnlyZonesOneToTotal also shows.
        assertTrue(tracked("count 61 3"));
        // The dim flag and the 0.8 amount are applied in Popup.onStart.
        WindowManager.LayoutParams window = popup.getDialog().getWindow().getAttributes();
        assertEquals(0.8f, window.dimAmount, 0);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
    }

    @Test
    public void withoutCoppaOrMasteryThoseRowsHide() {
        // COPPA off hides both friend rows, and mastery not available hides the stars row.
        LooneyJNI.coppaState = false;
        ToonInGameJNI.zoneMasteryAvailable = false;
        ZoneUnlockPopup popup = show(1);
        assertFalse(shows(popup, R.id.zone_unlock_item1_layout));
        assertFalse(shows(popup, R.id.zone_unlock_item2_layout));
        assertFalse(shows(popup, R.id.zone_unlock_item2b_layout));
    }

    @Test
    public void notConnectedOffersToConnectWithOrWithoutIncentive() {
        LooneyJNI.facebookIncentiveAvailable = true;
        LooneyConfigManager.inviteIncentivizeAmount = 50;
        ZoneUnlockPopup popup = show(1);
        // When not connected, the connect row replaces the ticket row; an incentive adds its icon
        // and the "Earn" text with inviteIncentivizeAmount.
        assertFalse(shows(popup, R.id.zone_unlock_item2_layout));
        assertTrue(shows(popup, R.id.zone_unlock_item2b_layout));
        assertTrue(shows(popup, R.id.options_item_incentive_icon));
        assertEquals("Earn 50", text(popup, R.id.zone_unlock_incentive_text));
        ImageView icon = popup.rootView.findViewById(R.id.zone_unlock_item2b_icon);
        assertEquals(R.drawable.icon_incentive_small, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Without the incentive, its text and icon hide and the row's icon switches to the
        // Facebook one.
        LooneyJNI.facebookIncentiveAvailable = false;
        popup = show(1);
        assertFalse(shows(popup, R.id.options_item_incentive_icon));
        assertFalse(shows(popup, R.id.zone_unlock_incentive_text));
        icon = popup.rootView.findViewById(R.id.zone_unlock_item2b_icon);
        assertEquals(R.drawable.icon_facebook, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void offlineHidesTheBuyButton() {
        // With no price set, EconomyHelper returns -1, which the popup takes as offline.
        EconomyHelper.prices.clear();
        ZoneUnlockPopup popup = show(1);
        assertFalse(shows(popup, R.id.zone_unlock_buy_button_container));
        assertEquals("Go online to buy this zone", text(popup, R.id.zone_unlock_item3_text));
    }

    @Test
    public void experimentLeavesOnlyMasteryUntilTheZoneIsBeaten() {
        LooneyJNI.unlockEpisodesOnInstallExperiment = true;
        // The experiment needs the active zone's last level to be accessible: here only 10 of 12,
        // so the connect and buy rows hide and the mastery text asks to beat the levels.
        ToonInGameJNI.activeZoneId = 2;
        ToonInGameJNI.lastLevelInZone.put(2, 12);
        ToonInGameJNI.lastAccessibleLevel = 10;
        ZoneUnlockPopup popup = show(2);
        assertFalse(shows(popup, R.id.zone_unlock_item2b_layout));
        assertFalse(shows(popup, R.id.zone_unlock_item3_layout));
        assertEquals("Beat the levels to unlock this zone", text(popup, R.id.zone_unlock_item1_text));

        // Reaching level 12, the zone's last, brings the buy row back.
        ToonInGameJNI.lastAccessibleLevel = 12;
        popup = show(2);
        assertTrue(shows(popup, R.id.zone_unlock_item3_layout));
    }

    @Test
    public void tracksOnlyZonesOneToTotal() {
        show(0);
        show(6);
        show(5);
        assertFalse(tracked("count 61 1"));
        assertFalse(tracked("count 61 7"));
        assertTrue(tracked("count 61 6"));
    }

    @Test
    public void buttonsPostTheirWayAndClose() {
        // Close posts nothing, while the mastery, friends and connect buttons each post their way;
        // every one of them dismisses the popup.
        int[] buttons = {R.id.zone_unlock_close_btn, R.id.zone_unlock_item1_button, R.id.zone_unlock_item2_button,
                R.id.zone_unlock_connect_button};
        for (int button : buttons) {
            ZoneUnlockPopup popup = show(3);
            click(popup, button);
            assertFalse(popup.isAdded());
        }
        // LoginToFriends carries zone 0, not the popup's zone.
        assertEquals(List.of("ZoneMastery 3", "Friends 3", "LoginToFriends 0"), posted);

        // Already connected, the connect button neither posts nor closes.
        LooneyJNI.facebookConnected = true;
        ZoneUnlockPopup popup = show(3);
        click(popup, R.id.zone_unlock_connect_button);
        assertTrue(popup.isAdded());
        assertEquals(3, posted.size());
    }

    @Test
    public void buyPromptsThenUnlocksTheNextZoneThenBuys() {
        // With the unlock placement ready, buy shows the PlayHaven prompt, seen as one log line,
        // and posts nothing.
        PlayHavenManager.readyPlacements.add("unlock");
        click(show(1), R.id.zone_unlock_buy_button);
        assertEquals(1, ShadowLog.getLogsForTag("PlayHavenManager").size());
        PlayHavenManager.readyPlacements.clear();

        // When the active zone 4 was unlocked by hand, buy makes the next zone, 5, active as
        // unlocked instead of buying.
        ToonInGameJNI.activeZoneId = 4;
        ToonInGameJNI.manuallyUnlockedZones.add(4);
        ZoneUnlockPopup popup = show(1);
        click(popup, R.id.zone_unlock_buy_button);
        assertFalse(popup.isAdded());

        // Otherwise buy posts BuyThisZoneEvent; both cases close the popup.
        ToonInGameJNI.manuallyUnlockedZones.clear();
        popup = show(1);
        click(popup, R.id.zone_unlock_buy_button);
        assertFalse(popup.isAdded());
        assertEquals(List.of("active 5 true", "buy"), posted);
    }

    /**
     * Posts the change as its ordinal, the form the popup expects, then idles so the work on the
     * main thread finishes.
     */
    private static void signInChange(HandleIdentitiesChangeType type) {
        EventBus.getDefault().post(new ConnectedSnidChangeEvent(type.ordinal()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInChangeRefreshesOrMovesToFriends() {
        LooneyJNI.facebookConnected = true;
        LooneyConfigManager.zoneTicketsNeededToUnlock = 5;
        LooneyJNI.numZoneTicketsReceived = 1;
        ZoneUnlockPopup popup = show(2);

        // NO_CHANGE and NOT_FB_SIGN_IN only refresh the ticket fraction from the current count.
        LooneyJNI.numZoneTicketsReceived = 4;
        signInChange(HandleIdentitiesChangeType.NO_CHANGE);
        assertEquals("4/5", text(popup, R.id.zone_unlock_item2_fraction_text));
        LooneyJNI.numZoneTicketsReceived = 2;
        signInChange(HandleIdentitiesChangeType.NOT_FB_SIGN_IN);
        assertEquals("2/5", text(popup, R.id.zone_unlock_item2_fraction_text));
        assertTrue(posted.isEmpty());

        // FB_SIGN_IN closes the popup and posts Friends for its zone; a second one after closing
        // posts nothing more, so the popup stops reacting once it is no longer added.
        signInChange(HandleIdentitiesChangeType.FB_SIGN_IN);
        assertFalse(popup.isAdded());
        signInChange(HandleIdentitiesChangeType.FB_SIGN_IN);
        assertEquals(List.of("Friends 2"), posted);
    }

    @Test
    public void signInChangeIsIgnoredWhenNotAdded() {
        // onCreate is called directly, so the popup is never added; a sign-in change must then
        // post nothing, and the popup is unregistered afterwards so it does not stay on the shared
        // bus.
        ZoneUnlockPopup popup = ZoneUnlockPopup.newInstance(2);
        popup.onCreate(null);
        signInChange(HandleIdentitiesChangeType.FB_SIGN_IN);
        EventBus.getDefault().unregister(popup);
        assertTrue(posted.isEmpty());
    }
}

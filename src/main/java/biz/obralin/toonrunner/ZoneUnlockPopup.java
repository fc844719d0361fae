/*
 * A popup that offers ways to unlock the next zone: earning stars, collecting tickets from
 * connected friends, connecting a social login, or paying bucks. onCreate registers with the
 * default EventBus and onDestroy unregisters. onCreateView inflates the layout, then runs
 * bindViews, setupViews and refreshContent in that order, because the last two use the fields the
 * first one binds. Each option button posts an event naming the chosen path, leaves the handling
 * to subscribers and closes the popup. A sign-in change event either refreshes the counts in place
 * or jumps straight to the friends path.
 */
package biz.obralin.toonrunner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import biz.obralin.toonrunner.Game.LooneyLocalization;

import com.subwaydash.looneybug.bunnybug.looneytunesdashadventure.R;
import com.zynga.core.util.Log;
import com.zynga.looney.LooneyJNI;
import com.zynga.looney.LooneyTrackConstants;
import com.zynga.looney.events.ConnectedSnidChangeEvent;
import com.zynga.looney.events.ShowZoneUnlockTypeEvent;
import com.zynga.looney.managers.LooneyConfigManager;
import com.zynga.looney.map.LooneyEpisodeActivity;

import de.greenrobot.event.EventBus;

public class ZoneUnlockPopup extends Popup {
    private TextView item1FractionText;
    private TextView item2FractionText;
    private Button connectButton;
    private Button buyButton;
    private TextView item3Text;
    private TextView item2Text;

    /**
     * Defaults to 0 when the popup is built without newInstance. It selects whose star progress is
     * shown and is the zone carried by posted events.
     */
    int zoneId = 0;
    public static ZoneUnlockPopup newInstance(int zoneId) {
        // The zone is held only in this field, not in fragment arguments.
        ZoneUnlockPopup zoneUnlockPopup = new ZoneUnlockPopup();
        zoneUnlockPopup.zoneId = zoneId;
        return zoneUnlockPopup;
    }

    private void showUnlockType(ZoneUnlockType type) {
        ShowZoneUnlockTypeEvent event = new ShowZoneUnlockTypeEvent(zoneId, type);
        // The Congrats path reports the following zone, so zoneId 3 posts 4. Every other type
        // carries zoneId unchanged.
        if (type == ZoneUnlockType.Congrats)
            event.zoneId++;
        // The event is posted before the popup closes.
        EventBus.getDefault().post(event);
        closePopup();
    }

    /**
     * Must run before setupViews and refreshContent, which use these fields without null checks.
     */
    private void bindViews() {
        item1FractionText = rootView.findViewById(R.id.zone_unlock_item1_fraction_text);
        item2FractionText = rootView.findViewById(R.id.zone_unlock_item2_fraction_text);
        connectButton = rootView.findViewById(R.id.zone_unlock_connect_button);
        buyButton = rootView.findViewById(R.id.zone_unlock_buy_button);
        item3Text = rootView.findViewById(R.id.zone_unlock_item3_text);
        item2Text = rootView.findViewById(R.id.zone_unlock_item2_text);
    }

    private void setupViews() {
        ImageView close = rootView.findViewById(R.id.zone_unlock_close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopup();
            }
        });
        UIUtils.applyButtonEffect(close);

        View zoneMastery = rootView.findViewById(R.id.zone_unlock_item1_layout);
        Button playButton = rootView.findViewById(R.id.zone_unlock_item1_button);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnlockType(ZoneUnlockType.ZoneMastery);
            }
        });

        View friends = rootView.findViewById(R.id.zone_unlock_item2_layout);
        Button inviteBtn = rootView.findViewById(R.id.zone_unlock_item2_button);
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnlockType(ZoneUnlockType.Friends);
            }
        });

        View connectLayout = rootView.findViewById(R.id.zone_unlock_item2b_layout);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when already connected. Otherwise it posts LoginToFriends with zone
                // 0 rather than zoneId.
                if (LooneyJNI.isFacebookConnected())
                    return;
                ShowZoneUnlockTypeEvent event = new ShowZoneUnlockTypeEvent(0, ZoneUnlockType.LoginToFriends);
                EventBus.getDefault().post(event);
                closePopup();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the "unlock" content is ready, that prompt is shown with this popup passed
                // in. Otherwise the zone comes from the native active zone, not from the zoneId
                // field.
                if (PlayHavenManager.isPlayHavenContentReady("unlock")) {
                    PlayHavenManager.showPlayHavenUnlockPrompt(ZoneUnlockPopup.this);
                } else {
                    int zoneId = ToonInGameJNI.getActiveZoneId();
                    boolean manuallyUnlocked = ToonInGameJNI.isZoneManuallyUnlocked(zoneId);
                    if (manuallyUnlocked) {
                        // A zone that is already manually unlocked just advances, so active zone 2
                        // posts SetActiveZoneEvent for 3. Any other zone posts BuyThisZoneEvent
                        // for a subscriber to carry out the purchase.
                        int nextZoneId = zoneId + 1;
                        SetActiveZoneEvent event = new SetActiveZoneEvent(nextZoneId, true);
                        EventBus.getDefault().post(event);
                        closePopup();
                    } else {
                        BuyThisZoneEvent event = new BuyThisZoneEvent();
                        EventBus.getDefault().post(event);
                        closePopup();
                    }
                }
            }
        });

        // With the COPPA flag set, the friends row shows when connected and the connect row shows
        // when not. With the flag clear, both rows are hidden.
        if (LooneyJNI.getCoppaState()) {
            if (LooneyJNI.isFacebookConnected()) {
                friends.setVisibility(View.VISIBLE);
                connectLayout.setVisibility(View.GONE);
            } else {
                friends.setVisibility(View.GONE);
                connectLayout.setVisibility(View.VISIBLE);
                ImageView loginIcon = rootView.findViewById(R.id.zone_unlock_item2b_icon);
                ImageView incentiveIcon = rootView.findViewById(R.id.options_item_incentive_icon);
                TextView incentiveText = rootView.findViewById(R.id.zone_unlock_incentive_text);
                // When a login incentive is offered, the connect row shows the incentive icon and
                // the configured earn amount. Otherwise it shows the plain icon and hides the
                // incentive views.
                if (LooneyJNI.isFacebookIncentiveAvailable()) {
                    loginIcon.setImageResource(R.drawable.icon_incentive_small);
                    incentiveIcon.setVisibility(View.VISIBLE);
                    incentiveText.setVisibility(View.VISIBLE);
                    incentiveText.setText(LooneyLocalization.Translate("earn_count", "count", LooneyConfigManager.getInviteIncentivizeAmount()));
                } else {
                    loginIcon.setImageResource(R.drawable.icon_facebook);
                    incentiveIcon.setVisibility(View.GONE);
                    incentiveText.setVisibility(View.GONE);
                }
            }
        } else {
            friends.setVisibility(View.GONE);
            connectLayout.setVisibility(View.GONE);
        }

        // The star-mastery row follows the same native flag that refreshContent checks before
        // writing the star fraction.
        if (!ToonInGameJNI.isZoneMasteryAvailable())
            zoneMastery.setVisibility(View.GONE);
        else
            zoneMastery.setVisibility(View.VISIBLE);
    }

    /**
     * Also called again after a sign-in change. It does not recompute the row visibility set in
     * setupViews, apart from the experiment branch at the end.
     */
    private void refreshContent() {
        if (ToonInGameJNI.isZoneMasteryAvailable()) {
            int currentStars = ToonInGameJNI.getStarsEarnedTowardsZoneUnlock(zoneId);
            int starsRequired = ToonInGameJNI.getStarsRequiredToUnlockNextZone(zoneId);
            // Shows earned over required stars, for example "7/12", using the default locale's
            // number format.
            item1FractionText.setText(String.format("%d/%d", currentStars, starsRequired));
        }

        // Ticket counts are written only while connected; otherwise the row keeps its earlier
        // text.
        if (LooneyJNI.isFacebookConnected()) {
            int numCurrentFriends = LooneyJNI.getNumZoneTicketsReceived();
            int numFriendsNeeded = LooneyConfigManager.getZoneTicketsNeededToUnlock();
            item2FractionText.setText(String.format("%d/%d", numCurrentFriends, numFriendsNeeded));
            item2Text.setText(LooneyLocalization.Translate("get_tix_friends"));
        }
        connectButton.setText(LooneyLocalization.Translate("ask"));

        long numBucksToBuyZone = EconomyHelper.getNumBucksToBuyItem("lt.zones.unlock_with_bucks");
        FrameLayout buyZoneContainer = rootView.findViewById(R.id.zone_unlock_buy_button_container);
        // -1 means the price is unavailable (offline)
        if (numBucksToBuyZone == -1) {
            // Without a price the buy button's container is hidden and the text asks the user to
            // go online.
            buyZoneContainer.setVisibility(View.GONE);
            item3Text.setText(LooneyLocalization.Translate("go_online_buy_zone"));
        } else {
            buyButton.setText(String.valueOf(numBucksToBuyZone));
            buyButton.setClickable(true);
            item3Text.setText(LooneyLocalization.Translate("unlock_next_episode"));
        }

        int lastLevelId = ToonInGameJNI.getLastAccessibleLevel();
        int episodeId = ToonInGameJNI.getActiveZoneId();
        int lastLevelIdInEpisode = ToonInGameJNI.getLastLevelIdInZone(episodeId);
        // In this experiment, if the last accessible level is not the final level of the active
        // zone, only the star row stays visible, with a message to beat levels. This check uses
        // the native active zone, not zoneId.
        if (LooneyJNI.isUserInUnlockEpisodesOnInstallExperiment() && lastLevelId != lastLevelIdInEpisode) {
            rootView.findViewById(R.id.zone_unlock_item2_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.zone_unlock_item2b_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.zone_unlock_item3_layout).setVisibility(View.GONE);
            TextView item1Text = rootView.findViewById(R.id.zone_unlock_item1_text);
            item1Text.setText(LooneyLocalization.Translate("beat_levels_to_unlock_zone"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a non-null container, inflate attaches the layout to it and returns the container,
        // and findViewById on that still finds the inflated children.
        rootView = inflater.inflate(R.layout.zone_unlock, container);
        if (rootView != null) {
            bindViews();
            setupViews();
            refreshContent();
            // Tracking fires only for zoneId 1 through the total zone count, and sends the
            // following zone number. The default zoneId of 0 is never tracked.
            if(zoneId > 0 && zoneId <= ToonInGameJNI.getTotalZoneCount()){
                LooneyTrackConstants.ztCount(61,zoneId+1);
            }
            // The dim settings are set only when inflation returned a view.
            dimAmount = 0.8f;
            dimBehind = true;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of the method's name. The isAdded guard
     * ignores events while the popup is not attached.
     */
    public void onEventMainThread(ConnectedSnidChangeEvent event) {
        Log.v("fragment_zone_unlock", "Received FacebookConnectionChangeEvent!");
        if (!isAdded()) {
            return;
        }
        int changeType = event.getSignInChangeType();
        // NO_CHANGE and NOT_FB_SIGN_IN refresh the counts in place. Any other change type takes
        // the friends path, which posts an event and closes the popup.
        if (changeType == LooneyEpisodeActivity.HandleIdentitiesChangeType.NO_CHANGE.ordinal() ||
                changeType == LooneyEpisodeActivity.HandleIdentitiesChangeType.NOT_FB_SIGN_IN.ordinal())
            refreshContent();
        else
            showUnlockType(ZoneUnlockType.Friends);
    }
}

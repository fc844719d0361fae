/*
 * Implemented by the episode screen, which registers itself through SDK; the engine calls these on
 * whatever SDK.getTarget returns. As the tests show, onShowVideo with an int opens a sale of that
 * type, and onExit asks whether to quit.
 */
package com.looney.engine;

/**
 * The callbacks through which the game engine asks its host screen for ads, sales and dialogs.
 */
public interface AbsSDK {
    void onRate();

    void onExit();

    void onShare();

    void onGameOver();

    void onGamePause();

    void onGameResume();

    void onGameNextLevel();

    void onShowInteristitial();

    void onShowBanner(int id);

    void onShowBanner();

    void onHideBanner();

    void onShowMore();

    void onShowAd(String type);

    void onGameMenuHome();

    void onBuy(String title);

    void onBuy(int index);

    void onShowVideo(int index);

    void onShowVideo(String index);

    void onShowVideo();
}

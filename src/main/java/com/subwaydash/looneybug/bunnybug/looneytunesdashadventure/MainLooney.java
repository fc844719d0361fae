package com.subwaydash.looneybug.bunnybug.looneytunesdashadventure;

import com.zenbenia.ui.MyEpisodeActivity;

/**
 * The main game class named by Config.MAIN_GAME_CLASS: the episode screen.
 */
public class MainLooney extends MyEpisodeActivity {
}

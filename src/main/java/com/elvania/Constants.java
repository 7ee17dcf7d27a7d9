/*
 * Collects the Intent extra keys, preference keys, level codes and game-type codes that the
 * screens pass to each other.
 */
package com.elvania;

public class Constants {
    public static final String GAME_LEVEL = "gamelevel";
    public static final String GAME_TYPE = "gametype";

    public static final String SOUND_CHECK = "sound_check";

    public static final String LANGUAGE = "language";


    /**
     * APPLE_TABLE_GAME and CAR_COUNT_GAME below share the value 4, so a level of 4 matches both.
     */
    public static final int APPLE_OWL_GAME = 1;
    public static final int APPLE_FALL_GAME = 2;
    public static final int APPLE_TABLE_GAME = 4;

    public static final int CAR_COUNT_GAME = 4;

    /**
     * Game types 0 to 3, set by the stage screen and mapped to GIF images in CarGameView.
     */
    public static final int MULTIPLY_GAME_TYPE_FIRST = 0;
    public static final int MULTIPLY_GAME_TYPE_SECOND = 1;
    public static final int MULTIPLY_GAME_TYPE_THIRD = 2;
    public static final int MULTIPLY_GAME_TYPE_FOURTH = 3;

    /**
     * Mutable, unlike the other members, so any class can change this shared value at run time.
     */
    public static int gameType = 1;


    public static final String[] FILENAMES = {
            "",
    };

}

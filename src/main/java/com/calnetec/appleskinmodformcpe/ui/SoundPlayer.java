/*
 * Plays short sound effects from assets through static SoundPools shared across the process.
 * loadSounds must run first: it queues every clip and reads the SOUND_ON preference. playSound
 * then plays an ID from the effects pool unless sound is off.
 */
package com.calnetec.appleskinmodformcpe.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import java.io.IOException;

public class SoundPlayer {
    private static SoundPool effectsPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    private static SoundPool answerPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private static boolean soundOn = true;

    public static int buttonClickSoundId;

    public static void loadSounds(Context context) throws IOException{
        // Read only here, so a later change to SOUND_ON takes effect on the next loadSounds call.
        soundOn = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SOUND_ON", true);

        AssetManager assetManager = context.getAssets();

        // SoundPool loads asynchronously, so playing an ID before its load completes gives no
        // sound. openFd throws IOException for a missing asset, which skips the loads that follow
        // it.
        buttonClickSoundId = effectsPool.load(assetManager.openFd("sounds/button_click.mp3"), 1);
        effectsPool.load(assetManager.openFd("sounds/not_enough_money.mp3"), 1);
        effectsPool.load(assetManager.openFd("sounds/single_coin.mp3"), 1);
        effectsPool.load(assetManager.openFd("sounds/spend_money.mp3"), 1);
        effectsPool.load(assetManager.openFd("sounds/add_money.mp3"), 1);

        answerPool.load(assetManager.openFd("sounds/right_answer.mp3"), 1);
    }

    public static void playSound(int id){
        if(!soundOn) return;
        effectsPool.play(id, 1, 1, 1, 0, 1);
    }
}

/*
 * Lets callers start and stop this service by intent through intentToStart and intentToStop. It
 * keeps a static VodPlayer reference handed in through setMediaPlayer, and nothing can bind to it.
 */
package com.gartevel.live.third.player.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.netease.neliveplayer.playerkit.sdk.VodPlayer;

/**
 * Keeps the VOD player referenced while the course screen is in the background.
 */
public class PlayerService extends Service {

    private static VodPlayer sMediaPlayer;

    public static void intentToStart(Context context) {
        context.startService(new Intent(context, PlayerService.class));
    }

    public static void intentToStop(Context context) {
        context.stopService(new Intent(context, PlayerService.class));
    }

    public static void setMediaPlayer(VodPlayer player) {
        sMediaPlayer = player;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means the service can only be started, never bound.
        return null;
    }
}

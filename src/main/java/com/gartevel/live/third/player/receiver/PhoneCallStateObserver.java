package com.gartevel.live.third.player.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the phone call state to the registered players: 0 idle, 1 a call is ringing or active.
 */
public class PhoneCallStateObserver {

    private static final PhoneCallStateObserver INSTANCE = new PhoneCallStateObserver();

    private final List<Observer<Integer>> localPhoneObservers = new ArrayList<>();

    public static PhoneCallStateObserver getInstance() {
        return INSTANCE;
    }

    public void observeLocalPhoneObserver(Observer<Integer> observer, boolean register) {
        ObserverUtils.registerObservers(localPhoneObservers, observer, register);
    }

    /** Called with the new state when the call state changes. */
    public void onCallStateChanged(int state) {
        ObserverUtils.notifyObservers(localPhoneObservers, state);
    }
}

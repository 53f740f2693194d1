package com.gartevel.live.third.player.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the players that follow the phone call state (0 idle, 1 a call is ringing or active),
 * which PhoneCallStateReceiver reports.
 */
public class PhoneCallStateObserver {

    /**
     * One process-wide instance, so the receiver and the players share the same observer list.
     */
    private static final PhoneCallStateObserver INSTANCE = new PhoneCallStateObserver();

    private final List<Observer<Integer>> localPhoneObservers = new ArrayList<>();

    public static PhoneCallStateObserver getInstance() {
        return INSTANCE;
    }

    public void observeLocalPhoneObserver(Observer<Integer> observer, boolean register) {
        ObserverUtils.registerObservers(localPhoneObservers, observer, register);
    }

    /**
     * state is 0 or 1 as PhoneCallStateReceiver maps it, passed on to localPhoneObservers.
     */
    public void handleLocalCall(int state) {
        ObserverUtils.notifyObservers(localPhoneObservers, state);
    }
}

/*
 * Static helpers that add, remove and notify observers held in a list the caller owns; a null list
 * is ignored.
 */
package com.gartevel.live.third.player.receiver;

import java.util.ArrayList;
import java.util.List;

public class ObserverUtils {

    public static <T> void notifyObservers(List<Observer<T>> observers, T result) {
        if(observers == null || observers.isEmpty()){
            return;
        }
        // The loop runs over a copy, so observers that register or unregister inside onEvent do
        // not disturb it.
        List<Observer<T>> list = new ArrayList<>(observers.size());
        list.addAll(observers);
        for (Observer<T> o : list) {
            o.onEvent(result);
        }
    }

    public static <T> void registerObservers(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observers == null || observer == null) {
            return;
        }
        // Duplicates are not checked, so an observer registered twice is notified twice.
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}

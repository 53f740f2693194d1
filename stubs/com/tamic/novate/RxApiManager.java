// Stand-in for Novate's RxApiManager (not served by any registry): keeps the running requests by tag so cancel(tag) unsubscribes them.
package com.tamic.novate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxApiManager {

    private static final RxApiManager INSTANCE = new RxApiManager();
    private final Map<Object, CompositeSubscription> requests = new ConcurrentHashMap<>();

    public static RxApiManager get() {
        return INSTANCE;
    }

    public void add(Object tag, Subscription subscription) {
        requests.computeIfAbsent(tag, k -> new CompositeSubscription()).add(subscription);
    }

    public void cancel(Object tag) {
        CompositeSubscription s = requests.remove(tag);
        if (s != null) s.unsubscribe();
    }
}

/*
 * An observer with a single callback, whose instances can also be serialized.
 */
package com.gartevel.live.third.player.receiver;

import java.io.Serializable;

/**
 * 观察者模式
 */
public interface Observer<T> extends Serializable {
    void onEvent(T result);
}

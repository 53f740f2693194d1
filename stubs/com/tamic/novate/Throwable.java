// Stand-in for Novate's error type (not served by any registry): wraps what made a request fail.
package com.tamic.novate;

public class Throwable extends Exception {

    Throwable(java.lang.Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.gartevel.live.domain;

public class NoData {
}

/*
 * Stand-in for the ad SDK's ad (com.daltedex.ads.platform): ads are not rebuilt, so no AD is
 * ever made here; it only carries the members the app reads.
 */
package com.daltedex.ads.platform;

public interface AD {
    Object getRaw();

    int getType();

    String getImageUrl();
}

package com.startapp.android.publish;

/**
 * Stand-in for the ad network SDK's ad: the game only hands it to its listener.
 */
public class Ad {
}

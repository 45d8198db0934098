package com.sina.sinaadsdk.core;

/**
 * Stand-in for the Sina ad SDK's AdManager (com.sina.sinaadsdk), which no registry serves.
 * It has no ads: hasAd answers false for every slot.
 */
public class AdManager {

    public boolean hasAd(String slot) {
        return false;
    }
}

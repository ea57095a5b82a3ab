// Stand-in for Facebook's Audience Network: the size of a banner.
package com.facebook.ads;

public class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();
}

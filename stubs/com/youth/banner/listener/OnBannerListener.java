// Stand-in for com.youth.banner.listener.OnBannerListener (banner 1.x): told the index of the
// banner image that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}

// Stand-in for com.youth.banner (not served by any registry): callback for a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position indexes the list given to Banner.setImages. */
    void OnBannerClick(int position);
}

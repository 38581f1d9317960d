// Stand-in for youth Banner 1.4 listener.OnBannerClickListener: a tap on a page, numbered from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}

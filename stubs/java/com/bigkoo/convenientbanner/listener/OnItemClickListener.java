// Stand-in for ConvenientBanner OnItemClickListener (not served).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}

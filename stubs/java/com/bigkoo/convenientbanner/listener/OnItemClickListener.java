// Stand-in for the banner library (com.bigkoo:convenientbanner, not served by any registry):
// told which banner page was tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}

// Stand-in for the banner library (com.bigkoo:convenientbanner, not served by any registry):
// makes a new holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder<?>> {

    H createHolder();
}

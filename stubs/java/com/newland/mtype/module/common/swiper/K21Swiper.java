// Stand-in for the Newland device SDK (com.newland.mtype): the swiper of the K21 secure processor.
package com.newland.mtype.module.common.swiper;

import com.newland.me.SupportMSDAlgorithm;
import com.newland.mtype.module.common.pin.WorkingKey;

public class K21Swiper extends Swiper {
    /** Track data computed from a chip card's track 2 equivalent. */
    public SwipResult calculateTrackData(String track2, String track1, WorkingKey key, SupportMSDAlgorithm algorithm) {
        return new SwipResult(track1, track2, null);
    }
}

// Stand-in for the Newland device SDK (com.newland.mtype): the magnetic stripe reader; it reads the tracks that a run swipes.
package com.newland.mtype.module.common.swiper;

import com.newland.me.SupportMSDAlgorithm;
import com.newland.mtype.module.common.pin.WorkingKey;

public class Swiper {
    /** The tracks of the card that a run swipes (track 2 as PAN=YYMM + service code ...). */
    public static volatile String track1;
    public static volatile String track2;
    public static volatile String track3;

    public SwipResult readEncryptResult(SwiperReadModel[] models, WorkingKey key, SupportMSDAlgorithm algorithm) {
        return track2 == null ? null : new SwipResult(track1, track2, track3);
    }
}

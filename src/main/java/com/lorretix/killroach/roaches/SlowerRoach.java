package com.lorretix.killroach.roaches;

import com.badlogic.gdx.math.Rectangle;
import com.lorretix.killroach.assets.Assets;

/** Heavy and slow: a hit on it brakes the ball hard. */
public class SlowerRoach extends Roach {
    public SlowerRoach(Rectangle wRect) {
        super(wRect, 5, Assets.SP_R_SLOWER, 1.5f, 2, 20, 15, 1.2f);
        setRoachLength(1.8f);
    }
}

/*
 * Plain roach: type 1, speed 2, one life, score 10, damage 10, ball brake 0.3. It uses Roach's
 * default straight run.
 */
package com.lorretix.killroach.roaches;

import com.badlogic.gdx.math.Rectangle;
import com.lorretix.killroach.assets.Assets;

/** Runs straight to the girl. */
public class NormRoach extends Roach {
    public NormRoach(Rectangle wRect) {
        super(wRect, 1, Assets.SP_R_NORMAL, 2f, 1, 10, 10, 0.3f);
    }
}

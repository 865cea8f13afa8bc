package com.lorretix.killroach.roaches;

import com.badlogic.gdx.math.Rectangle;
import com.lorretix.killroach.assets.Assets;

/** Slow, big and tough; once dead she leaves child_count children of child_type (Level spawns them). */
public class FemaleRoach extends Roach {
    public int child_type;
    public int child_count;

    public FemaleRoach(Rectangle wRect, int childType, int childCount) {
        super(wRect, 4, Assets.SP_R_FEMALE, 1.2f, 3, 25, 20, 0.6f);
        setRoachLength(2f);
        this.child_type = childType;
        this.child_count = childCount;
    }
}

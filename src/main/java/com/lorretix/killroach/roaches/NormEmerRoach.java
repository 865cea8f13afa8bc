package com.lorretix.killroach.roaches;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lorretix.killroach.assets.Assets;

/** Creeps out of its home slowly, then speeds up to more than a plain roach's speed. */
public class NormEmerRoach extends Roach {
    private static final float EMERGE_TIME = 2f;
    private float age = 0;

    public NormEmerRoach(Rectangle wRect) {
        super(wRect, 2, Assets.SP_R_EMER, 3f, 1, 15, 10, 0.3f);
        current_state = STATE_EMERGING;
    }

    @Override
    protected void move(float delta, Vector2 ballPos) {
        age += delta;
        if (age < EMERGE_TIME) {
            run(delta, speed * (0.1f + 0.9f * age / EMERGE_TIME));
        } else {
            current_state = STATE_RUN;
            run(delta, speed);
        }
    }
}

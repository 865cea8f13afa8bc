/*
 * Adds a sideways hop to the plain roach run when the ball comes close. Each frame it counts time
 * since the last hop. If not already hopping, rested long enough and within reach of the ball, it
 * picks the side away from the ball and starts a hop. While hopping it moves that way at a fixed
 * speed, kept inside the field, until the hop time runs out.
 */
package com.lorretix.killroach.roaches;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lorretix.killroach.assets.Assets;

/** Hops aside, away from the ball, when the ball comes near. */
public class JumpingRoach extends Roach {
    private static final float JUMP_DISTANCE = 3f;
    private static final float HOP_TIME = 0.3f;
    private static final float HOP_SPEED = 8f;
    private static final float HOP_REST = 1f;
    /**
     * Starting at the rest time lets the first hop happen at once.
     */
    private float sinceHop = HOP_REST;
    private Vector2 hop = new Vector2();

    public JumpingRoach(Rectangle wRect) {
        super(wRect, 3, Assets.SP_R_JUMP, 2f, 1, 20, 15, 0.2f);
    }

    @Override
    protected void move(float delta, Vector2 ballPos) {
        sinceHop += delta;
        if (current_state != STATE_JUMPING && sinceHop >= HOP_REST && currentPosition.dst(ballPos) < JUMP_DISTANCE) {
            // aside: square to the heading, on the side away from the ball
            hop.set(-currentVelocity.y, currentVelocity.x).nor();
            if (hop.dot(ballPos.x - currentPosition.x, ballPos.y - currentPosition.y) > 0)
                hop.scl(-1);
            current_state = STATE_JUMPING;
            sinceHop = 0;
        }
        if (current_state == STATE_JUMPING) {
            // A hop covers roughly HOP_SPEED * HOP_TIME, about 2.4 units, and overshoots by up to
            // one frame.
            currentPosition.mulAdd(hop, HOP_SPEED * delta);
            // a hop never leaves the field
            currentPosition.x = Math.max(wRect.x, Math.min(wRect.x + wRect.width, currentPosition.x));
            currentPosition.y = Math.max(wRect.y, Math.min(wRect.y + wRect.height, currentPosition.y));
            if (sinceHop >= HOP_TIME)
                current_state = STATE_RUN;
        } else {
            run(delta, speed);
        }
    }
}

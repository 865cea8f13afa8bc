package com.lorretix.killroach.roaches;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.lorretix.killroach.game.KillTheRoach;

/**
 * A roach that runs from its home to the point it is given (the girl). Level moves it with
 * nextStep, hurts it with the ball and the halo, and reads its state: 1 dead, 5 escaped, the other
 * numbers running or a type's own move. Times are nanoseconds, as TimeUtils.nanoTime() gives them.
 */
public class Roach {
    public static final int STATE_RUN = 0;
    public static final int STATE_DEAD = 1;
    public static final int STATE_EMERGING = 2;
    public static final int STATE_JUMPING = 3;
    public static final int STATE_ESCAPED = 5;

    /** The ball lies on a roach for several frames: it hurts it once per spell. */
    private static final long HURT_SPELL = 300000000l;
    /** A dead roach fades out over this time, then Level drops it. */
    private static final long FADE_TIME = 500000000l;
    /** How fast the heading turns back toward the point to run, per second. */
    private static final float TURN_RATE = 2f;

    /** The heading, times the speed. Level turns it for the children of a female. */
    public Vector2 currentVelocity = new Vector2();
    /** How hard a hit on this roach brakes the ball. */
    public float slowFactor;

    protected Rectangle wRect;
    protected Vector2 currentPosition = new Vector2();
    protected Vector2 pointToRun = new Vector2();
    protected int current_state = STATE_RUN;
    protected float speed;
    private final int roachType;
    private final int score;
    private final int damage;
    private int life;
    private float maxVelocity = 1;
    private float roachLength = 1.5f;
    private int scoreMult = 1;
    private float alphamodulation = 1f;
    private boolean hurtOnce = false;
    private long lastHurtTime;
    private long deathTime;
    private Vector2 tmp = new Vector2();
    private Rectangle bounds = new Rectangle();
    private Sprite sprite;

    protected Roach(Rectangle wRect, int roachType, Texture texture, float speed, int life, int score, int damage,
                    float slowFactor) {
        this.wRect = wRect;
        this.roachType = roachType;
        this.sprite = new Sprite(texture);
        this.speed = speed;
        this.life = life;
        this.score = score;
        this.damage = damage;
        this.slowFactor = slowFactor;
    }

    public void nextStep(float delta, Vector2 ballPos, Vector2 ballVelocity) {
        if (current_state == STATE_DEAD) {
            alphamodulation = 1f - (float) (TimeUtils.nanoTime() - deathTime) / FADE_TIME;
            return;
        }
        if (current_state == STATE_ESCAPED)
            return;
        move(delta, ballPos);
        if (currentPosition.dst(pointToRun) <= KillTheRoach.GIRL_RADIUS)
            current_state = STATE_ESCAPED;
    }

    /** A type's own way of moving; a plain roach runs straight at its speed. */
    protected void move(float delta, Vector2 ballPos) {
        run(delta, speed);
    }

    /** Turns the heading toward the point to run and moves along it at the given speed. */
    protected void run(float delta, float atSpeed) {
        tmp.set(pointToRun).sub(currentPosition).nor();
        currentVelocity.nor().lerp(tmp, Math.min(1f, TURN_RATE * delta)).nor().scl(atSpeed * maxVelocity);
        currentPosition.mulAdd(currentVelocity, delta);
    }

    /** Life falls by damage at most once per spell; at 0 the roach is dead, with alpha 1 for that frame. */
    public void hurt(int damage, long nanoTime) {
        if (current_state == STATE_DEAD || (hurtOnce && nanoTime - lastHurtTime < HURT_SPELL))
            return;
        hurtOnce = true;
        lastHurtTime = nanoTime;
        life -= damage;
        if (life <= 0) {
            current_state = STATE_DEAD;
            alphamodulation = 1f;
            deathTime = nanoTime;
        }
    }

    public void draw(SpriteBatch spriteBatch) {
        float w = roachLength * sprite.getRegionHeight() / sprite.getRegionWidth();
        sprite.setBounds(currentPosition.x - roachLength * 0.5f, currentPosition.y - w * 0.5f, roachLength, w);
        sprite.setOriginCenter();
        sprite.setRotation(currentVelocity.angleDeg());
        sprite.setAlpha(Math.max(0f, Math.min(1f, alphamodulation)));
        sprite.draw(spriteBatch);
    }

    public void dispose() {
        sprite = null;
    }

    public Rectangle getBounds() {
        return bounds.set(currentPosition.x - roachLength * 0.5f, currentPosition.y - roachLength * 0.5f,
                roachLength, roachLength);
    }

    public void setLife(int life) {
        this.life = life;
    }

    public void setMaxVelocity(float maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    public void setCurrentPosition(float x, float y) {
        currentPosition.set(x, y);
    }

    public Vector2 getCurrentPosition() {
        return currentPosition;
    }

    /** Sets the target and heads straight for it. */
    public void setPointToRun(float x, float y) {
        pointToRun.set(x, y);
        currentVelocity.set(pointToRun).sub(currentPosition).nor().scl(speed * maxVelocity);
    }

    public int getCurrent_state() {
        return current_state;
    }

    public float getAlphamodulation() {
        return alphamodulation;
    }

    public void setScoreMult(int scoreMult) {
        this.scoreMult = scoreMult;
    }

    public int getThisRoachScore() {
        return score * scoreMult;
    }

    /** The life this roach takes from the girl (of 100) when it reaches her. */
    public int getThisRoachDamage() {
        return damage;
    }

    public int getRoachType() {
        return roachType;
    }

    public void setRoachLength(float roachLength) {
        this.roachLength = roachLength;
    }
}

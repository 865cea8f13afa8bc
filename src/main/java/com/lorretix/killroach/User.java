/*
 * Holds one player's progress and ball upgrades as plain fields with getters and setters, which
 * the JSON reader fills through the no-argument constructor. The cost-factor getters turn each
 * upgrade's current level into a price multiplier. For the ball's radius, damage and unstoppable
 * factor, the multiplier counts steps above the starting value. For homings, halo and freezes, it
 * counts how many have been bought.
 */
package com.lorretix.killroach;

import com.lorretix.killroach.game.KillTheRoach;

/**
 * The player's progress and ball upgrades, saved as JSON by KillTheRoach.saveUser. Level 0 is
 * survival's, so a new user's first Continue leads to level 1. The cost factors are not stored:
 * each is 1 plus COST_FACTOR for every step bought above a new user's value.
 */
public class User {
    private String name;
    private int scores = 0;
    /**
     * The level screen compares this with the stored best for the level just played and saves it
     * when it is higher.
     */
    private int lastLevelScores = 0;
    /**
     * When the level that ended was not survival, the level-end screen reads this as the id of
     * that level.
     */
    private int nextLevelID = 0;
    /**
     * Set to false when Continue is pressed on the level-end screen, just before the user is
     * saved.
     */
    private boolean playing = false;
    private double ballRadius = 1.0;
    private int ballDamage = 1;
    private int ballUnstopableFactor = 1;
    private int selfHomings = 0;
    private int halo = 0;
    private int freezes = 0;

    /** For the JSON reader. */
    public User() {
    }

    public User(String name) {
        this.name = name;
    }

    /**
     * Rounding keeps drift in the radius step count from changing the price, so 2.9999 steps
     * counts as 3. Two steps give 1 + 2 * COST_FACTOR.
     */
    private static float costFactor(double steps) {
        return 1 + KillTheRoach.COST_FACTOR * Math.round(steps);
    }

    /**
     * The radius starts at 1.0 and grows by INCR_RADIUS per purchase, so 1.0 + 3 * INCR_RADIUS
     * counts as three steps.
     */
    public float getRadiusCostFactor() {
        return costFactor((ballRadius - 1.0) / KillTheRoach.INCR_RADIUS);
    }

    /**
     * Damage and the unstoppable factor start at 1, so one is taken off. Homings, halo and freezes
     * start at 0 and are used as they stand.
     */
    public float getDamageCostFactor() {
        return costFactor(ballDamage - 1);
    }

    public float getUnstopCostFactor() {
        return costFactor(ballUnstopableFactor - 1);
    }

    public float getHomingCostFactor() {
        return costFactor(selfHomings);
    }

    public float getHaloCostFactor() {
        return costFactor(halo);
    }

    public float getFreezCostFactor() {
        return costFactor(freezes);
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getLastLevelScores() {
        return lastLevelScores;
    }

    public void setLastLevelScores(int lastLevelScores) {
        this.lastLevelScores = lastLevelScores;
    }

    public int getNextLevelID() {
        return nextLevelID;
    }

    public void setNextLevelID(int nextLevelID) {
        this.nextLevelID = nextLevelID;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public double getBallRadius() {
        return ballRadius;
    }

    public void setBallRadius(double ballRadius) {
        this.ballRadius = ballRadius;
    }

    public int getBallDamage() {
        return ballDamage;
    }

    public void setBallDamage(int ballDamage) {
        this.ballDamage = ballDamage;
    }

    public int getBallUnstopableFactor() {
        return ballUnstopableFactor;
    }

    public void setBallUnstopableFactor(int ballUnstopableFactor) {
        this.ballUnstopableFactor = ballUnstopableFactor;
    }

    public int getSelfHomings() {
        return selfHomings;
    }

    public void setSelfHomings(int selfHomings) {
        this.selfHomings = selfHomings;
    }

    public int getHalo() {
        return halo;
    }

    public void setHalo(int halo) {
        this.halo = halo;
    }

    public int getFreezes() {
        return freezes;
    }

    public void setFreezes(int freezes) {
        this.freezes = freezes;
    }
}

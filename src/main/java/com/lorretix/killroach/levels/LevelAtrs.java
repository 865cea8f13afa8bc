package com.lorretix.killroach.levels;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * One level's settings, filled in by Levels.loadLevels. A level that leaves a field alone keeps
 * its null, as level 0 does with backGround.
 */
public class LevelAtrs {
    //////////////////////
    // Level Attributes //
    //////////////////////
    public int levelID;
    /**
     * Levels 0 to 24 keep this default. Later levels set smaller values.
     */
    public long roachSpawnDelay = 2000000000;
    // Way points
    public Vector2[] pointsToRun = null;
    // Roach Types
    public int[] roachTypes = null;
    // Roach Lifes
    public int[] roachLifes = null;
    // Girl spawn position
    public Vector2 girlPosition = null;
    // Roach homes positions
    public Vector2[] roachHomePos = null;
    // Crimps
    public Rectangle crimpBounds = null;
    /**
     * Levels always sets this together with crimpBounds.
     */
    public String crimpStrings = null;
    public Texture backGround = null;
}

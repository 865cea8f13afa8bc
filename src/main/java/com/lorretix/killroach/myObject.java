package com.lorretix.killroach;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

/**
 * What every Box2D body carries as user data so that Level can draw it: its texture, its size and
 * where it stands. x and y are the body's position; the texture is drawn centred on it, or, for a
 * body made from a body-editor file, with its origin on it.
 */
public class myObject {
    public float width;
    public float height;
    public Texture texture;
    private float xCenter;
    private float yCenter;
    private Vector2 origin;

    public myObject(float x, float y, float width, float height, Texture texture) {
        this(x, y, width, height, texture, null);
    }

    public myObject(float x, float y, float width, float height, Texture texture, Vector2 origin) {
        this.xCenter = x;
        this.yCenter = y;
        this.width = width;
        this.height = height;
        this.texture = texture;
        this.origin = origin;
    }

    public void setXcenter(float x) {
        xCenter = x;
    }

    public void setYcenter(float y) {
        yCenter = y;
    }

    public float getXleft() {
        return origin != null ? xCenter - origin.x : xCenter - width * 0.5f;
    }

    public float getYbottom() {
        return origin != null ? yCenter - origin.y : yCenter - height * 0.5f;
    }
}

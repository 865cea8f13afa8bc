/*
 * A clickable menu button drawn from a texture or a sprite, with a pressed look, an optional click
 * sound and an optional number overlay. Callers set the centre position and the length. draw
 * rebuilds the bounds every frame from those and the height, so the bounds follow later changes.
 * onDown and onUp switch a fixed 0.3 inset on and off, and setEnabled swaps between the active and
 * inactive textures.
 */
package com.lorretix.killroach.menus;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lorretix.killroach.assets.Assets;
import com.lorretix.killroach.game.KillTheRoach;

/**
 * A clickable image with a pressed look: while pressed, the drawn image is inset by dX and dY.
 * "length" is the horizontal size and "height" the vertical size. Bounds are centred on position.
 */
public class MenuButton {
    /**
     * Texture used by the texture drawing path; setEnabled switches it between active and
     * inactive.
     */
    Texture texture;
    Texture active;
    Texture inactive;
    Vector2 position;
    public Rectangle bounds;
    private float length, height;
    private float dx, dy;
    private static final float dX = 0.3f;
    private static final float dY = 0.3f;

    public boolean isPressed = false;
    boolean isEnabled = true;
    boolean isVisible = true;

    private Sound clickSound = null;

    /**
     * Keeps the given Rectangle itself as bounds, so each draw rewrites the caller's rectangle
     * around its centre; dx and dy stay at their default 0.
     */
    public MenuButton(Texture texture, Texture passivetexture, Rectangle bounds) {
        this.bounds = bounds;
        this.active = texture;
        this.inactive = passivetexture;

        this.texture = texture;
        this.position = bounds.getCenter(new Vector2());
        this.length = bounds.width;
        this.height = bounds.height;
    }

    public MenuButton(Texture texture, Texture passivetexture, Vector2 position, float length) {
        this.active = texture;
        this.inactive = passivetexture;

        this.texture = texture;
        this.position = position;
        this.bounds = new Rectangle();

        this.length = length;
        // The vertical size keeps the texture's aspect ratio. A 200x100 texture with length 2
        // gives height 1.
        height = (float) texture.getHeight() / texture.getWidth() * length;

        recalcBounds(position);

        dx = 0;
        dy = 0;
    }

    /**
     * One texture serves both states, so setEnabled changes no image here.
     */
    public MenuButton(Texture texture, Vector2 position, float length) {
        this.active = texture;
        this.inactive = texture;
        this.texture = texture;
        this.position = position;
        this.bounds = new Rectangle();

        this.length = length;
        height = (float) texture.getHeight() / texture.getWidth() * length;

        recalcBounds(position);

        dx = 0;
        dy = 0;
    }

    /**
     * When non-null, draw takes the sprite path and the texture fields are not used.
     */
    Sprite sprite = null;

    public MenuButton(Sprite sprite, Rectangle bounds) {
        this.bounds = bounds;
        this.sprite = sprite;
        this.sprite.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        this.position = bounds.getCenter(new Vector2());
        this.length = bounds.width;
        this.height = bounds.height;
    }

    /**
     * Draws a new Sprite built from the given one; height follows its aspect, so a 64x32 sprite
     * with length 2 gives height 1.
     */
    public MenuButton(Sprite sprite, Vector2 position, float length) {
        this.sprite = new Sprite(sprite);
        this.position = position;
        this.bounds = new Rectangle();

        this.length = length;

        height = sprite.getHeight() / sprite.getWidth() * length;

        recalcBounds(position);

        dx = 0;
        dy = 0;
    }

    /**
     * Centres the bounds on pos: pos (5,3) with length 2 and height 1 gives x 4 and y 2.5. When
     * invisible, the bounds collapse to zero at the origin.
     */
    private void recalcBounds(Vector2 pos) {
        if (this.isVisible) {
            this.bounds.x = pos.x - length * 0.5f;
            this.bounds.y = pos.y - height * 0.5f;
            this.bounds.height = height;
            this.bounds.width = length;
        } else {
            this.bounds.x = 0;
            this.bounds.y = 0;
            this.bounds.height = 0;
            this.bounds.width = 0;
        }
        // The sprite is shifted by the inset and shrunk by it once per axis, so a pressed 2-wide
        // sprite draws 1.7 wide.
        if (sprite != null)
            this.sprite.setBounds(bounds.x + dx, bounds.y + dy, bounds.width - dx, bounds.height - dy);
    }

    /**
     * Ignored when disabled or invisible; otherwise it plays the optional click sound at the
     * global effects volume and applies the pressed inset.
     */
    public void onDown() {
        if (isEnabled && this.isVisible) {
            if(clickSound != null)
            {
                clickSound.play(KillTheRoach.sfx_VOLUME);
            }
            dx = dX;
            dy = dY;
            isPressed = true;
        }
    }

    /**
     * Only a pressed button is released, and the inset returns to zero.
     */
    public void onUp() {
        if (isPressed) {
            dx = 0;
            dy = 0;
            isPressed = false;
        }
    }

    public void draw(SpriteBatch spriteBatch) {
        if (this.isVisible) {
           // Bounds are rebuilt each frame from position, length and height, so setPosition and
           // setLength take effect here.
           recalcBounds(position);

            if( sprite != null ) {
                sprite.draw(spriteBatch);
            }
            else
            {
                // The texture is inset on both sides, so a pressed 2-wide button draws 1.4 wide.
                spriteBatch.draw(texture,bounds.x + dx, bounds.y + dy, bounds.width - 2 * dx, bounds.height - 2 * dy);
            }

            if( showNumber )
            {
                // The number sits three quarters of the way across at one seventh of the width: a
                // 7-wide button puts it 5.25 in, at size 1.
                Assets.drawNums(spriteBatch, value, bounds.x + dx + bounds.width * 3 / 4, bounds.y + dy, bounds.width / 7, 0.8f);
            }
        }
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
        if (isEnabled) this.texture = active;
        else this.texture = inactive;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public Vector2 getPosition() {
        return position;
    }

    /**
     * Stores the vector itself, so later changes to it move the button at the next draw.
     */
    public void setPosition(Vector2 position) {
        this.position = position;
    }

    public float getLength() {
        return length;
    }

    /**
     * Height is not recomputed, so the button's aspect ratio changes with its length.
     */
    public void setLength(float length) {
        this.length = length;
    }

    public void setClickSound(Sound clickSound) {
        this.clickSound = clickSound;
    }

    private boolean showNumber = false;
    private int value = 0;

    public boolean isShowNumber() {
        return showNumber;
    }

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}

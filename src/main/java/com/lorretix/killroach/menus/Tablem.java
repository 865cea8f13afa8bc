/*
 * A horizontal bar of MenuButtons over an optional background, laid out evenly across its width,
 * that can slide down partly out of view and back. Adding a button or moving the bar reruns the
 * layout, which also resets the bar height from the button size. hideTable and showTable only
 * start the slide; draw advances it in small timed steps, then draws the background and every
 * button. subBounds tracks a small area around the top-right corner.
 */
package com.lorretix.killroach.menus;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.lorretix.killroach.assets.Assets;
import com.lorretix.killroach.game.KillTheRoach;

import java.util.Iterator;

public class Tablem {
    public Rectangle subBounds = new Rectangle();
    public Array<MenuButton> buttons = new Array<MenuButton>();
    public Rectangle bounds;

    private Texture backgrnd;
    private float w;
    private int sign;
    private float btn_w;
    private int i;
    private int btn_count;
    private MenuButton tmpBtn;
    private Iterator<MenuButton> iter;

    private  boolean isVisible = true;
    private boolean isHidden = false;
    private  boolean isShowHideActivated = false;

    private  static final float BTN_XSPACING = 0.25f;
    private  static final float BTN_YSPACING = 0.3f;
    private  static final float HIDE_DEPTH = 0.8f;

    private  long lastTimeStep;
    /**
     * Minimum time between slide steps, in nanoseconds, which is 10 ms.
     */
    private  long stepDelay = 10000000l;
    private  Rectangle tmpRect = new Rectangle();
    private  static final float STEP_DY = 0.1f;


    public Tablem(Texture backgrnd, float x, float y, float width, float height) {
        this.bounds = new Rectangle(x, y, width, height);
        this.backgrnd = backgrnd;

        calcSubBounds();
    }

    private void calcButtonPositionsOnWidth() {
        w = bounds.width;
        //count buttons
        btn_count = buttons.size;
        // Buttons fill the width with half a button of margin on each side and a quarter-button
        // gap between neighbours: width 10 with 3 buttons gives 10 / 4.5, about 2.22.
        btn_w = w / (1 + btn_count + (btn_count - 1) * BTN_XSPACING);

        //set positions
        iter = buttons.iterator();
        // Height becomes 1.6 button sizes and replaces the height given to the constructor.
        bounds.height = btn_w + 2 * btn_w * BTN_YSPACING;
        i = 0;
        while (iter.hasNext()) {
            tmpBtn = iter.next();
            // Button i is centred at x + btn_w × (1 + 1.25 i), 0.8 button sizes above the bottom
            // edge.
            tmpBtn.setPosition(
                    new Vector2(bounds.x + btn_w + i * btn_w + i * BTN_XSPACING * btn_w,
                            bounds.y + HIDE_DEPTH * btn_w));
            tmpBtn.setLength(btn_w);
            ++i;
        }
        calcSubBounds();
    }

    public void draw(SpriteBatch spriteBatch) {
        // Each step moves the bar 0.1 in the direction of sign; hiding stops 0.8 of the height
        // below where it started, and showing stops at the y saved by the last hideTable.
        if( isShowHideActivated && TimeUtils.nanoTime() - lastTimeStep > stepDelay ) {
            lastTimeStep = TimeUtils.nanoTime();
            setPosition(bounds.x + bounds.width * 0.5f, bounds.y + bounds.height * 0.5f + STEP_DY * sign);
            if (sign < 0) {
                if (bounds.y < tmpRect.y - tmpRect.height * HIDE_DEPTH) {
                    isShowHideActivated = false;
                    bounds.y = tmpRect.y - tmpRect.height * HIDE_DEPTH;
                    setPosition(bounds.x + bounds.width * 0.5f, bounds.y + bounds.height * 0.5f);
                    isHidden = true;
                }
            } else {
                if (bounds.y > tmpRect.y) {
                    isShowHideActivated = false;
                    bounds.y = tmpRect.y;
                    setPosition(bounds.x + bounds.width * 0.5f, bounds.y + bounds.height * 0.5f);
                    isHidden = false;
                }
            }
        }

        // The background is drawn whatever isVisible says; hidden buttons skip themselves in their
        // own draw.
        if (backgrnd != null)
            spriteBatch.draw(backgrnd, bounds.x, bounds.y, bounds.width, bounds.height);

        iter = buttons.iterator();
        while (iter.hasNext()) {
            tmpBtn = iter.next();
            tmpBtn.draw(spriteBatch);
        }
    }

    /**
     * Takes the centre point, not the corner.
     */
    public void setPosition(float x, float y) {
        bounds.x = x - bounds.width * 0.5f;
        bounds.y = y - bounds.height * 0.5f;
        calcButtonPositionsOnWidth();
        calcSubBounds();
    }

    public void addButton(MenuButton btn) {
        buttons.add(btn);
        calcButtonPositionsOnWidth();
    }


    public void setBonus() {
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Visibility and enabled state go to every button together.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
        iter = buttons.iterator();
        while (iter.hasNext()) {
            tmpBtn = iter.next();
            tmpBtn.setVisible(visible);
            tmpBtn.setEnabled(visible);
        }
    }


    /**
     * The area spans 0.85 to 1.05 of the width and 0.75 to 1.2 of the height, partly outside the
     * bar: a 10 by 4 bar at the origin gives x 8.5, y 3, width 2, height 1.8.
     */
    private void calcSubBounds() {
        this.subBounds.x = bounds.x + bounds.width * 0.85f;
        this.subBounds.y = bounds.y + bounds.height * 0.75f;
        this.subBounds.width = bounds.x + bounds.width * 1.05f - subBounds.x;
        this.subBounds.height = bounds.y + bounds.height * 1.2f - subBounds.y;
    }

    public void hideTable() {
        sign = -1;
        isShowHideActivated = true;
        // Saves the starting bounds so both stop points of the slide are measured from them.
        tmpRect.set(bounds);
        Assets.SND_POCK.play(KillTheRoach.sfx_VOLUME);
    }

    public void showTable() {
        sign = 1;
        isShowHideActivated = true;
        Assets.SND_POCK.play(KillTheRoach.sfx_VOLUME);
    }

    public boolean isHidden() {
        return isHidden;
    }
}

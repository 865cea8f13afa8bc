/*
 * Stand-in for the body-editor loader that PhWorld uses; no registry serves it. It reads a JSON
 * body file (the crimps' .pr files):
 *   {"rigidBodies": [{"name": "...", "origin": {"x": .., "y": ..},
 *                     "polygons": [[{"x": .., "y": ..}, ...], ...]}]}
 * Points are in units of the body's width, each polygon convex, counter-clockwise, of at most 8
 * points. A body's fixtures and origin are scaled by the width the caller gives.
 */
package aurelienribon.bodyeditor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class BodyEditorLoader {
    private final JsonValue bodies;

    public BodyEditorLoader(FileHandle file) {
        bodies = new JsonReader().parse(file).get("rigidBodies");
    }

    /** Adds one fixture a polygon of the named body, its points relative to the body's origin. */
    public void attachFixture(Body body, String name, FixtureDef fixtureDef, float scale) {
        JsonValue rigidBody = find(name);
        Vector2 origin = getOrigin(name, scale);
        for (JsonValue polygon : rigidBody.get("polygons")) {
            float[] vertices = new float[polygon.size * 2];
            int i = 0;
            for (JsonValue point : polygon) {
                vertices[i++] = point.getFloat("x") * scale - origin.x;
                vertices[i++] = point.getFloat("y") * scale - origin.y;
            }
            PolygonShape shape = new PolygonShape();
            shape.set(vertices);
            fixtureDef.shape = shape;
            body.createFixture(fixtureDef);
            shape.dispose();
        }
    }

    public Vector2 getOrigin(String name, float scale) {
        JsonValue origin = find(name).get("origin");
        return new Vector2(origin.getFloat("x"), origin.getFloat("y")).scl(scale);
    }

    private JsonValue find(String name) {
        for (JsonValue rigidBody : bodies)
            if (name.equals(rigidBody.getString("name")))
                return rigidBody;
        throw new IllegalArgumentException("No body named " + name);
    }
}

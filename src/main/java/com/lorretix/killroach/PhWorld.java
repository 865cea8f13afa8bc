/*
 * Wraps a gravity-free Box2D world together with the bodies of one playing field. The constructor
 * encloses the field in four static walls. Further calls add static obstacles: a shape loaded from
 * a body-editor file, round bodies, a single girl ball, and one dynamic ball. Every body gets a
 * myObject as user data, built from its position, size and texture. disposeButWalls removes
 * everything except the walls so the field can be filled again, while dispose releases the whole
 * world.
 */
package com.lorretix.killroach;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class PhWorld {
	
	public World world;
	public Box2DDebugRenderer b2debugger;
	/**
	 * The only dynamic body. It is null until makeNewBall runs and again after disposeButWalls.
	 */
	Body ball;
	/**
	 * At most one exists, because makeGirlBall destroys the previous one before creating another.
	 */
	Body girlBall;
	/**
	 * Hold the bodies from setOtherBodies and setRoundBodies. Both lists only grow until
	 * disposeButWalls empties them.
	 */
	Array<Body>otherBodies;
	Array<Body>roundBodies;
	
	/**
	 * Replaced on each setOtherBodies call, so it holds the last file loaded.
	 */
	BodyEditorLoader loader;
	Vector2 size;
	/* бортики, ограничивающие поле действий */
	 Body bottomWall;
	 Body leftWall;
	 Body rightWall;
	 Body topWall;
	/**
	 * Distance each wall centre sits outside the field edge. Each wall is thickened by twice this
	 * amount so it still reaches into the field.
	 */
	private final static float WALL_DEPTH=2;
	public PhWorld(Vector2 size, float wallWidth, float rightWallWidth, Texture wallsHor,Texture wallsVert )
    {
		// Gravity is zero until setGravity is called, and the true flag lets idle bodies sleep.
		world =new World(new Vector2(0,0),true);
		b2debugger=new Box2DDebugRenderer();
		ball=null;
		girlBall=null;
		otherBodies=new Array<Body>();
		roundBodies=new Array<Body>();
		float x_size = size.x;
		float y_size = size.y;
		 // With size 480x800 and wallWidth 10, the bottom wall is centred at (240, -2) with height
		 // 14. It spans y from -9 to 5, so it reaches wallWidth/2 into the field. The side walls
		 // extend 2 past each end of the field.
		 bottomWall=make_walls(x_size/2, -WALL_DEPTH,x_size,wallWidth+WALL_DEPTH*2, wallsHor);
		 leftWall=make_walls(-WALL_DEPTH,y_size/2,wallWidth+WALL_DEPTH*2,y_size+WALL_DEPTH*2, wallsVert);
		 rightWall=make_walls(x_size+WALL_DEPTH, y_size/2,rightWallWidth+WALL_DEPTH*2,y_size+WALL_DEPTH*2,wallsVert);
		 topWall=make_walls(x_size/2, y_size+WALL_DEPTH,x_size,wallWidth+WALL_DEPTH*2, wallsHor);
		 
		  this.size = size;

	}

	public void setOtherBodies(Texture texture,String bodyFile,Rectangle bounds)
    {
		 loader = new BodyEditorLoader(Gdx.files.internal(bodyFile));
          
		float x=bounds.x;float y=bounds.y;float h=bounds.height;float w=bounds.width;
	  	 // The default body type is static, so this is an immovable obstacle. Its 0.9 restitution
	  	 // makes the ball rebound strongly off it.
	  	 BodyDef  bodyDef=new BodyDef();
	  	 bodyDef.position.set(x, y);
	  	 Body tmp_Body=world.createBody(bodyDef);
	     
	     PolygonShape bodyShape =new PolygonShape();
	     bodyShape.setAsBox(w*0.5f, h*0.5f);
	    
	     FixtureDef 	fixtureDef=new FixtureDef();
	       
	     fixtureDef.shape=bodyShape;
	     fixtureDef.density=10f;
	     fixtureDef.friction = 0.2f;
	     fixtureDef.restitution =0.9f;
	
	      // форма тела берется из файла редактора тел
	      loader.attachFixture(tmp_Body, "Name", fixtureDef, w);
	      bodyShape.dispose();
	      
	      // Uses the same "Name" entry and width w as the attached fixture, so the stored origin
	      // matches that outline.
	      myObject tmp_ud=new myObject(x,y,w,h,texture,loader.getOrigin("Name", w).cpy());
	      tmp_Body.setUserData(tmp_ud);
	      
	      this.otherBodies.add(tmp_Body);
		
	}

	public void setGravity(Vector2 gravity) {
		 world.setGravity(gravity);
	}

	 /**
	  * Creates a static box centred at (x, y) with density 0. setAsBox takes half-extents, while
	  * the myObject records the full width and height.
	  */
	 private Body make_walls(float x, float y, float width,float height, Texture wall) 
	{
	  	 BodyDef  bodyDef=new BodyDef();
	  	 // x,y  это смещение в системе координата
	  	 bodyDef.position.set(x, y);
	  	 Body tmp_Body=world.createBody(bodyDef);
	     
	     PolygonShape bodyShape =new PolygonShape();
	     bodyShape.setAsBox(width*0.5f, 0.5f*height);
	     tmp_Body.createFixture(bodyShape,0);
	     bodyShape.dispose();
	      
	     myObject tmp_ud=new myObject(x,y,width,height,wall);
	     tmp_Body.setUserData(tmp_ud);
 		return tmp_Body;
		
	}

	public void makeGirlBall(float x,float y, float radius,Texture girlBallText){
		
		if (girlBall!=null) {world.destroyBody(girlBall);girlBall=null;}
		
	  	 BodyDef  bodyDef=new BodyDef();
	  	 bodyDef.position.set(x, y);
	  	 Body tmp_Body=world.createBody(bodyDef);
	     
		 CircleShape bodyShape=new CircleShape();
	     bodyShape.setRadius(radius);
	     tmp_Body.createFixture(bodyShape,0);
	     bodyShape.dispose();
	      
	     // Size is stored as the diameter, so radius 15 gives 30 by 30.
	     myObject tmp_ud=new myObject(x,y,2*radius,2*radius,girlBallText);
	     tmp_Body.setUserData(tmp_ud);
 		girlBall= tmp_Body;		
	}
	private Body makeRoundBody(float x, float y,float radiuses, Texture texture) {
		BodyDef  bodyDef=new BodyDef();
	  	 bodyDef.position.set(x, y);
	  	 Body tmp_Body=world.createBody(bodyDef);
	     
		 CircleShape bodyShape=new CircleShape();
	     bodyShape.setRadius(radiuses);
	     tmp_Body.createFixture(bodyShape,0);
	     bodyShape.dispose();
	      
	     myObject tmp_ud=new myObject(x,y,2*radiuses,2*radiuses,texture);
	     tmp_Body.setUserData(tmp_ud);
		return tmp_Body;
	}
	public void setRoundBodies(Vector2[] round_center, float radiuses, Texture texture) {
		
		// Each centre yields one static circle of the same radius, appended to the existing list.
		// An empty array adds nothing.
		for (int i=0; i < round_center.length;i++)
		   {
		    roundBodies.add(makeRoundBody(round_center[i].x,round_center[i].y,radiuses,texture));
		   }
		
		
	}
	
	public void makeNewBall(Vector2 center_of_ball,float radius,Texture txt)
	{
		 BodyDef  bodyDef=new BodyDef();
	  	 // Dynamic body with angular damping 1 so its spin dies down. Density 300 and friction 1
	  	 // give it weight and grip against the static bodies.
	  	 bodyDef.type=BodyDef.BodyType.DynamicBody;
	  	 bodyDef.position.set(center_of_ball);
	  	 bodyDef.angularDamping=1f;
	  	 Body tmp_Body=world.createBody(bodyDef);
	     
	     CircleShape bodyShape=new CircleShape();
	     bodyShape.setRadius(radius);
	    
	     FixtureDef 	fixtureDef=new FixtureDef();
	       
	     fixtureDef.shape=bodyShape;
	     fixtureDef.density=300f;
	     fixtureDef.friction = 1f;
	     fixtureDef.restitution =0.5f;
	      tmp_Body.createFixture(fixtureDef);
	      bodyShape.dispose();
	      
	      myObject tmp_ud=new myObject(center_of_ball.x,center_of_ball.y,2*radius,2*radius,txt);
	      tmp_Body.setUserData(tmp_ud);
	      tmp_Body.resetMassData();
	      // Box2D does not wake a sleeping body when gravity changes, so sleeping is turned off to
	      // keep the ball reacting to setGravity.
	      tmp_Body.setSleepingAllowed(false);
	      
	   ball =tmp_Body;
	}


	public void disposeButWalls()
	{
		// The walls are kept so the same world can be repopulated. Each body is destroyed in the
		// world and also removed from its list, so no list keeps a destroyed body.
		if (ball!=null){ world.destroyBody(ball); ball =null;}
		
		if (girlBall!=null){ world.destroyBody(girlBall); girlBall=null;}
		
		Iterator<Body>iter;
		//Delete every body and remove it from iterator
		iter=otherBodies.iterator();
		
	while( iter.hasNext())
	{
			Body tmpBody=iter.next();
		    world.destroyBody(tmpBody);
		    iter.remove();
	}

		iter=roundBodies.iterator();	 
	while( iter.hasNext())
	{
			Body tmpBody=iter.next();
		    world.destroyBody(tmpBody);
		    iter.remove();
	}
	otherBodies.clear();
	roundBodies.clear();
	

	}
	
	public void dispose()
	{
		leftWall=null;
		rightWall=null;
		bottomWall=null;
		topWall=null;
		size=null;
		// Disposing the world frees every body, walls included. Afterwards this PhWorld cannot be
		// reused.
		world.dispose();
		b2debugger.dispose();
		ball =null;
		girlBall=null;
		loader=null;
		otherBodies.clear();
		roundBodies.clear();
		
	}
}

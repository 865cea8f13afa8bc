/*
 * Hosts the game in a libGDX view and lays three banner ad views over it. onCreate stacks the game
 * view and the three ad views, anchored top-right, top-left and top-centre, in a single relative
 * layout. The game controls the ads, exit and the purchase screen by calling showAds with a code
 * from IActivityRequestHandler. That call only posts a message, and the handler applies it on the
 * main thread, where views may be changed.
 */
package com.lorretix.killroach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.lorretix.killroach.game.KillTheRoach;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler 
{
/**
 * Top-right, top-left and top-centre banners. All three share the same ad unit id and the smart
 * banner size.
 */
protected AdView adView;
protected AdView adViewRect;
protected AdView adViewRectCenter;
/**
 * Built once and reused for every loadAd call, so each banner requests its ad with identical
 * parameters.
 */
protected AdRequest adRequest;

private String ADID="YOUR_AD_UNIT_ID";

@Override
public void onCreate(Bundle savedInstanceState) 
{
	super.onCreate(savedInstanceState);
	
	RelativeLayout layout=new RelativeLayout(this);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
    layout.setLayoutParams(params);
    
	// Requested before setContentView, because window features must be set before content is
	// added.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 

    AndroidApplicationConfiguration cfg=new AndroidApplicationConfiguration();
    // Accelerometer input is turned on for the game, and the wake lock keeps the screen on while
    // it runs.
    cfg.useAccelerometer=true;
    cfg.useWakelock=true;
  
    // initializeForView returns the libGDX render view, which fills the whole layout beneath the
    // ads.
    View gameView=initializeForView(new KillTheRoach(this), cfg);
    
     adView = new AdView(this);
     adView.setAdUnitId(ADID);
     adView.setAdSize(AdSize.SMART_BANNER);
     
     adViewRect = new AdView(this);
     adViewRect.setAdUnitId(ADID);
     adViewRect.setAdSize(AdSize.SMART_BANNER);
       
     adViewRectCenter = new AdView(this);
     adViewRectCenter.setAdUnitId(ADID);
     adViewRectCenter.setAdSize(AdSize.SMART_BANNER);
      
     adRequest = new AdRequest.Builder().build();

     // Added first, so the ad views added after it are drawn on top of the game.
     layout.addView(gameView);

     RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
     adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
     adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
     layout.addView(adView,adParams);
     
     adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
     adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
     adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
     layout.addView(adViewRect,adParams);
     
     adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
     adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
     adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
     layout.addView(adViewRectCenter,adParams);
    
     setContentView(layout);
}


/**
 * libGDX runs the game on its own render thread, so showAds routes every view change through this
 * handler, which is created on the main thread with the activity.
 */
protected Handler handler=new Handler()
 {
	  @Override
	  public void handleMessage(Message msg) 
	  {
		   switch (msg.what) 
		   {
            case(EXIT):
            {
            	finish();
            }break;
            
            // Showing a banner makes it visible, loads a fresh ad and resumes it. Hiding uses GONE
            // so the view takes no layout space, and also pauses it.
            case(SHOW_TOP): 
            { 
			   adView.setVisibility(View.VISIBLE);
			   adView.loadAd(adRequest);
			   adView.resume();
            }break;
            
            case(HIDE_TOP):
            { 
            	adView.setVisibility(View.GONE);
            	adView.pause();
            }break;
            
            case(SHOW_RECT): 
            { 
            	adViewRect.setVisibility(View.VISIBLE);
            	adViewRect.loadAd(adRequest);
            	adViewRect.resume();
            }break;    
            
            case(HIDE_RECT): 
            { 
            	adViewRect.setVisibility(View.GONE);
        		adViewRect.pause();
            }break;
            
          case(SHOW_RECT_CENTER): 
            { 
            	adViewRectCenter.setVisibility(View.VISIBLE);
            	adViewRectCenter.loadAd(adRequest);
            	adViewRectCenter.resume();
            }break;    
          
            case(HIDE_RECT_CENTER): 
            { 
            	adViewRectCenter.setVisibility(View.GONE);
        		adViewRectCenter.pause();
            }break;
            
            // Opens the billing screen over the game. It is the last case, so falling out of the
            // switch needs no break.
            case BUY_MONEY:{
            	
            	startActivity (new Intent (MainActivity.this,BillingActivity2.class));
            }
		   }
	  }
};

@Override
public void showAds(int viewToShow) {
 // Returns at once, and the action runs later on the main thread. A code that matches no case is
 // ignored.
 handler.sendEmptyMessage(viewToShow);
}
@Override
protected void onDestroy() 
{
	// Each banner is destroyed only if it was created.
	if (adView != null) 
		adView.destroy();
	if (adViewRect != null)
		adViewRect.destroy();
	if (adViewRectCenter != null)
		adViewRectCenter.destroy();
	super.onDestroy();
}
}

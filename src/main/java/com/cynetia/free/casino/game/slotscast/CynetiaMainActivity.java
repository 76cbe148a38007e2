/*
 * Hosts the Unity player view in an Android activity and, when the selected live-video route
 * offers a presentation display, moves that view onto the second screen while the phone shows a
 * set of controller panels. Static fields hold the one activity, the panels, the presentation
 * dialog and the mCast flag, so the public static entry points reach them without an instance.
 * View changes are posted to the UI thread of UnityPlayer.currentActivity. Taps and cast changes
 * go back to Unity as short strings sent to CastMgr.JavaCallBack. onCreate must run before the
 * static entry points, because it builds every layout they touch.
 */
package com.cynetia.free.casino.game.slotscast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Presentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRouter;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

@SuppressLint("NewApi")
public class CynetiaMainActivity extends UnityPlayerActivity {

	/**
	 * Set in onCreate and cleared in onDestroy. initBaseView and DemoPresentation use it as the
	 * Context for new views, and registerOnActivityResultCBFunc does nothing while it is null.
	 */
	public static CynetiaMainActivity mainActivity = null;
	
	/**
	 * Horizontal root content view. It holds layoutCenter, and holds playerView whenever no cast
	 * is running.
	 */
	private static LinearLayout mBaseLayout;
	/**
	 * Non-null from StartCast's UI runnable until removeCast or a failed show. StartCast creates
	 * no second dialog while it is set, and the dismiss listener compares dialogs against it.
	 */
	private static DemoPresentation mPresentation;
	/**
	 * Becomes true only after addPlayerView has moved the Unity view. RemoveCast and the show
	 * branches of ShowPlayTable and ShowCollectBtn act only while it is true.
	 */
	private static boolean mCast = false;
	
	/**
	 * mLayoutSpin, mLayoutCollect and mLayoutPaytable are swapped inside layoutCenter. Every
	 * visibility change in this class leaves exactly one of the three visible, and the spin panel
	 * is the one shown at start.
	 */
	private static LinearLayout mLayoutSpin;
	private static LinearLayout mLayoutCollect;
	private static LinearLayout mLayoutPaytable;
	/**
	 * Parent of the three panels. It is visible only while the Unity view is on the presentation
	 * display.
	 */
	private static LinearLayout layoutCenter;

	/**
	 * Its background is swapped by ShowCollectBtn to show one of three drawables.
	 */
	private static Button mBtnCollect;
	private static final String TAG = "Cynetia-MainActivity";
	
    /**
     * Stays null if the service lookup fails. CheckCast, onResume and onPause wrap their router
     * calls in try blocks.
     */
    private static MediaRouter mMediaRouter;
    /**
     * Last selected live-video route, overwritten by each CheckCast and StartCast call.
     */
    private static MediaRouter.RouteInfo route;
    
    /**
     * GameObject and method that receive every message this class sends to Unity.
     */
    private static String mEventHandler = "CastMgr";
    private static String mUnityReceiverMethod = "JavaCallBack";
    
    /**
     * The Unity view. It moves between mBaseLayout and the presentation's layout and is never in
     * both.
     */
    public static View playerView = null;
    
    /**
     * Consulted first by onActivityResult. Replaced by registerOnActivityResultCBFunc.
     */
    protected ActivityResultEvent resultEvent;
    
    /**
     * Returning true marks the result as handled, so the superclass never sees it.
     */
    public interface ActivityResultEvent  {
    	boolean ActivityResultEvent(int requestCode, int resultCode, Intent data);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        // Keeps the device display from sleeping while the controller is in use.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Must be assigned before initBaseView, which builds every view with this context.
        mainActivity = this;
        
        try{
        	// A failure here is swallowed and leaves mMediaRouter null.
        	mMediaRouter = (MediaRouter)getSystemService(Context.MEDIA_ROUTER_SERVICE);
        } catch(Exception ex) {
        	
        }
        
        mBaseLayout = new LinearLayout(mainActivity);
        mBaseLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBaseLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        setContentView(mBaseLayout);
        
        // Adds the hidden controller layout and then the Unity view to mBaseLayout.
        initBaseView();        
    }
    
    /**
     * With show true it switches to the paytable panel, but only while casting. With false it
     * always returns to the spin panel. Exceptions, for example from panels not yet built, are
     * swallowed.
     */
    @SuppressLint("NewApi")
	public static void ShowPlayTable(boolean show) {
    	final Activity currentActivity = UnityPlayer.currentActivity;
		currentActivity.runOnUiThread(new Runnable() {
            public void run() {
            	try{
            		if (show) {
            			if (mCast == true) {
            				mLayoutSpin.setVisibility(View.GONE);
            				mLayoutPaytable.setVisibility(View.VISIBLE);        	
            				mLayoutCollect.setVisibility(View.GONE);
            			}
            		} else {
            			mLayoutSpin.setVisibility(View.VISIBLE);
            			mLayoutPaytable.setVisibility(View.GONE);        	
            			mLayoutCollect.setVisibility(View.GONE);
            		}
            	} catch(Exception ex) {
            		
            	}
            }
		});
    }
    
    /**
     * Same pattern as ShowPlayTable, but the show branch brings up the collect panel. name picks
     * the button art.
     */
    @SuppressLint("NewApi")
	public static void ShowCollectBtn(boolean show, int name) {
    	final Activity currentActivity = UnityPlayer.currentActivity;
		currentActivity.runOnUiThread(new Runnable() {
            public void run() {
            	try{
            		if (show) {
            			if (mCast == true) {
            				mLayoutSpin.setVisibility(View.GONE);
            				mLayoutPaytable.setVisibility(View.GONE);
            				mLayoutCollect.setVisibility(View.VISIBLE);
            				
            				String btnName = "cynetia_ok";
            				// Button art by code: 1 shows cynetia_collect, 2 shows
            				// cynetia_start, and any other value shows cynetia_ok.
            				if (name == 1)
            					btnName = "cynetia_collect";
            				
            				if (name == 2)
            					btnName = "cynetia_start";
            				// getIdentifier looks the drawable up by name at run time. It returns
            				// 0 when no such drawable exists, and getDrawable(0) then throws,
            				// which the catch below swallows.
            				mBtnCollect.setBackground(currentActivity.getResources().getDrawable(currentActivity.getResources().getIdentifier(btnName, "drawable", currentActivity.getPackageName())));
            			}
            		} else {
            			mLayoutSpin.setVisibility(View.VISIBLE);
            			mLayoutPaytable.setVisibility(View.GONE);        	
            			mLayoutCollect.setVisibility(View.GONE);
            		}
            	} catch(Exception ex) {
            		
            	}
            }
		});
    }
	
	/**
	 * Clearing mainActivity makes registerOnActivityResultCBFunc a no-op after destruction.
	 */
	@Override	
    public void onDestroy(){		
		super.onDestroy();		
		mainActivity = null;		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stays false when there is no handler or the handler throws, so in both cases the
		// superclass still gets the result.
		boolean ret = false;
		
		if (resultEvent != null)
		{
			try {
				ret = resultEvent.ActivityResultEvent(requestCode, resultCode, data);
			} catch(Exception ex) {
				
			}
		}
		
		if (ret == false)
			super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Replaces any earlier handler; only one is kept.
	 */
	public static void registerOnActivityResultCBFunc(ActivityResultEvent event) {
		if (mainActivity != null)
			mainActivity.resultEvent = event;
	}
	
	/**
	 * Drops any leftover presentation, then listens for live-video route changes until onPause.
	 */
	@SuppressLint("NewApi")
	@Override	
	protected void onResume(){	
		super.onResume();	
		
		// RemoveCast itself acts only while mCast is true, so a presentation that was created but
		// never showed the view is left as is.
		if (mPresentation != null)
			RemoveCast();

		try{
			mMediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, mMediaRouterCallback);      
		} catch(Exception ex) {
			
		}
		
		Log.e(TAG, "--onResume--");
	}	
	
	@SuppressLint("NewApi")
	@Override	
	protected void onPause(){	
		super.onPause();

		// Ends the cast when the activity leaves the foreground. onStop repeats this, and
		// RemoveCast checks mCast so that once the cast has ended a later call does nothing.
		RemoveCast();
		
		try {
			// Pairs with the addCallback in onResume.
			mMediaRouter.removeCallback(mMediaRouterCallback);
		} catch (Exception e) {

		}

	}	
	
	@Override
	protected void onStop() {
		super.onStop();

		RemoveCast();
	}
	
	/**
	 * Checks mCast on the calling thread, then on the UI thread undoes the cast and tells Unity
	 * "remove". A failure is logged, and in that case Unity is not told.
	 */
	public static void RemoveCast() {
		if (mCast) {
			final Activity currentActivity = UnityPlayer.currentActivity;
			currentActivity.runOnUiThread(new Runnable() {
	            public void run() {
	        		try{	        			
	        			removeCast();
	        			UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "remove");
	        		}  catch (Exception ex) {
	        			Log.e(TAG, "--removecast-- f:  " + ex);
	        		}
	            }
			});
		}
	}
    
    /**
     * Reverses addPlayerView on the UI thread. It hides the controller panels, puts the Unity view back
     * on the device screen, and clears mPresentation and mCast so StartCast can run again.
     */
    private static void removeCast() {
		Log.e(TAG, "--removecast--");
		layoutCenter.setVisibility(View.GONE);
		mPresentation.getLinearLayout().removeView(playerView);		
		mPresentation.dismiss();		
		mBaseLayout.addView(playerView);		 
		mPresentation = null;
		mCast = false;
    }
    
    /**
     * Returns true when the selected live-video route has a presentation display. A null route, a
     * route without a display, or any exception (such as from a null router) gives false. It only
     * updates route and opens nothing.
     */
    public static boolean CheckCast() {
    	Display selectedDisplay = null;    	
    	
    	try {
	        route = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
	        if(route != null) {
	        	selectedDisplay = route.getPresentationDisplay();
	        }
    	} catch(Exception ex) {
    		return false;
    	}
        
        return selectedDisplay != null;
    }
    
    /**
     * Finds the display on the calling thread, then creates and shows the presentation on the UI
     * thread. Nothing happens when a presentation already exists or no display was found, for
     * example when no route is selected.
     */
    @SuppressLint("NewApi")
	public static void StartCast() {
    	Log.e(TAG, "--StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast----StartCast--");
    	Display selectedDisplay = null;
    	 
        route = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        if(route != null) {
        	selectedDisplay = route.getPresentationDisplay();
        }
        
        if (mPresentation == null && selectedDisplay != null) {
        	final Activity currentActivity = UnityPlayer.currentActivity;
        	final Display display = selectedDisplay; 
        	// Captures playerView at call time for use inside the runnable.
        	final View view = playerView;
        	
	        currentActivity.runOnUiThread(new Runnable() {
	            public void run() {
	            	mPresentation = new DemoPresentation(currentActivity, display);
		            // Lets a dismissal made outside this class end the cast through
		            // mOnDismissListener.
		            mPresentation.setOnDismissListener(mOnDismissListener);
		            // If show() throws, addPlayerView never runs. mCast then stays false, the Unity view
		            // stays on the device screen and the presentation is dropped so StartCast can
		            // try again.
		            try{
		            	Log.e(TAG, "updateContents--" + " mPresentation -- " + mPresentation);
		            	// show() must come first. The dialog builds mLinearLayout in its onCreate,
		            	// which runs during the first show(), so calling addPlayerView earlier would
		            	// find no layout.
		            	mPresentation.show();	  	                
		            	mPresentation.addPlayerView(view);
		            }catch(Exception e){
		            	Log.e(TAG, "--StartCast-- f:  " + e);
		            	mPresentation.dismiss();
		            	mPresentation = null;
		            }
	        	}
	        });
        }
    }
    
    /**
     * Only logs route events. It is registered in onResume and removed in onPause, and it neither
     * starts nor stops a cast.
     */
    private final MediaRouter.SimpleCallback mMediaRouterCallback =
            new MediaRouter.SimpleCallback() {
        @Override
        public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) { 
            Log.e(TAG, "onRouteSelected: type=" + type + ", info=" + info);
        }

        @Override
        public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {     
        	Log.e(TAG, "onRouteUnselected: type=" + type + ", info=" + info);
        }

        @Override
        public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo info) {
        	Log.e(TAG, "onRoutePresentationDisplayChanged: info=" + info);
        	
        }
    };
    
	private static final DialogInterface.OnDismissListener mOnDismissListener =
	        new DialogInterface.OnDismissListener() {
	    @Override
	    public void onDismiss(DialogInterface dialog) {
	        // Only a dismissal the system makes, such as when the cast display goes away, still finds
	        // the dialog current: the cast is then ended as RemoveCast does.
	        if (dialog == mPresentation) {
	            Log.e(TAG, "Presentation was dismissed.");
	            RemoveCast();
	        }
	    }
	};
	
    /**
     * Dialog shown on the secondary display. Its content is one LinearLayout, which receives the
     * Unity view.
     */
    private static final class DemoPresentation extends Presentation {
        private LinearLayout mLinearLayout;  
        /**
         * Set on the first addPlayerView, so later calls on the same dialog do nothing.
         */
        private View m_playerView = null;
        
        public DemoPresentation(Context context, Display display) {
            super(context, display);            
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) { 
            super.onCreate(savedInstanceState);                                     

            mLinearLayout = new LinearLayout(mainActivity);    
            setContentView(mLinearLayout);
        }
        
        // Moves the Unity view onto the presentation display and shows the controller layout locally
        public void addPlayerView(View view) {
        	
        	if (m_playerView == null) {
	        	// The view must leave its current parent first, because a View may have only one
	        	// parent and addView would otherwise throw.
	        	mBaseLayout.removeView(view);
	        	layoutCenter.setVisibility(View.VISIBLE);
	        	m_playerView = view;
	        	
	        	mLinearLayout.addView(view);
				// mCast is set only after the view has moved, so the controller panels' show
				// branches and RemoveCast see a finished cast.
				mCast = true;
				UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "casting");
				Log.e(TAG, "casting!!: ---- ");
        	}
        }
        
        /**
         * Null until show() has run onCreate. removeCast relies on it to detach the Unity view.
         */
        public LinearLayout getLinearLayout() {
        	return mLinearLayout;
        }
    }
    
    /**
     * Builds the controller tree. layoutCenter holds the spin, collect and paytable panels and the
     * btnBaShou button. The spin panel stacks the spin area, the bet row and the back/paytable
     * row. Every drawable is looked up by name with getIdentifier, and each button is wired to a
     * listener that sends a command string to Unity.
     */
    private void initBaseView() {
		Button btnBaShou = new Button(mainActivity);		
		btnBaShou.setBackground(getResources().getDrawable(getResources().getIdentifier("cynetia_bashou", "drawable", getPackageName())));							
		btnBaShou.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				
		ImageButton btnSpin = new ImageButton(mainActivity);		
		btnSpin.setBackgroundColor(Color.TRANSPARENT);
		btnSpin.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("cynetia_img_spin", "drawable", getPackageName())));		
		btnSpin.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		btnSpin.setScaleType(ScaleType.CENTER_INSIDE);
		
		ImageView imgShake = new ImageView(mainActivity);		
		imgShake.setBackgroundColor(Color.TRANSPARENT);
		imgShake.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("cynetia_img_shake", "drawable", getPackageName())));		
		imgShake.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
		imgShake.setMinimumHeight(50);
		
		LinearLayout layoutSpin = new LinearLayout(mainActivity);		
		layoutSpin.setBackground(getResources().getDrawable(getResources().getIdentifier("cynetia_btn_spin", "drawable", getPackageName())));			
		layoutSpin.setOrientation(LinearLayout.VERTICAL);
		layoutSpin.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.7f));
		layoutSpin.setGravity(Gravity.CENTER);		
		layoutSpin.addView(btnSpin);
		layoutSpin.addView(imgShake);
						
		ImageButton btnAdd = new ImageButton(mainActivity);		
		btnAdd.setBackground(getResources().getDrawable(getResources().getIdentifier("cynetia_btn_bet", "drawable", getPackageName())));			
		btnAdd.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("cynetia_img_add", "drawable", getPackageName())));		
		btnAdd.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
		btnAdd.setScaleType(ScaleType.CENTER_INSIDE);			
						
		ImageButton btnSub = new ImageButton(mainActivity);		
		btnSub.setBackground(getResources().getDrawable(getResources().getIdentifier("cynetia_btn_bet", "drawable", getPackageName())));			
		btnSub.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("cynetia_img_minus", "drawable", getPackageName())));		
		btnSub.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));		
		btnSub.setScaleType(ScaleType.CENTER_INSIDE);
				
		ImageView imgTotalBet = new ImageView(mainActivity);
		imgTotalBet.setBackgroundColor(Color.TRANSPARENT);
		imgTotalBet.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("cynetia_bet", "drawable", getPackageName())));		
		imgTotalBet.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.8f));
		imgTotalBet.setPadding(20, 0, 20, 0);
		imgTotalBet.setScaleType(ScaleType.CENTER_INSIDE);  
		
		LinearLayout layoutBet = new LinearLayout(mainActivity);				
		layoutBet.setBackgroundColor(Color.TRANSPARENT);
		layoutBet.setOrientation(LinearLayout.HORIZONTAL);
		layoutBet.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.9f));
		layoutBet.setPadding(0, 10, 0, 10);
		layoutBet.setGravity(Gravity.CENTER);
		layoutBet.addView(btnSub);
		layoutBet.addView(imgTotalBet);		
		layoutBet.addView(btnAdd);
		
		ImageButton btnBack = new ImageButton(mainActivity);
		btnBack.setBackground(getResources().getDrawable(getResources().getIdentifier("cynetia_btn_back", "drawable", getPackageName())));			
		btnBack.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("cynetia_img_back", "drawable", getPackageName())));		
		btnBack.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.2f));
		btnBack.setScaleType(ScaleType.CENTER_INSIDE);
		
		TextView txtEmpty = new TextView(mainActivity);
		// A 20-pixel wide empty TextView used as a spacer between the back and paytable buttons.
		txtEmpty.setLayoutParams(new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));
		
		ImageButton btnPaytable = new ImageButton(mainActivity);
		btnPaytable.setBackground(getResources().getDrawable(getResources().getIdentifier("cynetia_btn_i", "drawable", getPackageName())));			
		btnPaytable.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("cynetia_img_i", "drawable", getPackageName())));		
		btnPaytable.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
		btnPaytable.setScaleType(ScaleType.CENTER_INSIDE);
		
		LinearLayout layoutBottom = new LinearLayout(mainActivity);				
		layoutBottom.setBackgroundColor(Color.TRANSPARENT);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
		layoutBottom.setGravity(Gravity.CENTER);
		// Keeps the back/paytable row at least 80 pixels tall, whatever the weights leave it.
		layoutBottom.setMinimumHeight(80);
		layoutBottom.addView(btnBack);
		layoutBottom.addView(txtEmpty);
		layoutBottom.addView(btnPaytable);
						
		mLayoutSpin = new LinearLayout(mainActivity);
		mLayoutSpin.setOrientation(LinearLayout.VERTICAL);
		mLayoutSpin.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));		                
		mLayoutSpin.setBackground(this.getResources().getDrawable(this.getResources().getIdentifier("cynetia_bg2", "drawable", this.getPackageName())));
		mLayoutSpin.setGravity(Gravity.CENTER);					
		mLayoutSpin.addView(layoutSpin);
		mLayoutSpin.addView(layoutBet);
		mLayoutSpin.addView(layoutBottom);
		
		mBtnCollect = new Button(mainActivity);				
		mBtnCollect.setBackground(this.getResources().getDrawable(this.getResources().getIdentifier("cynetia_collect", "drawable", this.getPackageName())));		
		
		mLayoutCollect = new LinearLayout(mainActivity);
		mLayoutCollect.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutCollect.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		mLayoutCollect.setBackground(this.getResources().getDrawable(this.getResources().getIdentifier("cynetia_bg2", "drawable", this.getPackageName())));
		mLayoutCollect.setGravity(Gravity.CENTER);
		mLayoutCollect.addView(mBtnCollect);
		
		Button btnTableLeft = new Button(mainActivity);
		btnTableLeft.setBackground(this.getResources().getDrawable(this.getResources().getIdentifier("cynetia_left", "drawable", this.getPackageName())));		
		
		Button btnTableBack = new Button(mainActivity);				
		btnTableBack.setBackground(this.getResources().getDrawable(this.getResources().getIdentifier("cynetia_pay_back", "drawable", this.getPackageName())));
		btnTableBack.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		Button btnTableRight = new Button(mainActivity);
		btnTableRight.setBackground(this.getResources().getDrawable(this.getResources().getIdentifier("cynetia_right", "drawable", this.getPackageName())));		
		btnTableRight.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));		
		
		// Two more 20-pixel spacers, placed between the three paytable buttons.
		TextView txtEmpty1 = new TextView(mainActivity);
		txtEmpty1.setLayoutParams(new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));
		
		TextView txtEmpty2 = new TextView(mainActivity);
		txtEmpty2.setLayoutParams(new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));		
		
		mLayoutPaytable = new LinearLayout(mainActivity);
		mLayoutPaytable.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutPaytable.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		mLayoutPaytable.setBackground(this.getResources().getDrawable(this.getResources().getIdentifier("cynetia_bg2", "drawable", this.getPackageName())));
		mLayoutPaytable.setGravity(Gravity.CENTER);
		mLayoutPaytable.addView(btnTableLeft);
		mLayoutPaytable.addView(txtEmpty1);
		mLayoutPaytable.addView(btnTableBack);
		mLayoutPaytable.addView(txtEmpty2);
		mLayoutPaytable.addView(btnTableRight);
		
		layoutCenter = new LinearLayout(mainActivity);		
		layoutCenter.setOrientation(LinearLayout.HORIZONTAL);
		layoutCenter.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layoutCenter.setBackground(this.getResources().getDrawable(this.getResources().getIdentifier("cynetia_bg1", "drawable", this.getPackageName())));
		layoutCenter.setGravity(Gravity.CENTER);		
		layoutCenter.setPadding(30, 20, 50, 20);
		
		layoutCenter.addView(mLayoutSpin);
		layoutCenter.addView(mLayoutCollect);
		layoutCenter.addView(mLayoutPaytable);
		layoutCenter.addView(btnBaShou);

		// Initial state: only the spin panel is visible in layoutCenter, and layoutCenter itself
		// is hidden below, so the device screen shows just the Unity view until a cast starts.
		mLayoutCollect.setVisibility(View.GONE);
		mLayoutPaytable.setVisibility(View.GONE);
		mBaseLayout.addView(layoutCenter);
		// mUnityPlayer comes from UnityPlayerActivity. Its view is added after layoutCenter, so it
		// sits to the right of the panels in the horizontal root.
		playerView = mUnityPlayer.getView();
    	mBaseLayout.addView(playerView);
    	layoutCenter.setVisibility(View.GONE);		
		
		// btnBaShou, btnSpin and imgShake all send "spin", so the three taps do the same thing.
		btnBaShou.setOnClickListener(new BASHOU_OnClickMethod());
		btnSpin.setOnClickListener(new SPIN_OnClickMethod());
		imgShake.setOnClickListener(new SPIN_OnClickMethod());		
		btnAdd.setOnClickListener(new BET_ADD_OnClickMethod());
		btnSub.setOnClickListener(new BET_SUB_OnClickMethod());
		btnBack.setOnClickListener(new BACK_OnClickMethod());
		btnPaytable.setOnClickListener(new PAYTABLE_OnClickMethod());
		mBtnCollect.setOnClickListener(new COLLECT_OnClickMethod());		
		
		btnTableLeft.setOnClickListener(new TABEL_LEFT_OnClickMethod());
		btnTableRight.setOnClickListener(new TABEL_RIGHT_OnClickMethod());
		btnTableBack.setOnClickListener(new TABLE_BACK_OnClickMethod());
    }    
    
    /**
     * Sends "close", then returns the controller to the spin panel.
     */
    class COLLECT_OnClickMethod implements OnClickListener      
    { 
         public void onClick(View v) { 
        	 UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "close");
        	 ShowCollectBtn(false, 0);
         } 
    } 
    
    /**
     * Sends "spin", the same command as SPIN_OnClickMethod.
     */
    class BASHOU_OnClickMethod implements OnClickListener      
    { 
         public void onClick(View v) { 
        	 UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "spin");
         } 
    } 
    
    class SPIN_OnClickMethod implements OnClickListener      
    { 
         public void onClick(View v) {
        	 UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "spin");
         } 
    }    

    /**
     * Sends "add" for the plus button of the bet row.
     */
    class BET_ADD_OnClickMethod implements OnClickListener      
    { 
         public void onClick(View v) { 
        	 UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "add");
         } 
    } 
 
    /**
     * Sends "sub" for the minus button of the bet row.
     */
    class BET_SUB_OnClickMethod implements OnClickListener      
    { 
         public void onClick(View v) { 
        	 UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "sub");
         } 
    } 

    /**
     * Sends "back" from the bottom row of the spin panel.
     */
    class BACK_OnClickMethod implements OnClickListener      
    { 
         public void onClick(View v) { 
        	 UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "back");
         } 
    }
    
    /**
     * Sends "table" and does not change panels itself; ShowPlayTable(true) switches to the
     * paytable panel.
     */
    class PAYTABLE_OnClickMethod implements OnClickListener      
    { 
         public void onClick(View v) { 
        	 UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "table");
         } 
    }
    
    /**
     * Sends "left" from the paytable panel.
     */
    class TABEL_LEFT_OnClickMethod implements OnClickListener      
    { 
         public void onClick(View v) { 
        	 UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "left");
         } 
    }
    
    /**
     * Sends "right" from the paytable panel.
     */
    class TABEL_RIGHT_OnClickMethod implements OnClickListener      
    { 
         public void onClick(View v) { 
        	 UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "right");
         } 
    }
    
    /**
     * Sends "backgame" and leaves the panel change to a later ShowPlayTable(false).
     */
    class TABLE_BACK_OnClickMethod implements OnClickListener      
    { 
         public void onClick(View v) { 
        	 UnityPlayer.UnitySendMessage(mEventHandler, mUnityReceiverMethod, "backgame");
         } 
    }
}

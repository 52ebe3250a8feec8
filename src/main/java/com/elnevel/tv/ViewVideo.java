/*
 * Plays one entry of a video list passed in the launching Intent in a full-screen VideoView, with
 * touch controls around it. onCreate reads the list and the start index, calls loadVideo, then
 * wires a progress bar, a volume bar tied to the music stream, previous and next, play and pause,
 * three overlay panels that hide one another, and a search dialog. Only loadVideo hands a URI to
 * the player: it updates the attached fragments, reports the view and picks the stream. The
 * VideoView's prepared callback then shows the duration, restarts the one-second progress loop and
 * starts playback. The index currentPosition and the field video are shared by loadVideo, toggleHD
 * and the previous and next buttons.
 */
package com.elnevel.tv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRouter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ViewVideo extends Activity {
	
	private AudioManager audioManager;
	
	 VideoView videoPlayer;
	 ImageButton playPauseBtn, plusBtn,prewBtn,nextBtn,infoBtn,searchBtn,playlistBtn,userBtn;
	Animation  flipin,flipout,goup,godown;
	FrameLayout frameinfo,frameplus,frameuser;
	/**
	 * True while a tap on the player has hidden the controls; each ACTION_DOWN on the VideoView
	 * flips it.
	 */
	boolean gone = false;
	SeekBar time;
	RelativeLayout player;
	EditText txtSearch;
	
	MediaRouter mediaRouter;
	Video video;
	/**
	 * Index into videos of the entry playing now. The previous and next buttons keep it within 0
	 * to size-1, and loadVideo passes it to the view delegate.
	 */
	Integer currentPosition;
	ArrayList<Video> videos;
	/**
	 * Chooses the 720 stream in loadVideo; it starts false, so the medium stream plays first.
	 */
	boolean isHD;
	public boolean hd;
	
	Button cancelBtn,srcBtn;
	private SeekBar volume;
	
	
	/**
	 * Points the info, plus and donate fragments at this entry, reports the view with
	 * currentPosition, and then sets the URI. The fragments must already be in the layout, because
	 * their fields are set without a null check. The player prepares the new URI, and onPrepared
	 * restarts the progress loop and playback.
	 */
	public  void  loadVideo(Video currentVideo){
		
		Fragment_info  fragInfo=(Fragment_info) getFragmentManager().findFragmentById(R.id.infoLay);
		Fragment_donate fragDon=(Fragment_donate) getFragmentManager().findFragmentById(R.id.fragLay);
		
		Fragment_plus fragPlus=(Fragment_plus) getFragmentManager().findFragmentById(R.id.plusFrag);
	    
		fragPlus.player=this;
		fragDon.player=this;
		
		fragInfo.video=currentVideo;
		fragInfo.showTitle();
		
		Globals.get().videoDelegate.playerViewedVideo(currentVideo,currentPosition);
		
		Uri uri;
	
		
		Log.w("video", currentVideo.id);
		
		Log.w("current video", currentVideo.videoMedium);
	 
		// Escaped slashes in the stored URL are removed, so a value such as a\/b becomes a/b
		// before parsing.
		String videoUrlMed=currentVideo.videoMedium.replace("\\", "");
		
		uri=Uri.parse(videoUrlMed);
		// With HD on and no 720 URL, it falls back to the medium stream, which was already parsed
		// above.
		if (isHD){
			
		if (currentVideo.videoHD720!=null){
		   uri=Uri.parse(currentVideo.videoHD720.replace("\\", ""));
			
		}else{
			uri= Uri.parse(videoUrlMed);	
		}
		}
		
		videoPlayer.setVideoURI(uri);
	
	}
	
	/**
	 * Reloads only when the quality actually changes, so asking for the current quality does not
	 * restart the video. It reloads the field video, which holds the Intent's "video" extra at
	 * start and the entry chosen by previous or next afterwards.
	 */
	public void toggleHD(boolean hd){
		if (isHD!=hd){
			isHD=hd;
			loadVideo(video);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_view_video);
		
		
		Log.w("intra", "intra");
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
	
		if (mAdView != null) {
			mAdView.loadAd(adRequest);	
		}
		
		
		
		frameplus=(FrameLayout) findViewById(R.id.plusFrameLayout);
	    frameplus.setVisibility(View.INVISIBLE);
		
		frameuser=(FrameLayout) findViewById(R.id.donateFrameLayout);
	    frameuser.setVisibility(View.INVISIBLE);
	    
		frameinfo=(FrameLayout) findViewById(R.id.infoFrameLayout);
	    frameinfo.setVisibility(View.INVISIBLE);

		
     // The volume bar uses the stream's own scale, 0 to getStreamMaxVolume, so a progress value is
     // a volume index.
     audioManager= (AudioManager) getSystemService(AUDIO_SERVICE);
	    int maxV = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    int curV= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		
	    volume = (VerticalSeekBar) findViewById(R.id.calculatorVerticalSeekBar);
        volume.setMax(maxV);
	    volume.setProgress(curV);
	   
	    volume.setOnSeekBarChangeListener(
	    		new SeekBar.OnSeekBarChangeListener() {          
	    		    @Override
	    		    public void onStopTrackingTouch(SeekBar seekBar) {
	    		    }       
	    		    @Override
	    		    public void onStartTrackingTouch(SeekBar seekBar) {
	    		    }           
	    		    @Override
	    		    public void onProgressChanged(SeekBar seekBar, int progress,
	    		            boolean fromUser) {
	    		        // This also fires when the key handler calls setProgress, so it re-applies
	    		        // that level and shows the system volume UI.
	    		        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress,AudioManager.FLAG_SHOW_UI);
	    		    }
	    		}
	    		);
	    
		Intent intent=getIntent();
		
		video=intent.getParcelableExtra("video");

		// Position defaults to 0, and loadVideo below reads videos.get(currentPosition), so the
		// list extra must be present and hold that index.
		videos=intent.getParcelableArrayListExtra("videos");
		
		Log.d("videos size", videos.size()+"");
		
		currentPosition=intent.getIntExtra("position", 0);
		
		Log.w("possition", currentPosition+"");
		
		 videoPlayer=(VideoView) findViewById(R.id.playerView);

		   loadVideo(videos.get(currentPosition)); 
  
		 
		 time=(SeekBar) findViewById(R.id.seekBar2);
		final TextView elapsedText=(TextView) findViewById(R.id.editText2);
		elapsedText.setVisibility(View.INVISIBLE);

		time.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){ 

	        @Override 
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
	            // Progress is in milliseconds. For example, 125000 gives 125 seconds, which is 2
	            // minutes and 5 seconds, shown as "02:05".
	            int seconds = progress / 1000;
	            int minutes = seconds / 60;
	            seconds = seconds % 60;
	            String t= String.format("%02d:%02d",  minutes,seconds);
				elapsedText.setText(t);
			
				// Draw the elapsed time onto the seek bar thumb
				Bitmap bmp1 = BitmapFactory.decodeResource(getResources(),R.drawable.bulb);
				
				// A Canvas draws only into a mutable bitmap, so the decoded image is copied. A
				// fresh copy on each change means the previous time text never remains under the
				// new one.
				Bitmap bmp =bmp1.copy(Bitmap.Config.ARGB_8888, true);
				
				Canvas c = new Canvas(bmp);
				
				
				
				String text=elapsedText.getText().toString();
				
				Paint paint = new Paint();
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(35);
				paint.setColor(Color.WHITE);
				
				int width= (int) paint.measureText(text);
				
				// Ascent is negative, so subtracting half of descent plus ascent from the
				// mid-height centres the text vertically on its baseline.
				int yPos = (int) ((c.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
				
				// The text is centred horizontally. For example, a bitmap 120 wide and text 90
				// wide put the text at x 15.
				c.drawText(text,(bmp.getWidth()-width)/2,yPos-1,paint);
				
				seekBar.setThumb(new BitmapDrawable(getResources(),bmp));
			
	            // Only drags by the user seek. Updates from the timer loop also land here, and
	            // seeking on them would jump the player back to where it already is.
	            if(fromUser){
	                videoPlayer.seekTo(progress); 
	            }
	        } 

			@Override 
	        public void onStartTrackingTouch(SeekBar seekBar) { 

	        }
	        // When touch of seekbar stop
	        @Override 
	        public void onStopTrackingTouch(SeekBar seekBar) { 
	        	
	        } 
	    }); 

		final TextView durationText = (TextView) findViewById(R.id.editText);
		// Runs once the URI set by loadVideo is ready, so it runs again after each previous, next
		// or quality change.
		videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
			      int seconds = videoPlayer.getDuration() / 1000;
		            int minutes = seconds / 60;
		            seconds = seconds % 60;
		            String t= String.format("%02d:%02d",  minutes,seconds);
					durationText.setText(t);
				 // The maximum is in milliseconds, the same unit as getCurrentPosition, which the
				 // timer writes into the bar.
				 time.setMax(videoPlayer.getDuration());
				 // Any pending loop is removed before a new one is posted immediately, so a reload
				 // does not add a second loop.
				 timerHandler.removeCallbacks(timerRunnable);
				  timerHandler.postDelayed(timerRunnable, 0);
				videoPlayer.start();
			}
		});
		
		
		// A tap hides the volume bar, the progress bar, both time labels, the control bar, the
		// three panels and the ad. A second tap brings back only the bars, the duration label and
		// the ad. The elapsed label and the panels stay hidden until a button reopens them.
		videoPlayer.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (!gone) {
											
						volume.setVisibility(View.INVISIBLE);
						time.setVisibility(View.INVISIBLE);
						durationText.setVisibility(View.INVISIBLE);
						player.setVisibility(View.INVISIBLE);
						
						elapsedText.setVisibility(View.INVISIBLE);
						frameuser.setVisibility(View.INVISIBLE);
						frameplus.setVisibility(View.INVISIBLE);
						frameinfo.setVisibility(View.INVISIBLE);
						
						mAdView.setVisibility(View.INVISIBLE);
						
						gone = true;
					} else {

						volume.setVisibility(View.VISIBLE);
						time.setVisibility(View.VISIBLE);
						 durationText.setVisibility(View.VISIBLE);
						 player.setVisibility(View.VISIBLE);
						 mAdView.setVisibility(View.VISIBLE);
						 
						 gone = false;
					
					}

				}
				// Returning true consumes every touch, including moves and releases, so the
				// VideoView's own touch handling never runs.
				return true;
			}
		});
		
		
		// This is assigned after the touch listener is registered, but the listener reads it only
		// on a later touch, by which time it is set.
		player=(RelativeLayout) findViewById(R.id.player);
		
		  infoBtn=(ImageButton) findViewById(R.id.infoBtn);
		  plusBtn=(ImageButton) findViewById(R.id.plusBtn);
		  prewBtn=(ImageButton) findViewById(R.id.prewBtn);
		  nextBtn=(ImageButton) findViewById(R.id.nextBtn);
		  searchBtn=(ImageButton) findViewById(R.id.searchBtn);
		  playlistBtn=(ImageButton) findViewById(R.id.playlistBtn);
		  userBtn=(ImageButton) findViewById(R.id.userBtn);
		   playPauseBtn =(ImageButton) findViewById(R.id.playPauseBtn);
		   
		   flipin= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flipin);
		   flipout= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flipout);
		   goup= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.goup);
		   godown= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.godown);
		
		   // The icon shows the action the next tap will take: play while paused, pause while
		   // playing.
		   playPauseBtn.setOnClickListener(new OnClickListener(){
						
					@Override
					public void onClick(View v) {
																	
										if(videoPlayer.isPlaying()){
											videoPlayer.pause();
											playPauseBtn.setImageResource(R.drawable.play);										
										}
										else{
											videoPlayer.start();
											playPauseBtn.setImageResource(R.drawable.pause);										
										}
										
									
					}
					
					
					});
		     prewBtn.setOnClickListener(new OnClickListener() {
		    	 			
		    	 @Override
				 public void onClick(View v) {
				 						 
						// At the first entry the index stays at 0 and nothing reloads, so the
						// current video keeps playing.
						if (currentPosition-1<0){													
							currentPosition=0;
							
						}else{

							currentPosition-=1;
							 Video currentVideo=videos.get(currentPosition);				 
							 video=currentVideo;
							loadVideo(currentVideo);
						}
												
				}
				
				
		    });
		     
		     nextBtn.setOnClickListener(new OnClickListener(){
		    	 @Override
				 public void onClick(View v) {
				 						 
						// At the last entry the index stays at size-1 and nothing reloads.
						if (currentPosition+1>videos.size()-1){													
							currentPosition=videos.size()-1;							
						}else{
							currentPosition+=1;
							Video currentVideo=videos.get(currentPosition);				 
							video=currentVideo;
							loadVideo(currentVideo);
						}
												
				}
				
				
		    	 		 
		     });
		     
		     
		     playlistBtn.setOnClickListener(new OnClickListener(){
		    	 @Override
				 public void onClick(View v) {
				 						 
					 // Closes the player and returns to whichever screen started it.
					 finish();
						
				}
				
				
		    	 		 
		     });
		     
		     
		     
		     infoBtn .setOnClickListener(new OnClickListener() {			
		    	 @Override
		    	 public void onClick(View v) {
		    		 
		    		
		    		 
		    		 // The info, plus and user panels share one pattern. Opening a panel hides the
		    		 // other two and plays flipout, and closing it plays flipin, so at most one of
		    		 // them is visible.
		    		 if (frameinfo.getVisibility()==View.INVISIBLE){
		    			
		    			 frameuser.setVisibility(View.INVISIBLE);
		    			 frameplus.setVisibility(View.INVISIBLE);
		    			 
		    			 frameinfo.startAnimation(flipout);
		    			 
		    			 frameinfo.setVisibility(View.VISIBLE);
		    		
		    		 }else if (frameinfo.getVisibility()==View.VISIBLE){
		    			 
		    			 frameinfo.startAnimation(flipin);
		    			 frameinfo.setVisibility(View.INVISIBLE);
		    			 		    		 		
		    		 } 
		    	 
		    	 }
				
				
			});
			
			
			plusBtn .setOnClickListener(new OnClickListener() {			
	    	 @Override
	    	 public void onClick(View v) {
	    		 
	    		 if (frameplus.getVisibility()==View.INVISIBLE){
	    			
	    			 frameinfo.setVisibility(View.INVISIBLE);
	    			 frameuser.setVisibility(View.INVISIBLE);
	    				    							    				    			 
	    			 frameplus.startAnimation(flipout);
	    			 			 
	    			 frameplus.setVisibility(View.VISIBLE);
	    			 
	    		
	    		 }else if (frameplus.getVisibility()==View.VISIBLE){
	    			 
	    			 frameplus.startAnimation(flipin);

	    			 frameplus.setVisibility(View.INVISIBLE);
	    			 		    		 		
	    		 } 
	    	 
	    	 }
			
			
		});
			
			
			searchBtn.setOnClickListener(new OnClickListener() {					
				
				@Override
				public void onClick(View v) {
					
					final Dialog srchDial=new Dialog(ViewVideo.this);
					srchDial.requestWindowFeature(Window.FEATURE_NO_TITLE);
					srchDial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					// The dialog cannot be cancelled, so back and outside taps do nothing; only
					// its two buttons close it.
					srchDial.setCancelable(false);
					srchDial.setContentView(R.layout.search_layout);
					
					
        			
        			cancelBtn=(Button) srchDial.findViewById(R.id.button1);		
        	        srcBtn=(Button) srchDial.findViewById(R.id.button2);	
        			
        			txtSearch=(EditText) srchDial.findViewById(R.id.editTextSearch);
        			
        					
        			cancelBtn.setOnClickListener(new OnClickListener() {
        				
        				@Override
        				public void onClick(View v) {
        					srchDial.dismiss();
        					
        				}
        			});
        			
        			srcBtn.setOnClickListener(new OnClickListener() {
        				
        				@Override
        				public void onClick(View v) {

        					String value=txtSearch.getText().toString();
                	     		     	        				
        				     // searchText hands the query on and finishes the activity; the
        				     // dismiss after it still closes the dialog.
        				     searchText(value);
        					srchDial.dismiss();
        					
        				}
        			});
        			
	                   
 	                srchDial.show();
          
	        				
				}			
	    	 
	    	
			});
			
			userBtn.setOnClickListener(new OnClickListener() {			
		    	 @Override
		    	 public void onClick(View v) {
		    		 
		    		 if (frameuser.getVisibility()==View.INVISIBLE){
		    			
		    			 frameinfo.setVisibility(View.INVISIBLE);
		    			 frameplus.setVisibility(View.INVISIBLE);
		    			
		    			 
		    			 frameuser.startAnimation(flipout);

		    			 frameuser.setVisibility(View.VISIBLE);
		    			 
		    		
		    		 }else if (frameuser.getVisibility()==View.VISIBLE){
		    			 
		    			 frameuser.startAnimation(flipin);

		    			 frameuser.setVisibility(View.INVISIBLE);
		    			 		    		 		
		    		 } 
		    	 
		    	 }
				
				
			});
				
	}
	
	/**
	 * Passes the query to the activity held in Globals, then closes the player so that activity
	 * can show the results.
	 */
	public void  searchText(String text){
		Globals.get().activity.searchedText(text);
		finish();
					
	}
	
	@Override     
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back closes the player. The volume keys change the music stream, and the bar is synced
	    // to the new level. Every other key returns false, which reports it as unhandled.
	    boolean handled = false;
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:                                             
	            finish();handled = true; break;
	        case KeyEvent.KEYCODE_VOLUME_UP:
	            // Flag 0 shows no UI here. setProgress below then triggers the volume bar
	            // listener, which sets the same level again and shows the system volume UI.
	            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
	            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	           	            
	           volume.setProgress(currentVolume);
	            handled = true; break;
	 
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
	            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	            int currentVolume1 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	           volume.setProgress(currentVolume1);
	            handled = true; break;
	    }
	    return handled;
	}

	    /**
	     * The Handler is created as the activity is built, on the main thread, so the runnable it
	     * posts may update the seek bar and read the player.
	     */
	    Handler timerHandler = new Handler();
	    Runnable timerRunnable = new Runnable() {

	    @Override
	    public void run() {
	    	time.setProgress(videoPlayer.getCurrentPosition());
	        // Reschedules itself every second; it stops at the check below, at onDestroy, or at a
	        // fresh onPrepared, which removes pending callbacks before posting again so that two
	        // loops never run at once.
	        timerHandler.postDelayed(this, 1000);
	        // While the player is open, exact equality with the duration is the only stop
	        // condition, so the loop keeps posting whenever the final position differs from it.
	        if (videoPlayer.getCurrentPosition()==videoPlayer.getDuration()){timerHandler.removeCallbacks(timerRunnable);}
	    } 
	    }; 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending runnable stops the loop, so it does not keep reading the player
		// after the activity is gone.
		timerHandler.removeCallbacks(timerRunnable);
	}
	  

}

/*
 * Shows the player's score in a full-screen dialog and lets the player either start a new game or
 * share an image of the score. The constructor picks one random index, which selects both the
 * phrase and the troikan picture, and posts showShareDialog to the UI thread. That method fills
 * the visible dialog and a second, off-screen layout with the same content, and renderToBitmap
 * draws the off-screen layout into a bitmap. The share buttons hand that bitmap to ScoreShare or,
 * through shareToSocial, to ImageSharer in the background. Meanwhile update and draw run as a
 * normal Screen: draw shows the tutorial image, and update accepts a touch to replay once 1.5
 * seconds have passed.
 */
package com.garvator.troikainvaders.space;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.image.ImageSharer;
import com.garvator.troikainvaders.R;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Screen;
import com.garvator.troikainvaders.framework.input.TouchEvent;
import com.garvator.troikainvaders.space.entity.SpriteNames;

import java.util.List;
import java.util.Random;

public class ShareScoreScreen  extends Screen{

	/**
	 * Seconds of touch lockout. The constructor sets it to 1.5 and update counts it down, ignoring
	 * touch-downs while it is above zero.
	 */
	float timeLeft;
	
	/**
	 * Passed unchanged to every new PlayScreen this screen starts.
	 */
	int mode;
	/**
	 * Drawn once, from 0 to SpriteNames.names.length - 1. Both getPhrase and decodeTroikan use it,
	 * so the visible dialog and the shared bitmap show the same phrase and picture.
	 */
	int randomIndex;
	
	Activity activity;
	
	boolean dialogOpen = false;
	
	public ShareScoreScreen(final GameContext context, final Activity activity, int mode) {
		super(context);
		
		this.mode = mode;
		this.activity = activity;
		
		timeLeft = 1.5f;
		

		Random rand = new Random();
		randomIndex = rand.nextInt(SpriteNames.names.length);
		// Built before the dialog is requested because getPhrase, called from showShareDialog,
		// goes through SpriteNames. runOnUiThread runs the dialog code at once when it is already
		// on the UI thread.
		SpriteNames.buildLookup();
		
		// Dialog views must be created on the UI thread, so the work is posted through the
		// activity instead of being done directly in the constructor.
		activity.runOnUiThread(new Runnable() {
	        public void run() {
	        	showShareDialog(activity);
	        }
	    });

	}
	

	/**
	 * Maps index 0 to 4 onto one of five drawables and decodes a fresh Bitmap on each call. Any
	 * other index leaves frame null, and setImageBitmap(null) then shows no picture.
	 */
	private Bitmap decodeTroikan(int i){
		
		Bitmap frame = null;
		
		switch (i) {
		case 0:
			frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.troikan1);
			break;
		case 1:
			frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.troikan2);
			break;
		case 2:
			frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.troikan3);
			break;
		case 3:
			frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.troikan4);
			break;			
		case 4:
			frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.troikan5_real);
			break;			
			
		}
		
		
		return frame;
	}
	
	/**
	 * Gets a string resource name from SpriteNames for the score and randomIndex, looks that name
	 * up as a string resource in the app's own package, and returns its text.
	 */
	private String getPhrase(int score)
	{
		String phraseName = SpriteNames.getFrameName(score,randomIndex);
		
		return activity.getString(activity.getResources().getIdentifier(phraseName, "string", activity.getPackageName()));
	}
	
	
	@Override
	public void update(float deltaTime) {
		
		// Counts down only while positive, so timeLeft stops at the first value at or below zero.
		// At 60 frames per second, deltaTime is near 0.0167, and the 1.5 second wait clears after
		// about 90 frames.
		if(timeLeft>0.0f)timeLeft-=deltaTime;
		
		List<TouchEvent> events = game.getInput().getTouchEvents();

		
		int numEvents = events.size();
		for(int i = 0;i<numEvents;i++){
			TouchEvent event = events.get(i);
			
			
			// type 0 is a touch down
			if(event.type == 0){
				// Touch-downs during the lockout are dropped, not delayed.
				if(timeLeft>0.0f)continue;
				Log.i("tag", "game over screen");

				// Starts a fresh game in the same mode and clears the invader state. The break
				// stops reading further events, so each frame makes at most one new PlayScreen.
				game.setScreen(new PlayScreen(game, activity, mode));
				InvaderManager.getInstance().reset();
				break;
			}
		}
		

	}
	

	private void showShareDialog(final Activity activity){

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		// Replaces the AlertDialog's default content with the custom layout; every findViewById on
		// dialog below searches this layout.
		dialog.setContentView(R.layout.sharescore_nice);
	

		
		ImageView btnPlay = (ImageView) dialog.findViewById(R.id.dial_play);
		ImageView btnFacebook = (ImageView) dialog.findViewById(R.id.dial_fb);
		
		ImageView btnTwitter = (ImageView) dialog.findViewById(R.id.dial_tw);
		ImageView btnWhatsapp = (ImageView) dialog.findViewById(R.id.dial_whatsapp);
		ImageView btnOther = (ImageView) dialog.findViewById(R.id.dial_othersharing);
		ImageView imgViewTroikan = (ImageView) dialog.findViewById(R.id.troikan);
		
		RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.reldialog);

		// Tapping anywhere on the layout starts a new game, the same as the play button.
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				game.setScreen(new PlayScreen(game, activity, mode));
				InvaderManager.getInstance().reset();
				dialog.cancel();

			}
		});
		
		TextView textPoints0 = (TextView) dialog.findViewById(R.id.nicesharetxtsharepoints0);
		textPoints0.setTypeface(Typeface.createFromAsset(activity.getAssets(), "upheavalpro.ttf"));
		// The score is read from ScoreBoard each time it is needed, so the phrase and the points
		// line use the value current when the dialog opens.
		textPoints0.setText(getPhrase(ScoreBoard.getInstance().getScore()));
		
		TextView textPoints = (TextView) dialog.findViewById(R.id.nicesharetxtsharepoints);
		textPoints.setTypeface(Typeface.createFromAsset(activity.getAssets(), "upheavalpro.ttf"));
		textPoints.setText(ScoreBoard.getInstance().getScore() + " PTS" );	
		
		imgViewTroikan.setImageBitmap(decodeTroikan(randomIndex));


		LayoutInflater inflater = activity.getLayoutInflater();

		// A second copy of the content, inflated without a parent and never shown. It exists only
		// to be drawn into the bitmap that the share buttons send.
		View shareDialog = inflater.inflate(R.layout.sharescore,null);
		TextView sharingTextPoints0 = (TextView) shareDialog.findViewById(R.id.nicesharetxtsharepoints0);
		sharingTextPoints0.setTypeface(Typeface.createFromAsset(activity.getAssets(), "upheavalpro.ttf"));
		sharingTextPoints0.setText(getPhrase(ScoreBoard.getInstance().getScore()));
		
		TextView sharingTextPoints = (TextView) shareDialog.findViewById(R.id.nicesharetxtsharepoints);
		sharingTextPoints.setTypeface(Typeface.createFromAsset(activity.getAssets(), "upheavalpro.ttf"));
		sharingTextPoints.setText(ScoreBoard.getInstance().getScore() + " PTS" );	
		
		ImageView sharingTroikan = (ImageView)shareDialog.findViewById(R.id.troikan);
		sharingTroikan.setImageBitmap(decodeTroikan(randomIndex));

		// Rendered once, before any button is pressed, so every share option sends the same image.
		final Bitmap bitmap = renderToBitmap((RelativeLayout) shareDialog); 


		
		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				game.setScreen(new PlayScreen(game, activity, mode));
				InvaderManager.getInstance().reset();
				dialog.cancel();
			}
		});

		btnFacebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Builds a plain-text send intent limited to one fixed app package and carrying
				// the download text, then hands it to ScoreShare with the bitmap. The dialog
				// closes right after upload is called.
				Toast.makeText(activity, activity.getString(R.string.sendingscorefb), Toast.LENGTH_SHORT).show();					
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
	  			sendIntent.setType("text/plain");
	  			sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.getit)+"http://shortlink.example/app");
	  			sendIntent.setPackage("com.facebook.katana");
	  			
	  			
				ScoreShare shareToFacebook = new ScoreShare(activity, bitmap, sendIntent);
				shareToFacebook.upload();				
				dialog.cancel();
			}
		});

		// The three share buttons differ only in the target code; shareToSocial passes it to
		// ImageSharer unchanged.
		btnTwitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				shareToSocial(11,bitmap, dialog);

			}
		});

		btnWhatsapp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				shareToSocial(0,bitmap, dialog);

			}
		});

		btnOther.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				shareToSocial(4,bitmap, dialog);

			}
		});


		dialog.show();
		// Stretches the dialog window to fill the screen in both directions.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	}

	/**
	 * Runs one share through an AsyncTask. onPreExecute shows a progress dialog on the UI thread,
	 * and doInBackground builds the ImageSharer with the bitmap, file name, extension, target and
	 * share text. onPostExecute then closes both dialogs and shows a wait message.
	 */
	private void shareToSocial(final int target,final Bitmap bitmap, final AlertDialog dialog) {

		new AsyncTask<Void, Void, Void>() {
			final ProgressDialog progressDialog = new ProgressDialog(activity);
			
			@Override
			protected void onPreExecute() {
				// Not cancelable, so the player cannot dismiss it while the share runs;
				// onPostExecute is what removes it.
				progressDialog.setCancelable(false);
				progressDialog.setIcon(R.drawable.ic_launcher);
				String msg="";
		
				// target 11 is the twitter share
				if(target == 11) msg = activity.getString(R.string.sendingscoretw);
				else msg = activity.getString(R.string.sendingscore); 
				
				progressDialog.setMessage(msg);
				progressDialog.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
	  			sendIntent.setType("text/plain");
	  			sendIntent.setPackage("com.twitter.android");
	  			
				new ImageSharer(
						activity, 		
						bitmap,
						"nombre1",		
						"png",  		
						target,			
						"QuoteTags",
						activity.getString(R.string.getit)+"http://shortlink.example/app");			
				return null;
			}				

			@Override
			protected void onPostExecute(Void v) {
				// The score dialog closes here, not on click, so it stays behind the progress
				// dialog until the background work returns.
				dialog.cancel();	
				progressDialog.cancel();
				Toast.makeText(activity, activity.getString(R.string.pleasewait), Toast.LENGTH_LONG).show();
				super.onPostExecute(v);
			}
		}.execute();
	}


	/**
	 * Lays out a detached view tree at its natural size and draws it into a new bitmap of exactly
	 * that size.
	 */
	public Bitmap renderToBitmap(RelativeLayout rel ) {
		rel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// UNSPECIFIED lets the layout report the size its content wants, since there is no parent
		// to impose one.
		final int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		rel.measure(measureWidth, measureHeight) ;

		// Must follow measure so that every child has a position and size before draw; without it
		// the views would have zero size.
		rel.layout(0, 0, rel.getMeasuredWidth(), rel.getMeasuredHeight());

		Log.i("tag","total memory" + Runtime.getRuntime().totalMemory());
		Log.i("tag","free  memory" + Runtime.getRuntime().freeMemory());

	
		
  		// RGB_565 stores two bytes per pixel and no alpha, so a 600 by 400 layout takes 480,000
  		// bytes. Areas the layout leaves transparent come out black.
  		final Bitmap bitmap = Bitmap.createBitmap(rel.getMeasuredWidth(), rel.getMeasuredHeight(), Bitmap.Config.RGB_565); 

		Canvas c = new Canvas(bitmap); 

		rel.draw(c); 

		return bitmap;

	}
	
	@Override
	public void draw(float deltaTime) {

		// Centres the tutorial image. With an 800 pixel wide canvas and a 300 pixel wide image, x
		// is 400 - 150 = 250; y is found the same way from the heights.
		game.getCanvas().drawImage(
				GameAssets.getInstance().getTutorial(),
				game.getCanvas().getWidth() / 2 - GameAssets.getInstance().getTutorial().getWidth()/2,
				game.getCanvas().getHeight() / 2 - GameAssets.getInstance().getTutorial().getHeight()/2,
				0,
				0,
				GameAssets.getInstance().getTutorial().getWidth(),
				GameAssets.getInstance().getTutorial().getHeight()
			);

	}

		
	/**
	 * No state is saved or restored, so timeLeft keeps counting from its current value when update
	 * runs again.
	 */
	@Override
	public void pause() {
		

	}

	@Override
	public void resume() {
		

	}

	@Override
	public void stop() {


	}

}

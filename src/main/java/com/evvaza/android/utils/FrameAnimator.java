package com.evvaza.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.evvaza.android.application.WtnApplication;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Plays the frames once, in order. A Handler ticks on the thread that called the constructor or
 * reset(), decoding runs on Schedulers.io(), and the drawable is set on the main thread.
 */
public class FrameAnimator
{
	private static final String logTag = "f";
	
	private OnFinishedListener      finishedListener;
	private OnStopListener          stopCallback;
	private OnFrameListener         frameListener;
	private SoftReference<ImageView> imageViewRef;
	private Handler                 handler;
	private List< Frame >           frames;
	private int                     currentFrameIndex;
	private boolean                 running;
	private boolean                 animating;
	private Bitmap                  reusableBitmap;
	private final Object            decodeLock = new Object();
	
	/**
	 *  Constructor
	 * @param imageV
	 */
	public FrameAnimator( ImageView imageV )
	{
		reset( imageV );
	}
	
	
	/**
	 * Decodes the frame drawable, reusing the previous bitmap when possible
	 */
	private Drawable decodeFrame( @DrawableRes int drawableId )
	{
		Drawable drawable;
		synchronized( decodeLock ) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only a mutable bitmap can serve as inBitmap for the next decode. When the size does
			// not fit, the decode throws IllegalArgumentException and the catch loads the frame
			// without reuse.
			options.inMutable = true;
			if (reusableBitmap != null) {
				options.inBitmap = reusableBitmap;
			}
			
			reusableBitmap = BitmapFactory.decodeResource( WtnApplication.getAppContext().getResources(), drawableId, options );
			drawable = new BitmapDrawable( WtnApplication.getAppContext().getResources(), reusableBitmap );
		} catch( IllegalArgumentException ex ) {
			// The bitmap could not be reused, load the drawable without reuse
			drawable = AppUtils.getDrawable( drawableId );
		}
		}

		return drawable;
	}
	
	/**
	 * Used internally just to cycle through frames
	 *
	 * @return the next frame, null when there are no more frames
	 */
	private Frame nextFrame()
	{
		// The index keeps growing past the end, and every call after the last frame returns null.
		currentFrameIndex++;
		if (currentFrameIndex >= frames.size()) {
			return null;
		} else {
			return frames.get( currentFrameIndex );
		}
	}
	
	/**
	 * Stop the animation
	 */
	public synchronized void stop()
	{
		running = false;
	}
	
	public void addFrames( @DrawableRes int[] drawableIds, int duration )
	{
		for( int drawableId : drawableIds ) {
			frames.add( new Frame( drawableId, duration ) );
		}
	}
	
	/**
	 * Add a frame to the animation
	 */
	public void addFrame( @DrawableRes int drawableId, int duration )
	{
		frames.add( new Frame( drawableId, duration ) );
	}
	
	/**
	 * Inserts a frame at the given index
	 *
	 * @param index
	 * @param drawableId
	 * @param duration
	 */
	public void insertFrame( int index, @DrawableRes int drawableId, int duration )
	{
		frames.add( index, new Frame( drawableId, duration ) );
	}
	
	/**
	 * Run the show frame in a background thread
	 *
	 * @param imageV
	 * @param drawableId
	 */
	public void showFrame( final ImageView imageV, final @DrawableRes int drawableId )
	{
		rx.Observable.fromCallable( new Callable< Drawable >()
		{
			@Override public Drawable call() throws Exception
			{
				return decodeFrame( drawableId );
			}
		} )
		.subscribeOn( Schedulers.io() )
		.observeOn( AndroidSchedulers.mainThread() )
		.subscribe( new Action1< Drawable >()
		{
			@Override public void call( Drawable drawable )
			{
				if( drawable != null ) {
					imageV.setImageDrawable( drawable );
				}
				if( frameListener != null ) {
					// Reads currentFrameIndex when the decoded frame arrives, not when it was
					// requested.
					frameListener.onFrame( currentFrameIndex );
				}
			}
		} );
	}
	
	/**
	 * Reset the state variables of this frame animator
	 */
	public void reset( ImageView imageV )
	{
		frames = new ArrayList<>();
		imageViewRef = new SoftReference<>( imageV );
		handler = new Handler();
		// stop() only clears running. A pending tick then ends and reports onStop.
		if( animating ) {
			this.stop();
		}
		running = animating = false;
		// Starting at -1 makes the first nextFrame() return frame 0.
		currentFrameIndex = -1;
	}
	
	/**
	 * Check if the animation is currently running
	 *
	 * @return
	 */
	public boolean isStarted()
	{
		return animating;
	}
	
	public void clearFrames()
	{
		frames.clear();
	}
	
	public void removeFrame( int index )
	{
		frames.remove( index );
	}
	
	/**
	 * Changes a frame's properties.
	 *
	 * @param index
	 * @param drawableId
	 * @param duration
	 */
	public void setFrame( int index, @DrawableRes int drawableId, int duration )
	{
		frames.set( index, new Frame( drawableId, duration ) );
	}
	
	public void setFinishedListener( OnFinishedListener listener )
	{
		this.finishedListener = listener;
	}
	
	public void setFrameListener( OnFrameListener listener )
	{
		this.frameListener = listener;
	}
	
	public void setStopListener( OnStopListener listener )
	{
		this.stopCallback = listener;
	}
	
	/**
	 * Start the frameAnimation
	 */
	public synchronized void start()
	{
		// running is set even while animating, so stop() followed by start() before the next tick
		// keeps the existing ticker instead of posting a second one.
		running = true;
		if( animating ) {
			return;
		}
		handler.post( new FrameTicker() );
	}
	
	
	
	public interface OnStopListener
	{
		void onStop();
	}
	
	
	
	public interface OnFrameListener
	{
		void onFrame( int index );
	}
	
	
	
	public interface OnFinishedListener
	{
		void onFinished();
	}
	
	
	
	/**
	 * A private subclass of Runnable to tick through frames
	 */
	private class FrameTicker implements Runnable
	{
		/**
		 * Shows the next frame and posts itself again after the frame's duration
		 */
		@Override public void run()
		{
			ImageView imageView = imageViewRef.get();
			// A stop, or a view reclaimed through the SoftReference, is noticed only on the next
			// tick.
			if( !running || imageView == null ) {
				animating = false;
				if( stopCallback != null ) {
					stopCallback.onStop();
				}
				return;
			}
			
			animating = true;
			// While the view is not shown, no frame advances and nothing is reposted.
			if( imageView.isShown() ) {
				Frame frame = nextFrame();
				if( frame != null ) {
					showFrame( imageView, frame.getResId() );
					// The next tick is scheduled right away and does not wait for this frame's
					// decode to finish.
					handler.postDelayed( this, frame.getDuration() );
				} else {
					animating = false;
					Logger.logError( logTag, "Animation Finished!" );
					if( finishedListener != null ) {
						finishedListener.onFinished();
					}
				}
			} else {
				animating = false;
			}
		}
	}
	
	
	
	/**
	 * A private subclass to represent a animation frame
	 */
	private class Frame
	{
		/**
		 * In milliseconds, as passed to postDelayed().
		 */
		private int duration;
		
		private int resId;
		
		Frame( int resId, int duration )
		{
			this.duration = duration;
			this.resId = resId;
		}
		
		public int getDuration()
		{
			return duration;
		}
		
		public int getResId()
		{
			return resId;
		}
	}
}

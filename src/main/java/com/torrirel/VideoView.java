/*
 * Plays an asset video on a SurfaceView. setVideo has to come before the surface is created,
 * because surfaceCreated builds the MediaPlayer from that descriptor and starts playback. When the
 * video ends or fails to load, the player is released and the finish listener is told; when the
 * surface is destroyed, the player is released without telling the listener.
 */
package com.torrirel;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

// Plays one video over the game on its own surface and tells its listener when the video ends.
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener
{
	public interface OnFinishListener
	{
		void onVideoFinish();
	}

	private OnFinishListener mListener;
	private AssetFileDescriptor mVideo;
	private MediaPlayer mPlayer;

	public VideoView(Context context)
	{
		super(context);
		getHolder().addCallback(this);
	}

	public void setOnFinishListener(OnFinishListener listener)
	{
		mListener = listener;
	}

	public void setVideo(AssetFileDescriptor afd)
	{
		mVideo = afd;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(this);
		try
		{
			mPlayer.setDisplay(holder);
			mPlayer.setDataSource(mVideo.getFileDescriptor(), mVideo.getStartOffset(), mVideo.getLength());
			// Once setDataSource returns, the player no longer needs this descriptor, so it can be
			// closed here.
			mVideo.close();
			mPlayer.prepare();
			mPlayer.start();
		}
		catch (IOException e)
		{
			Log.e("VideoView", "cannot play the video: " + e);
			// A load failure is handled as the end of the video, so the listener still hears about
			// it.
			onCompletion(mPlayer);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if (mPlayer != null)
		{
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		mp.release();
		// Clearing the field keeps surfaceDestroyed from releasing the same player a second time.
		mPlayer = null;
		if (mListener != null) mListener.onVideoFinish();
	}
}

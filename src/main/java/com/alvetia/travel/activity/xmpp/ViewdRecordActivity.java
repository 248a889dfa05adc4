/*
 * Records a short hold-to-record video clip and returns its file path and length to the calling
 * activity. onCreate opens the default camera, binds it to a WXLikeVideoRecorder preview and asks
 * for RECORD_AUDIO, and pressing the record button is enabled only once that permission is
 * granted. A press starts a Timer whose ProgressTimerTask counts 10 ms ticks, starts the recorder
 * after 30 ticks and stops it at maxTicks. Releasing or dragging off the button decides whether
 * the clip is kept or deleted. UI changes are requested by sending numbered messages to
 * RecordHandler, which reads this activity's state through the static accessors, and onStop and
 * the cancel button both end the screen through finishWithResult.
 */
package com.alvetia.travel.activity.xmpp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import sz.itguy.utils.FileUtil;
import sz.itguy.wxlikevideo.camera.CameraHelper;
import sz.itguy.wxlikevideo.recorder.WXLikeVideoRecorder;
import sz.itguy.wxlikevideo.views.CameraPreviewView;

import unnamed.StorageUtil;
import unnamed.ToastUtil;
import unnamed.RecordHandler;
import unnamed.DelayedSetupRunnable;
import unnamed.AudioPermissionCallback;
import unnamed.DateUtils;
import unnamed.PermissionHelper;

public class ViewdRecordActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener {

    /**
     * Output frame size handed to recorder.setOutputSize in onCreate.
     */
    private static final int PREVIEW_WIDTH = 320;
    private static final int PREVIEW_HEIGHT = 240;
    private static final float ASPECT_RATIO = (float)PREVIEW_WIDTH / (float)PREVIEW_HEIGHT;
    private static final int NO_OFFSET = -100;

    private String filePath;

    /** 最大录制时长*/
    private int maxTicks = 800;
    /**
     * progress and progressLimit are reset here and on each press and exposed through static
     * accessors for the handler; the bar itself spans 2 × maxTicks units.
     */
    private int progress;
    private int progressLimit;

    private Camera camera;

    /**
     * Number of 10 ms timer ticks since the current press began, so maxTicks of 800 caps a clip at
     * about 8 s. It is written on the Timer thread and on the UI thread.
     */
    private int elapsedTicks;

    private int tick;

    private Timer timer;

    /**
     * keepRecording is true while the finger stays on the button and decides at the cap or on
     * release whether the clip is kept; pendingStart means the recorder still has to be started
     * once the press passes 30 ticks.
     */
    private boolean keepGoing = true;
    private boolean keepRecording = false;
    private boolean pendingStart = false;

    private TextView touchView;
    /**
     * When true, saveRecordingPath deletes the recorded file instead of keeping it.
     */
    private boolean cancelRecording = false;
    private TextView cancelView;
    /**
     * Clip length in ticks that is returned as VideoTimeMSG.
     */
    private int recordedTime;


    private long startTime;
    private long lastTime;
    private float startX;
    private float startY;

    private WXLikeVideoRecorder recorder;
    private TextView upCancelView;
    private TextView topCancelView;
    private RelativeLayout backgroundLayout;

    // Accessors used by the handler and callbacks outside this class
    public static int getElapsedTicks(ViewdRecordActivity activity) {
        return activity.elapsedTicks;
    }

    public static int setProgress(ViewdRecordActivity activity, int value) {
        activity.progress = value;
        return value;
    }

    public static int getMaxTicks(ViewdRecordActivity activity) {
        return activity.maxTicks;
    }

    public static int setProgressLimit(ViewdRecordActivity activity, int value) {
        activity.progressLimit = value;
        return value;
    }

    public static int getProgress(ViewdRecordActivity activity) {
        return activity.progress;
    }

    public static ProgressBar getProgressBar(ViewdRecordActivity activity) {
        return activity.progressBar;
    }

    public static int getProgressLimit(ViewdRecordActivity activity) {
        return activity.progressLimit;
    }

    public static TextView getTopCancelView(ViewdRecordActivity activity) {
        return activity.topCancelView;
    }

    public static TextView getUpCancelView(ViewdRecordActivity activity) {
        return activity.upCancelView;
    }

    public static void callFinishWithResult(ViewdRecordActivity activity) {
        activity.finishWithResult();
    }

    public static RelativeLayout getBackgroundLayout(ViewdRecordActivity activity) {
        return activity.backgroundLayout;
    }

    public static TextView getTouchView(ViewdRecordActivity activity) {
        return activity.touchView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int camId = CameraHelper.getDefaultCameraID();
        setContentView(R.layout.activity_video_record);
        camera = CameraHelper.getCameraInstance(camId);
        // Without a camera the activity finishes at once, before any view or the recorder is set
        // up.
        if (camera == null) {
            ToastUtil.showToast(this,getString(R.string.viewd_record_toast1));
            finish();
        } else {
        	// Clips go to the "/HuanLv/Video" directory at 320×240.
        	recorder = new WXLikeVideoRecorder(this, "/HuanLv/Video");
            recorder.setOutputSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);

        	backgroundLayout = (RelativeLayout) findViewById(R.id.rl_bcakgraound);
            // handler is a field initializer, which runs when the activity is constructed, so it
            // is already set here even though it is declared further down.
            handler.postDelayed(new DelayedSetupRunnable(this), 500);
            
            touchView = ((TextView) findViewById(R.id.tv_touch));
            topCancelView = ((TextView) findViewById(R.id.tv_topcancel));
            upCancelView = ((TextView) findViewById(R.id.tv_upcancel));
            touchView.getWidth();
            
            cancelView = (TextView) findViewById(R.id.tv_cancel);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            // Bar maximum is 2 × 800 = 1600 with the secondary layer full; progressLimit starts at
            // maxTicks here but is set to 1600 on every press.
            progressBar.setMax(maxTicks * 2);
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(maxTicks * 2);

            progress = progressBar.getProgress();
            progressLimit = maxTicks;
            cancelView.setOnClickListener(this);
            final CameraPreviewView cameraPreviewView = (CameraPreviewView) findViewById(R.id.camera_preview);
            cameraPreviewView.setCamera(camera, camId);
            recorder.setCameraPreviewView(cameraPreviewView);
            
            // No touch listener is set here; touchView only starts reacting once
            // onRequestPermissionsResult sees the audio permission granted.
            PermissionHelper.requestPermission(this, Manifest.permission.RECORD_AUDIO, getString(R.string.chatting_toast6), false, new AudioPermissionCallback(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A clip still being recorded when the screen stops is discarded: the file is deleted and
        // path and length are cleared, so the result carries no clip.
        if(null != recorder && recorder.isRecording()) {
        	recorder.stopRecording();
        	FileUtil.deleteFile(recorder.getFilePath());
        	filePath = null;
        	recordedTime = 0;
        }
    	// The camera is released and the activity finished on every stop, so leaving this screen
    	// always ends it.
    	releaseCamera();
    	finishWithResult();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticking task so it cannot keep driving the recorder and handler after
        // destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        super.onDestroy();
    }


    private Handler handler = new RecordHandler(this);

    private ProgressTimerTask progressTask;

    /**
     * Runs every 10 ms on the Timer's background thread; UI work is requested through handler
     * messages.
     */
    class ProgressTimerTask extends TimerTask {
        private ProgressTimerTask() {}

        @Override
        public void run() {
            elapsedTicks++;
            // At the cap, e.g. the 800th tick, the recorder is stopped; if the finger is still on
            // the button the clip is kept and message 20 sent, otherwise a toast shows and the
            // length is zeroed. The timer is then cancelled and the task returns.
            if(elapsedTicks == maxTicks) {
            	cancelRecording = false;
            	stopRecording();
		        pendingStart = true;
		        recordedTime = elapsedTicks;
		        handler.sendEmptyMessage(10);
			    handler.sendEmptyMessage(18);
            	if(keepRecording) {
            		keepRecording = false;
				    handler.sendEmptyMessage(20);
            	} else {
            		elapsedTicks = 0;
            		recordedTime = 0;
            		ToastUtil.showToast(ViewdRecordActivity.this,getString(R.string.viewd_record_toast2));
            	}
            	if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (progressTask != null) {
                    progressTask.cancel();
                }
                return;
            } else if(elapsedTicks < maxTicks) {
	            recordedTime = elapsedTicks;
            	handler.sendEmptyMessage(10);
            	// The recorder only starts once more than 30 ticks (300 ms) have passed, so a
            	// quick tap never starts it. Clearing pendingStart makes the start happen once per
            	// press, and filePath is taken right after it.
            	if(elapsedTicks  > 30) {      			    
	            	if(pendingStart) {
		                startRecording();
            			filePath = recorder.getFilePath();
		                pendingStart = false;
	            	}
            	}
             }
        }
    }

    private ProgressBar progressBar;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
            	cancelRecording = false;
            	// The press is ignored when external storage is missing; returning false leaves
            	// the gesture unhandled.
            	if (!Environment.getExternalStorageDirectory().exists()) {
					ToastUtil.showToast(ViewdRecordActivity.this, getString(R.string.chatting_toast21));
					return false;
				}
            	handler.sendEmptyMessage(16);
                pendingStart = true;

                startTime = DateUtils.getNowMillis();
                elapsedTicks = 0;
                recordedTime = 0;
                progress = 0;
                // Each press resets the counters and the bar before the new Timer starts.
                progressLimit = maxTicks * 2;
                progressBar.setProgress(progress);
                progressBar.setSecondaryProgress(progressLimit);

                tick = 8;
                keepGoing = true;
                keepRecording = true;

                timer = new Timer();
                progressTask = new ProgressTimerTask();
                // First tick at once, then one every 10 ms.
                timer.schedule(progressTask, 0, 10);

                break;
            }

            case MotionEvent.ACTION_UP: {
                keepGoing = true;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (progressTask != null) {
                    progressTask.cancel();
                    progressTask = null;
                }
                // Recording is stopped on every release; the rest only decides what happens to the
                // file.
                stopRecording();
                pendingStart = true;
		        // Clips of 200 ticks (2 s) or less are discarded, e.g. a release at 150 ticks
		        // sends messages 19 and 18 and deletes the file.
		        if(elapsedTicks > 200){
		        	// Event coordinates are relative to touchView, so an x between 0 and its width
		        	// means the finger is still over it horizontally; the vertical range uses its
		        	// getY and width as written.
		        	if((event.getX() >= 0 && event.getX() <= touchView.getWidth())&&(event.getY() >= -touchView.getY() && event.getY() <= touchView.getWidth()+touchView.getY())){
		        		recordedTime = elapsedTicks;
			        	handler.sendEmptyMessage(10);
	                    handler.sendEmptyMessage(18);  
	                    cancelRecording = false;
	
	                    // With cancelRecording false this sets keepRecording to true whenever a
	                    // path exists, so message 20 is then sent; the else branch runs only when
	                    // the recorder reports no path.
	                    saveRecordingPath();
	
	                    if(keepRecording) {
		                    keepRecording = false;
		                    handler.sendEmptyMessage(20);
	                    } else {
	                    	ToastUtil.showToast(ViewdRecordActivity.this, getString(R.string.viewd_record_toast2));
	                        elapsedTicks = 0;
	            	        recordedTime = 0;
	                    }
	                    
		        	} else {
		        		// Released outside the button: the clip is discarded.
		        		elapsedTicks = 0;
	            	    recordedTime = 0;
		        		handler.sendEmptyMessage(10);
	                    handler.sendEmptyMessage(18);
	                    keepRecording = false; 
	                    cancelRecording = true;
	                    saveRecordingPath();
		        	}
		        }else{
		        	elapsedTicks = 0;
            	    recordedTime = 0;
		        	handler.sendEmptyMessage(19);
                    handler.sendEmptyMessage(18);
                    keepRecording = false; 
                    cancelRecording = true;
                    saveRecordingPath();
		        }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
            	// Moves are tracked only while the recorder is running, so before tick 31 this
            	// returns false.
            	if (recorder.isRecording()) {
					int startLocationX = 0;
					int startLocationY = 0;
					int endLocationX = startLocationX + touchView.getWidth();
					int endLocationY = startLocationY + touchView.getWidth();
					if ((event.getX() >= startLocationX && event.getX() <= endLocationX)
							&& (event.getY() >= -touchView.getY() && event.getY() <= touchView.getWidth() + touchView.getY())) {
						// Inside the button message 16 is sent and the clip kept; outside, message
						// 17 is sent and keepRecording cleared, so hitting the cap there discards
						// the clip.
						handler.sendEmptyMessage(16);
						keepRecording = true;
					} else {
						handler.sendEmptyMessage(17);
						if (keepGoing) {
							handler.sendEmptyMessage(10);
						}
						keepRecording = false; 
					}
				} else {
					return false;
				}
                break;
            }

        }
        return true;
    }

    /**
     * 释放Camera
     */
    private void releaseCamera(){
        if (camera != null) {
            // The preview callback is cleared before stopping and releasing, so no frames arrive
            // for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();        // release the camera for other applications
            camera = null;
        }
    }

    private void startRecording() {
        // Guards against a second start and against missing storage; a failed start only shows a
        // toast.
        if (!recorder.isRecording() && checkStorageAvailable()) {
            if (!recorder.startRecording()) {
            	ToastUtil.showToast(ViewdRecordActivity.this, getString(R.string.viewd_record_toast3));
            }
        }
    }

    private boolean checkStorageAvailable() {
        if (!StorageUtil.isStorageAvailable()) {
        	ToastUtil.showToast(this, getString(R.string.chatting_toast21));
            return false;
        }
        return true;
    }

    private void stopRecording() {
        recorder.stopRecording();
    }

    private void saveRecordingPath() {
        // A null path leaves keepRecording unchanged.
        filePath = recorder.getFilePath();
        if (null != filePath) {
	        if (cancelRecording) {
	            FileUtil.deleteFile(filePath);
	            keepRecording = false;
	        } else {
	        	keepRecording = true;
	        }
	    }
    }

	@Override
	public void onClick(View v) {
		// Deletes whatever file the recorder holds, yet still returns through finishWithResult
		// with RESULT_OK.
		if(v == cancelView) {
			if(!TextUtils.isEmpty(recorder.getFilePath())) {
				FileUtil.deleteFile(recorder.getFilePath());
			}
			finishWithResult();
		}
	}

	/**
	 * 完成后返回结果并finish当前Activity
	 */
	private void finishWithResult(){
		// The background is made transparent before the activity closes.
		backgroundLayout.setBackgroundResource(R.color.color_00000000);
		Intent data = new Intent();
		Bundle bundle = new Bundle();
        // Length is in 10 ms ticks, e.g. 350 means about 3.5 s; the path field may be null.
        bundle.putInt("VideoTimeMSG", recordedTime);
        bundle.putString("VideoFilePath", filePath);
        data.putExtras(bundle);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
			// The touch listener is attached only when the first permission is RECORD_AUDIO and it
			// was granted.
			case 77: {
				if (permissions.length > 0 && grantResults.length > 0
						&& permissions[0].equals(Manifest.permission.RECORD_AUDIO) && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
					touchView.setOnTouchListener(this);
				} else {
					ToastUtil.showToast(ViewdRecordActivity.this,getString(R.string.chatting_toast7));
				}
				break;
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}

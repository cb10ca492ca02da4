/*
 * Runs a QR scanning screen: the camera preview opens once its surface exists, decoded results
 * come back through handleDecode, and the screen then routes the payload and closes. Both onResume
 * and surfaceCreated lead to initCamera, and hasSurface decides which of them does it. onPause
 * quits the CaptureHandler and closes the camera driver, so each resume starts fresh. A short
 * beep, played only in normal ringer mode, and a 200 ms vibration confirm each decode.
 * CameraManager is a shared singleton that must be initialised in onCreate before any getInstance
 * call.
 */
package com.selvono.android.common.ui.communicate;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selvono.android.common.model.image.ModelUtils;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.group.GroupInfoActivity;
import com.selvono.android.common.ui.widget.zxing.camera.CameraManager;
import com.selvono.android.common.ui.widget.zxing.decoding.CaptureHandler;
import com.selvono.android.common.ui.widget.zxing.decoding.InactivityTimer;
import com.selvono.android.common.ui.widget.zxing.view.ViewfinderView;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback, View.OnClickListener{
    /**
     * Null while paused or before the camera opens; initCamera creates it only when it is null,
     * and onPause quits and clears it.
     */
    private CaptureHandler handler; // 负责扫描消息的捕获与交互

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private String characterSet;

    private Vector<BarcodeFormat> decodeFormats;
    private ViewfinderView viewfinderView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before any CameraManager.getInstance call in onResume, onPause or initCamera.
        CameraManager.init(getApplication());
        initViews();
    }
    
	private void initViews() {
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        TitleBarHelper.setTitle("二维码");
        TitleBarHelper.setLeftClickListener(this);
    }
    
    

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在，surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are needed for camera preview on older Android releases; newer
            // releases ignore the setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both stay null in this code and are passed as they are to CaptureHandler.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is dropped in silent or vibrate mode, but vibration below stays on whatever the
        // ringer mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the handler lets initCamera build a new one on the next resume; closeDriver
        // releases the camera while paused.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * 处理扫描结果
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();

        String resultString = result.getText();
        
        if(StringUtils3.isEmpty(resultString)) {
			ToastUtils.show(context, "Scan failed!");
		} else {
			
			// isChat defaults to 2, which routes to the link check; it becomes 0 or 1 only when
			// both ischat and circleid are present and parse as integers. For example, ischat 1
			// with circleid 42 opens PubliChatGroupInfoActivity for circle 42, while a parse
			// failure on either value falls through to the link check.
			int isChat = 2;
			int circleid = 0;
			if(resultString.contains("ischat") && resultString.contains("circleid")){
				try {
					isChat= Integer.parseInt(ModelUtils.getQueryValue(resultString, "ischat"));
					circleid = Integer.parseInt(ModelUtils.getQueryValue(resultString, "circleid"));
				} catch (NumberFormatException e) {
					isChat = 2;
				}
			}
			if(isChat==0) {
				GroupInfoActivity.launch(this, circleid, null);
			} else if (isChat==1) {
				PubliChatGroupInfoActivity.start(this, circleid);
			}				
			else {
				//看看是不是链接
				String TAG = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
		        // Accepts only the http, https, ftp and file schemes, and the last character must
		        // be a letter, a digit or one of - + & @ # / % = ~ _ |, so text ending in a period
		        // or question mark is not treated as a link.
		        Pattern patt = Pattern.compile(TAG);
		        Matcher matcher = patt.matcher(resultString);
		        if (matcher.matches()){
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(resultString);
					intent.setData(content_url);
					startActivity(intent);
		        }
		        else {
		        	ToastUtils.show(context, "不是有效的链接");
		        }
			}		
		}
		// Reached on every path, so each launch handles exactly one scan.
		finish();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // Any open failure returns quietly without creating a handler, which leaves the
            // preview with no decoding.
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for surfaceCreated instead of opening the camera on a
        // surface that is gone.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Returns null while paused or when the camera failed to open.
     */
    public Handler getHandler() {
        return handler;
    }



    private void initBeepSound() {
        // Builds the player only once, and later resumes reuse it; nothing is built while playBeep
        // is off.
        if (playBeep && mediaPlayer == null) {
            // Lets the hardware volume keys adjust the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor may be closed once setDataSource returns; prepare runs
                // synchronously, so playBeepAndVibrate can call start straight away.
                file.close();
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A null player makes playBeepAndVibrate skip the sound but still vibrate.
                mediaPlayer = null;
            }
        }
    }

    private static final long VIBRATE_DURATION = 200L;

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Set when the instance is constructed, before onCreate, so it already exists when
     * initBeepSound attaches it.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(
            this);

	@Override
	public int getLayoutId() {
		return R.layout.activity_2d_capture;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_left:	//返回
				finish();
				break;
		}
		
	}
    
    
}

/*
 * Shows a full-screen handwritten-signature dialog with an optional countdown and a limited or
 * unlimited number of redos, and reports its outcome through SignPanel.SignPanelCallback: code 0
 * with two Base64 strings when OK succeeds, 1 when the countdown reaches zero, 2 when the dialog
 * is cancelled. The private constructor, reached through build, first fixes the orientation and
 * integer scale rate, then inflates the layout, wires the buttons and applies trans code, timeout
 * and redo limit in that order, because later steps use views and values set by earlier ones. show
 * records the current screen rotation and starts the timer; dismiss stops the timer, asks for the
 * recorded orientation back and closes after a short delay. On OK, doCompress renders the
 * SignPanelView into a 240x80 image, stamps the trans code on it, converts it to a 1-bit BMP and
 * JBIG-compresses it.
 */
package com.sytadex.signpanel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.pub.util.JBigCompress;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

/**
 * 电子签名面板对话框
 *
 */
public final class SignPanelDialog extends Dialog {
    public static final String TAG = "SignPanelDialog";

    /** 签名图片压缩后的存储空间 */
    public static final int COMPRESS_DATA_WIDTH = 240;
    public static final int COMPRESS_DATA_HEIGHT = 80;
    public static final int COMPRESS_DATA_FONT_SIZE = COMPRESS_DATA_HEIGHT - 57;
    /**
     * Message code for the one-second countdown tick; its value 100 is only a what code, not a
     * delay.
     */
    private static final int MESSAGE_INTERVER = 100;

    private int oldScreenRotation = -1;
    private int oldOrientation = -1;
    /**
     * Countdown driver on the main looper: each tick lowers mRemainSecond by one, shows it after
     * the localized prefix and either schedules the next tick one second later or, at zero, calls
     * onTimeout. With a 3 second timeout the label reads 3, then 2, 1 and 0, and onTimeout runs
     * about three seconds after restartTimer. The same handler also carries the delayed close
     * posted by dismiss, so removeCallbacksAndMessages(null) drops both.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_INTERVER:
                    mRemainSecond--;
                    String sText = getContext().getResources().getText(ResUtil.getId(getContext(), "string", "signpanel_time_remain")).toString();
                    sText += Integer.toString(mRemainSecond);
                    mTimeRemainView.setText(sText);

                    // 是否还有下一个消息
                    if (mRemainSecond > 0) {
                        mTimeoutHandler.sendEmptyMessageDelayed(MESSAGE_INTERVER, 1000);
                    } else {
                        onTimeout();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Receives the result codes; when it is null, OK does nothing, and timeout and cancel report
     * nothing.
     */
    private SignPanel.SignPanelCallback mCallBack;

    /** 当前签名面板的缩放倍率 */
    private int mScaleRate;

    /** 签名超时时间, <= 0 代表不启用 */
    private int mTimeout = -1;
    /** 签名界面的签名交易标识 */
    private String mTransCode;
    /** 剩余可重签次数, <0 代表不启用 */
    private int mRedoTimes = -1;
    /** 重签后是否重置超时计时器 */
    private boolean mResetTimeoutWhenRedo = false;
    /** 剩余时间 */
    private int mRemainSecond = 0;

    private SignPanelContainer mSignPanelContainer;
    /** 手写签名显示View */
    private SignPanelView mSignPanelView;
    private Button mBtnRedo;
    private Button mBtnCancel;
    private Button mBtnOK;
    private TextView mTimeRemainView;

    private SignPanelDialog(
        Context context, 
        int timeout, 
        String transCode, 
        int rotation, 
        int redoTimes, 
        boolean resetTimeoutWhenRedo, 
        SignPanel.SignPanelCallback callback,
        String skin
    ) {
        // Rotation is applied before any view is inflated because it sets mScaleRate, which
        // setSignAreaScaleRate needs below; it throws when the screen is narrower than 240 px in
        // the chosen direction.
        super(context, android.R.style.Theme_Black);
        setSignPanelRotation(rotation);

        // 此处将会覆盖掉window attribute中的设定?
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestFeature has to run before setContentView below, otherwise the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(false);
        addHomeFlag();
        setContentView(ResUtil.getId(getContext(), "layout", "sign_panel"));
        getWindow().setDimAmount(0.5f);

        // 初始化控件
        mSignPanelContainer = (SignPanelContainer)findViewById(ResUtil.getId(getContext(), "id", "signPanelContainer"));
        mSignPanelContainer.setSkin(context, skin);
        mSignPanelContainer.setSignAreaScaleRate(mScaleRate);
        mSignPanelView = (SignPanelView) findViewById(ResUtil.getId(getContext(), "id", "signPanelView"));
        mCallBack = callback;
        // setBtnFuction must come before setRedoTimes, which writes to the mBtnRedo that
        // setBtnFuction looks up.
        setBtnFuction();
        setTransCode(transCode);
        setTimeout(timeout);
        setRedoTimes(redoTimes, resetTimeoutWhenRedo);
    }

    /**
     * Only way to create the dialog; it passes every argument straight to the private constructor,
     * so it can throw RuntimeException on small screens.
     */
    public static SignPanelDialog build(
        Context context,
        int timeout, 
        String transCode, 
        int rotation,
        int redoTimes, 
        boolean resetTimeoutWhenRedo, 
        SignPanel.SignPanelCallback callback,
        String skin
    ) {
        return new SignPanelDialog(
            context, 
            timeout,
            transCode,
            rotation,
            redoTimes,
            resetTimeoutWhenRedo,
            callback,
            skin
        );
    }

    /**
     * 设置横屏显示或者竖屏显示
     *
     * @param rotation
     *            面板显示朝向
     * @throws RuntimeException
     */
    private void setSignPanelRotation(int rotation) throws RuntimeException {
        // The width in the chosen direction decides the integer scale rate: the shorter side is
        // used for portrait, the longer side for landscape, and the current width for 0. On a
        // 1080x1920 screen the default landscape gives 1920 / 240 = 8, and portrait gives 1080 /
        // 240 = 4 after truncation.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(localDisplayMetrics);
        int mScreenWidth = Math.min(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
        int mScreenHeight = Math.max(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // 设置对话框置顶显示
        attributes.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Values 2 to 5 pick fixed orientations; 0 keeps the current one, and 1 or any other value
        // falls to landscape.
        switch (rotation) {
            case 0:
                // 不改变屏幕方向, 以当前屏幕宽度为准
                mScreenWidth = localDisplayMetrics.widthPixels;
                break;
            case 2:
                attributes.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case 3:
                // mScreenWidth < mScreenHeight
                attributes.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                mScreenWidth = mScreenHeight;
                break;
            case 4:
                attributes.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case 5:
                // mScreenWidth < mScreenHeight
                attributes.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                mScreenWidth = mScreenHeight;
                break;
            default:
                attributes.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                mScreenWidth = mScreenHeight;
                break;
        }

        // mScreenWidth < mScreenHeight
        mScaleRate = mScreenWidth / COMPRESS_DATA_WIDTH;
        // 签名板的尺寸小于压缩后图片的尺寸
        if (mScaleRate < 1) {
            throw new RuntimeException("screen size is too small: " + mScreenWidth 
                + "px, must at least be " + COMPRESS_DATA_WIDTH + "px");
        }

        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(attributes);
    }

    /**
     * Looks up addCustomFlags on the runtime Window class by reflection and calls it with 1; where
     * that method does not exist, the exception is caught and only a warning is logged, so the
     * dialog still opens.
     */
    private void addHomeFlag() {
        try {
            // 通过反射增加自定义窗口标志
            Window window = getWindow();
            Method method = window.getClass().getMethod("addCustomFlags", int.class);
            method.setAccessible(true);
            method.invoke(window, 1);
        } catch (Exception e) {
            Log.w(TAG, "Do not support custom window flags " + e);
        }
    }

    private void setBtnFuction() {
        mBtnRedo = (Button) findViewById(ResUtil.getId(getContext(), "id", "signPanel_btnRedo"));
        mBtnRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive count allows a redo and is spent one per click; a negative count
                // means unlimited redos and is never decremented; zero does nothing, so a click
                // that still arrives, such as through the DEL key in onKeyUp, has no effect. With
                // 2 redos the label goes from (2) to (1) to (0), and the button is disabled at
                // (0).
                if (mRedoTimes > 0) {
                    mSignPanelView.reset();
                    if (mResetTimeoutWhenRedo) {
                        restartTimer();
                    }

                    // 调用一次. 才减少一次
                    mRedoTimes--;
                    mBtnRedo.setText(ResUtil.getString(getContext(), "signpanel_btn_redo") + "(" + mRedoTimes + ")");
                    if (mRedoTimes <= 0) {
                        mBtnRedo.setEnabled(false);
                    }
                } else if (mRedoTimes < 0) {
                    mSignPanelView.reset();
                    if (mResetTimeoutWhenRedo) {
                        restartTimer();
                    }
                }
            }
        });

        mBtnCancel = (Button) findViewById(ResUtil.getId(getContext(), "id", "signPanel_btnCancel"));
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() triggers the cancel listener below, which reports code 2, and closes
                // through the overridden dismiss.
                SignPanelDialog.this.cancel();
            }
        });

        mBtnOK = (Button) findViewById(ResUtil.getId(getContext(), "id", "signPanel_btnOK"));
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, OK is ignored and the dialog stays open.
                if (mCallBack == null) {
                    return;
                }

                // On failure doCompress has already shown a toast and returns null, so the dialog
                // stays open for another try; on success both Base64 strings go to the callback
                // with code 0 before closing.
                String[] compressData = doCompress();
                if (compressData != null) {
                    mCallBack.onResult(0, compressData[0], compressData[1]);
                    dismiss();
                }
            }
        });

        // Fires for the Cancel button and for BACK or CLEAR, but not for timeout or OK, which
        // close through dismiss alone.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCallBack != null) {
                    mCallBack.onResult(2, null, null);
                }
            }
        });
    }

    private void setTransCode(String transCode) {
        // The code is shown on screen and later drawn into the compressed image by doCompress when
        // it is neither null nor empty.
        mTransCode = transCode;
        TextView transCodeView = (TextView) findViewById(ResUtil.getId(getContext(), "id", "signPanel_transCode"));
        transCodeView.setText(transCode);
    }

    /**
     * 设置签名超时时间
     *
     * @param timeout
     *            单位:秒. 不大于0时不启用
     */
    private void setTimeout(int timeout) {
        // Only stores the value and fills the label with the full timeout; the countdown starts
        // when show calls restartTimer.
        mTimeout = timeout;
        mTimeRemainView = (TextView) findViewById(ResUtil.getId(getContext(), "id", "signPanel_timeRemain"));
        if (timeout <= 0) {
            mTimeRemainView.setVisibility(View.GONE);
        } else {
            mTimeRemainView.setVisibility(View.VISIBLE);
            String sText = getContext().getResources().getText(ResUtil.getId(getContext(), "string", "signpanel_time_remain")).toString();
            sText += Integer.toString(mTimeout);

            mTimeRemainView.setText(sText);
        }

    }

    /** 重置计时器并且发送倒计时消息 */
    private void restartTimer() {
        // Clearing pending messages first keeps two tick chains from running at once, which would
        // count down twice per second; it also drops any pending delayed close.
        mTimeoutHandler.removeCallbacksAndMessages(null);

        // 重置剩余时间
        mRemainSecond = mTimeout;

        if (mTimeout <= 0) {
            mTimeRemainView.setVisibility(View.GONE);
        } else {
            mTimeRemainView.setVisibility(View.VISIBLE);
            String sText = getContext().getResources().getText(ResUtil.getId(getContext(), "string", "signpanel_time_remain")).toString();
            sText += Integer.toString(mTimeout);
            mTimeRemainView.setText(sText);
            mTimeoutHandler.sendEmptyMessageDelayed(MESSAGE_INTERVER, 1000);
        }
    }

    private void stopTimer() {
        mTimeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reports code 1 and closes; it is reached only from the handler when mRemainSecond hits zero.
     */
    private void onTimeout() {
        if (mCallBack != null) {
            mCallBack.onResult(1, null, null);
        }
        dismiss();
    }

    /**
     * 设置可重签次数
     *
     * @param redoTimes
     * @param resetTimeout
     */
    private void setRedoTimes(int redoTimes, boolean resetTimeout) {
        // A negative count leaves the button label unchanged and redos unlimited; zero disables
        // the button at once.
        mRedoTimes = redoTimes;
        mResetTimeoutWhenRedo = resetTimeout;
        if (mRedoTimes >= 0) {
            mBtnRedo.setText(ResUtil.getString(getContext(), "signpanel_btn_redo") + "(" + mRedoTimes + ")");
            if (mRedoTimes == 0) {
                mBtnRedo.setEnabled(false);
            }
        }
    }

    /**
     * 屏蔽按键事件
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Keys are mapped through performClick so they follow the same rules as the buttons; HOME
        // is consumed, and every other key keeps the default handling.
        switch (keyCode) {
            default:
                return super.onKeyUp(keyCode, event);
            case KeyEvent.KEYCODE_HOME:
                // HOME键无效
                return true;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CLEAR:
                // 返回键,同取消按钮
                mBtnCancel.performClick();
                return true;
            case KeyEvent.KEYCODE_ENTER:
                // 确认键，同确认按钮
                mBtnOK.performClick();
                return true;
            case KeyEvent.KEYCODE_DEL:
                // 删除键，同重签按钮
                mBtnRedo.performClick();
                return true;
        }
    }

    @Override
    public void show() {
        // Records the rotation and orientation in effect before the dialog appears, for
        // setOldScreenRotation to request again on dismiss.
        getOldScreenRotation();

        try {
            // The timer restarts only when the dialog is not yet visible, so calling show on a
            // visible dialog does not reset the countdown; if showing throws, the timer started
            // here is stopped.
            if (!isShowing()) {
                restartTimer();
            }
            super.show();
        } catch (Exception e) {
            Log.e(TAG, "SignPanelDialog show error! ", e);
            stopTimer();
        }

    }

    @Override
    public void dismiss() {
        // Orientation is requested back and the countdown stopped at once, and the window closes
        // 100 ms later through the same handler; a second dismiss within that delay removes the
        // first pending close and posts a new one.
        setOldScreenRotation();
        stopTimer();

        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SignPanelDialog.super.dismiss();
            }
        }, 100);
    }

    private void getOldScreenRotation() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        oldScreenRotation = wm.getDefaultDisplay().getRotation();
        oldOrientation = this.getContext().getResources().getConfiguration().orientation;
    }

    /**
     * 恢复屏幕方向
     */
    private void setOldScreenRotation() {
        // Nothing is restored when show never recorded a rotation (-1) or the orientation was
        // undefined.
        if (oldScreenRotation == -1 || oldOrientation == Configuration.ORIENTATION_UNDEFINED) {
            return;
        }

        int rotation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        // Maps the recorded display rotation and portrait or landscape state to a fixed screen
        // orientation; for example ROTATION_90 while in portrait becomes REVERSE_PORTRAIT, and
        // ROTATION_180 while in landscape becomes REVERSE_LANDSCAPE. Unknown rotations leave the
        // window untouched.
        switch (oldScreenRotation) {
            case Surface.ROTATION_0:
                if (oldOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                break;
            case Surface.ROTATION_90:
                if (oldOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                break;
            case Surface.ROTATION_180:
                if (oldOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                break;
            case Surface.ROTATION_270:
                if (oldOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                break;
            default:
                return;
        }

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.screenOrientation = rotation;
        getWindow().setAttributes(attributes);
    }

    /**
     * 压缩签名数据, 压缩标准: 手写签名部分使用 ARGB_8888->1bit bmp->jbig, 防伪文字部分使用20号字
     *
     * @return 压缩成功,返回 {压缩后的Base64数据, 解压后的Base64数据}; 压缩失败则返回<code>null</code>
     */
    private String[] doCompress() {
        // 没有签名的情况下,检验不通过
        if (mSignPanelView.getPointIndex() <= 0) {
            // The point count from SignPanelView counts stored coordinates, so zero means no
            // stroke was recorded; the user sees a toast and the dialog stays open.
            Toast.makeText(getContext(), ResUtil.getId(getContext(), "string", "signpanel_error_empty"), Toast.LENGTH_LONG).show();
            return null;
        }

        // 从已有View中,创建Bitmap
        Bitmap bitmap = Bitmap.createBitmap(mSignPanelView.getWidth(), mSignPanelView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 以白色背景绘制黑色签名
        mSignPanelView.setBackgroundColor(Color.WHITE);
        // The view is drawn at its on-screen size; its background is white only for this draw, so
        // the black strokes land on white while the visible panel keeps its transparent
        // background.
        mSignPanelView.draw(canvas);
        mSignPanelView.setBackgroundColor(Color.TRANSPARENT);

        // 这一步会使得图片的清晰度变得模糊
        if (bitmap.getWidth() != COMPRESS_DATA_WIDTH || bitmap.getHeight() != COMPRESS_DATA_HEIGHT) {
            // Any other size is scaled to 240x80; a 1920x640 view, for example, is reduced by a
            // factor of 8, and the full-size bitmap is recycled once the scaled copy exists.
            Bitmap bitmapTemp = Bitmap.createScaledBitmap(bitmap, COMPRESS_DATA_WIDTH, COMPRESS_DATA_HEIGHT, true);
            bitmap.recycle();
            bitmap = bitmapTemp;
        }

        // 把防伪信息写入Bitmap
        Canvas mTextCanvas = new Canvas(bitmap);
        // The trans code is stamped after scaling, so its font size counts in final image pixels,
        // and anti-aliasing is off so the glyphs add no grey pixels before the 1-bit conversion.
        if (mTransCode != null && !mTransCode.isEmpty()) {
            // 这里就要按照压缩的标准,使用写死的值 20
            float fontSize = 20.0f;
            Paint transCodePaint = new Paint();
            transCodePaint.setColor(Color.BLACK);
            transCodePaint.setTextSize(fontSize);
            transCodePaint.setTypeface(mSignPanelContainer.getFont());
            transCodePaint.setAntiAlias(false);
            Rect textBounds = new Rect();
            transCodePaint.getTextBounds(mTransCode, 0, mTransCode.length(), textBounds);

            // Baseline
            int textWidth = textBounds.width();
            int textHeight = textBounds.height();
            int textX = (COMPRESS_DATA_WIDTH - textWidth) / 2;
            int textY = (COMPRESS_DATA_HEIGHT + textHeight) / 2;
            mTextCanvas.drawText(mTransCode, textX, textY, transCodePaint);
        }

        // ARGB_8888->1bit bmp
        ByteArrayOutputStream bmpData = SignBitmapUtil.convert1BitBmp(bitmap);
        bitmap.recycle();

        // 1bit BMP->jBig/jBigDecompress
        if (bmpData != null) {
            try {
                // 压缩
                byte[] jbigData = JBigCompress.compress(bmpData.toByteArray());
                // 判断压缩结果
                if (jbigData != null) {
                    // 超过最大限制,签名检验不通过
                    if (jbigData.length > 999) {
                        // Compressed data longer than 999 bytes is refused as too complex, and the
                        // user can redo and sign again.
                        Toast.makeText(getContext(), ResUtil.getId(getContext(), "string", "signpanel_error_too_complex"), Toast.LENGTH_LONG).show();
                        return null;
                    }

                    if (jbigData.length > 0) {
                        // 检验reJbig是否正常转换
                        byte[] decomprssData = JBigCompress.decompress(jbigData);
                        // Decompressing right away checks that the JBIG data converts back; that
                        // result is returned as the second string.
                        if (decomprssData == null) {
                            // 校验不正常
                            Toast.makeText(getContext(), ResUtil.getId(getContext(), "string", "signpanel_error_save_fail"), Toast.LENGTH_LONG).show();
                            return null;
                        }
                        // NO_WRAP keeps each Base64 string on a single line with no line breaks.
                        return new String[] { 
                            Base64.encodeToString(jbigData, Base64.NO_WRAP), 
                            Base64.encodeToString(decomprssData, Base64.NO_WRAP), 
                        };
                    }
                }
            } catch (Exception e) {
                // A null BMP, a null or empty JBIG result and any exception all end at the
                // save-failure toast below.
                Log.e(TAG, "compress error " + e);
            }
        }

        // 异常状态
        Toast.makeText(getContext(), ResUtil.getId(getContext(), "string", "signpanel_error_save_fail"), Toast.LENGTH_LONG).show();
        return null;
    }
}

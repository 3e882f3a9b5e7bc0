/*
 * Handwriting surface that draws finger strokes as quadratic-smoothed Paths and also records the
 * sampled points in a flat int buffer, which SignPanelDialog checks through getPointIndex before
 * compressing and clears through reset on redo. setScaleRate must run before the view is sized or
 * drawn, because initView creates the path, paint and buffer that onSizeChanged, onDraw and the
 * touch code use, and the rate fixes the measured size at 240x80 times its value. Each touch
 * sequence builds mPath; on ACTION_UP the path is stored in mPathInfo with its padded bounds, and
 * a pen-up marker is written to the buffer.
 */
package com.sytadex.signpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子签名手写区域,绘制手写笔迹以及记录手写过程
 *
 */
public class SignPanelView extends View {
    /** 触屏间隔大于 10px 才认为有效 */
    private static final int MIN_MOVE_DISTENCE = 100;

    /** 基础的笔迹宽度, 要根据比例再去成倍增加 */
    private static final float BASE_SCRIPT_WIDTH = 1.5f;

    /** 笔迹的宽度 */
    private float mScriptWidth;

    /** 当前签名面板的缩放倍率 */
    private int mScaleRate;

    /** 画笔 */
    private Paint mPaint;

    /** 这个手写笔迹的,屏幕像素窗口范围,刷新重绘区域 */
    private final Rect mRect = new Rect();
    
    /** 是否允许书写笔迹,默认为true */
    private boolean mEnable;

    /**
     * Finished strokes, each with its own Path; onDraw paints all of them before the stroke in
     * progress.
     */
    List<PathInfo> mPathInfo = new ArrayList<PathInfo>();
    private Path mPath;
    /**
     * mCurX and mCurY hold the last accepted touch point; mPrevX and mPrevY hold the end of the
     * last curve segment, which is the midpoint between two accepted points.
     */
    private int mCurX;
    private int mCurY;
    private int mPrevX;
    private int mPrevY;
    private RectF mRectF = new RectF();
    private final int mPointNum = 2048;
    /**
     * Buffer of 2048 ints holding x,y pairs, with (-1, 0) marking each pen lift. The array is
     * static, so every SignPanelView shares it, and each setScaleRate call replaces it with a
     * fresh zeroed one.
     */
    private static int[] mStrokePoint;
    private int mPointIndex = 0;

    /**
     * The first constructor copies the rect, which matters because onTouchEvent passes the same
     * mRect that it keeps reusing.
     */
    public class PathInfo {
        Path path;
        Rect rect;

        public PathInfo(Path path, Rect rect) {
            this.path = path;
            this.rect = new Rect(rect);
        }

        public PathInfo(Path path, int leftModify, int topModify, int rightModify, int bottomModify) {
            this.path = path;
            this.rect = new Rect(leftModify, topModify, rightModify, bottomModify);
        }
    }

    public SignPanelView(Context context) {
        super(context);
        mEnable = true;
    }

    public SignPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEnable = true;
    }

    public SignPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mEnable = true;
    }

    /**
     * 设置缩放倍率, 并初始化画笔与笔迹缓存
     * @param scaleRate : 缩放倍率
     */
    public void setScaleRate(int scaleRate) {
        this.mScaleRate = scaleRate;
        initView();
    }
    
    /** 初始化View */
    private void initView() {
        mStrokePoint = new int[mPointNum];
        
        mPath = new Path();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        
        // Stroke width grows with the scale: at rate 4 it is 6 px on screen, about 1.5 px once
        // doCompress reduces the image to 240x80.
        mScriptWidth = BASE_SCRIPT_WIDTH * mScaleRate;
        mPaint.setStrokeWidth(mScriptWidth);
        mPaint.setColor(Color.BLACK);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's size limits and always asks for exactly 240x80 times the scale
        // rate, e.g. 960x320 at rate 4; with rate 0 the view measures 0x0.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(SignPanelDialog.COMPRESS_DATA_WIDTH * mScaleRate, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(SignPanelDialog.COMPRESS_DATA_HEIGHT * mScaleRate, MeasureSpec.EXACTLY)
        );
    }

    /**
     * 签名板的可签名使能,精确控制是否允许签名
     * @param enable ：true 允许签名
     */
    public void setHandwriteEnable(boolean enable) {
        // Only gates onTouchEvent; existing strokes stay visible while writing is off.
        mEnable = enable;
    }

    public boolean getHandwriteEnable(){
        return mEnable;
    }

    private void clearStroke() {
        // Empties the point buffer, the current path, all stored strokes and the dirty rect; mPath
        // and the buffer must already exist from initView.
        ResetStroke();
        mPath.reset();
        mPathInfo.clear();
        mRect.setEmpty();
    }

    public void reset() {
        clearStroke();
        invalidate();
    }


    /**
     * 当签名面版的尺寸被修改后,强制清空
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Any size change, including the first layout, clears all strokes and the point buffer.
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for(int i = 0; i < mPathInfo.size(); i++) {
            PathInfo pathInfo = mPathInfo.get(i);
            canvas.drawPath(pathInfo.path, mPaint);
        }

        canvas.drawPath(mPath, mPaint);
    }

    public boolean prehandleTouchEvent(MotionEvent event) {
        // ACTION_DOWN or ACTION_OUTSIDE starts a new stroke: the point is recorded, current and
        // previous positions are set to it and a fresh Path begins there, so the finished Path
        // already in mPathInfo is left alone. Returning true ends handling of that event.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            mCurX = (int) event.getX();
            mCurY = (int) event.getY();
            mPrevX = mCurX;
            mPrevY = mCurY;
            AddStroke(mCurX, mCurY);
            mPath = new Path();
            mPath.moveTo(mCurX, mCurY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 当前手写板已禁止签名
        if (!mEnable) {
            return super.onTouchEvent(event);
        }

        int x, y;
        int historySize, p;
        int action = event.getAction();
        if (prehandleTouchEvent(event)) {
            return true;
        }
        historySize = event.getHistorySize();
        // Historical samples are kept only when their squared distance from the last accepted
        // point is at least 100, i.e. 10 px: from (50,50), (56,58) gives 36 + 64 = 100 and is
        // kept, while (55,55) gives 50 and is skipped.
        for (p = 0; p < historySize; p++) {
            x = (int) event.getHistoricalX(p);
            y = (int) event.getHistoricalY(p);
            if (getDistence(mCurX, mCurY, x, y) >= MIN_MOVE_DISTENCE) {
                AddStroke(x, y);
                drawPoint(mCurX, mCurY, x, y);
                mCurX = x;
                mCurY = y;
            }
        }
        x = (int)event.getX();
        y = (int)event.getY();

        // The latest sample needs a squared distance strictly above 100, unless the finger is
        // lifting, in which case it is always added so the stroke ends where the finger left.
        if (action == MotionEvent.ACTION_UP
                || getDistence(mCurX, mCurY, x, y) > MIN_MOVE_DISTENCE) {
            AddStroke(x, y);
            drawPoint(mCurX, mCurY, x, y);
            mCurX = x;
            mCurY = y;
        }
        // During a move only the dirty rect is updated, padded by the stroke width so the edges of
        // the line are redrawn.
        if (action == MotionEvent.ACTION_MOVE) {
            mPath.computeBounds(mRectF, true);
            mRect.set(
                (int) (mRectF.left - mScriptWidth), 
                (int) (mRectF.top - mScriptWidth), 
                (int) (mRectF.right + mScriptWidth), 
                (int) (mRectF.bottom + mScriptWidth)
            );
        } else if (action == MotionEvent.ACTION_UP) {
            AddaEnd();
            mPath.computeBounds(mRectF, true);
            // A tap or an exactly horizontal or vertical stroke has bounds under 1 px wide or
            // high; a short extra segment toward (x+2, y+2) then gives it visible size.
            if (mRectF.width() < 1 || mRectF.height() < 1) {
                drawPoint(mCurX, mCurY, mCurX + 2, mCurY + 2);
                mPath.computeBounds(mRectF, true);
            }
            

            mRect.set(
                (int) (mRectF.left - mScriptWidth), 
                (int) (mRectF.top - mScriptWidth), 
                (int) (mRectF.right + mScriptWidth), 
                (int) (mRectF.bottom + mScriptWidth)
            );
            PathInfo pathInfo = new PathInfo(mPath, mRect);
            mPathInfo.add(pathInfo);
            // The current point is set to (-1, 0) after the stroke is stored; the next ACTION_DOWN
            // overwrites it.
            mCurX = -1;
            mCurY = 0;
        }
        // Only the padded bounds of the current path are redrawn, not the whole view.
        invalidate(mRect);        return true;
    }

    private void drawPoint(int x1, int y1, int x2, int y2) {
        // Draws a quadratic curve from the previous segment end to the midpoint of the two points,
        // with the first point as control: with previous end (10,0) and points (20,0) and (30,0),
        // the curve runs via (20,0) to (25,0), and (25,0) becomes the next start.
        mPath.moveTo(mPrevX, mPrevY);

        int currentX = (x1 + x2) / 2;
        int currentY = (y1 + y2) / 2;
        mPath.quadTo(x1, y1, currentX, currentY);

        mPrevX = currentX;
        mPrevY = currentY;
    }

    /**
     * 记录一个压感点的X/Y坐标
     * 
     * @param x
     * @param y
     */
    private synchronized void AddStroke(float x, float y) {
        // Points with x or y of 0 or less are skipped, and nothing is written once the index
        // reaches 2044, so at most 1022 pairs, end markers included, are stored.
        if (x <= 0 || y <= 0 || mPointIndex >= (mPointNum - 4)) {
            return;
        }
        mStrokePoint[mPointIndex++] = (int) x;
        mStrokePoint[mPointIndex++] = (int) y;
    }

    /**
     * 当抬笔时，记录这一控制码坐标
     */
    private synchronized void AddaEnd() {
        // Same capacity check as AddStroke, so a full buffer drops the pen-up marker as well.
        if (mPointIndex >= (mPointNum - 4)) {
            return;
        }
        mStrokePoint[mPointIndex++] = -1;
        mStrokePoint[mPointIndex++] = 0;
    }

    /**
     * 清零所有坐标索引
     */
    private synchronized void ResetStroke() {
        mPointIndex = 0;
        for (int i = 0; i < mPointNum; i++) {
            mStrokePoint[i] = 0;
        }
    }

    public synchronized int getPointIndex() {
        // Counts ints written, two per point or marker, so zero means nothing was recorded since
        // the last reset.
        return mPointIndex;
    }

    /**
     * 计算两个点之间距离的平方
     * 
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    private int getDistence(int x1, int y1, int x2, int y2) {
        int res = 0;
        // No square root is taken, so callers compare against squared thresholds; (0,0) to (3,4)
        // gives 25.
        res = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        return res;
    }
}

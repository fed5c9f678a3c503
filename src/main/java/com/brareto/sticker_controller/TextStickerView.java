/*
 * Hosts a stack of sticker controllers on one view: text, rich text, tag, photo, and cropped or
 * masked pictures and videos. It draws them in list order and turns touch gestures on the selected
 * one into move, rotate, zoom, delete, bring-to-front, mirror, add, lock and double-tap edit
 * actions. The list order is the z-order: onDraw paints from first to last and every hit test
 * scans from last to first, so the sticker painted on top wins a tap. Touch handling is a state
 * machine in mCurrentMode: ACTION_DOWN picks a handle and posts delayed mode switches on mHandler,
 * ACTION_MOVE acts only in move, rotate or zoom mode, and ACTION_UP fires the matching callback.
 * Edits set isChangedAfterSave, which callers read and clear around saving, and
 * getTextControllerInfos and its peers export controller state, optionally with a rendered
 * snapshot.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.anima.model.ShotImageTextStyle;
import com.brareto.sticker_controller.bean.TagTextInfoBean;

import java.util.ArrayList;

/**
 * Owns the controller list and the single selection; the selected controller is the only one whose
 * handles are hit-tested before falling back to a scan of the whole stack.
 */
public class TextStickerView extends View {

    /**
     * Touch modes are only compared for equality, so the values just need to be distinct from each
     * other and from the ones declared further down.
     */
    private static final int IDLE_MODE = 2;
    private static final int MOVE_MODE = 3;
    private static final int DELETE_MODE = 5;
    private static final int ROTATE_MODE = 6;
    private static final int INTENT_EDIT_MODE = 7;
    private static final int ZOOM_MODE = 8;
    private static final int SET_TOP_MODE = 9;
    private static final int INTENT_EDIT_MODE2 = 10;
    /**
     * Starts idle; ACTION_UP and ACTION_CANCEL return it to IDLE_MODE unless a double-tap is still
     * pending in INTENT_EDIT_MODE.
     */
    private int mCurrentMode = IDLE_MODE;
    /**
     * Previous pointer position for move and rotate deltas; for rotate and choose it is seeded
     * with the rotate handle centre rather than the touch point.
     */
    private float last_x = 0;
    private float last_y = 0;
    /**
     * Width seen on the last onDraw, so it stays 0 until the view has been drawn once.
     */
    private int canvasWidth = 0;

    /**
     * Order matters: index 0 is painted first (bottom) and the last index is painted last (top)
     * and hit-tested first.
     */
    private final ArrayList<TextBaseController> mTextControllers = new ArrayList<>();
    private TextBaseController mCurrentTextController;
    private Paint linePaint;
    private Paint dashPaint;

    /**
     * Centre guide flags set by moveView while dragging and cleared on ACTION_UP; X draws the
     * vertical line at half width, Y the horizontal one at half height.
     */
    private boolean isShowXLine = false;
    private boolean isShowYLine = false;
    private boolean isShowDashLine = false;
    /**
     * Declared but not read here; the dash line in onDraw takes its end points from the first two
     * controllers instead.
     */
    private float dashStartX, dashStartY, dashEndX, dashEndY;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the delayed mode
     * switches run on that thread between touch events; every branch that re-arms a timer first
     * removes all pending callbacks so only the latest switch survives.
     */
    private final Handler mHandler = new Handler();

    /**
     * Receives double taps, fired from ACTION_UP in INTENT_EDIT_MODE2 through performTextClick.
     */
    private TextClickListener mTextClickListener;

    private static final int CHOOSE_PIC_VIDEO_MODE = 11;
    /**
     * Receives taps on the choose handle, fired on ACTION_UP in CHOOSE_PIC_VIDEO_MODE.
     */
    private TextClickListener mChooseClickListener;
    private static final int ADD_ONE_MODE = 12;
    private static final int LOCKED_MODE = 13;
    /**
     * Receives single taps (including a null controller for a tap on empty space) and mirror taps.
     */
    private TextClickListener mTextSingleClickListener;

    /**
     * Zoom gesture anchors: the touch point and text rect width at ACTION_DOWN, so updateZoom
     * scales against the gesture start rather than accumulating per-move steps.
     */
    private float mFirstX;
    private float mFirstY;
    private float mTextRectWidth;
    private OnHelperBoxClickListener helperBoxClickListener;
    /**
     * When true, onDraw requests the next frame itself, so the view redraws continuously without
     * callers invalidating.
     */
    private boolean autoRefresh = true;
    /**
     * Whether the selected sticker keeps its helper box after ACTION_DOWN; for a locked sticker it
     * copies the sticker's own status, and false also deselects it.
     */
    private boolean enableShowHelperBox = true;
    /**
     * When true, exported infos get a bitmap snapshot through createPic.
     */
    private boolean isSetInfoPic = false;
    /**
     * Set by release; onDraw checks it before drawing and between controllers so a released view
     * stops painting mid-frame.
     */
    private boolean isRelease = false;

    /**
     * Dirty flag raised by edits, moves, selection changes and deletes; the host clears it through
     * setChangedAfterSave after saving.
     */
    private boolean isChangedAfterSave;

    public TextStickerView(Context context) {
        super(context);
        // A hardware layer for the view; all three constructors do the same setup so the paints
        // exist whichever one inflation uses.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initLinePaint();
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initLinePaint();
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initLinePaint();
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect drawing and hit-testing
     * directly.
     */
    public ArrayList<TextBaseController> getmTextControllers() {
        return mTextControllers;
    }

    /**
     * Builds the solid paint for the centre guides and the dashed paint for the link between the
     * first two stickers.
     */
    private void initLinePaint() {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#f50d86"));
        linePaint.setStrokeWidth(2f);

        dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#F50D86"));
        dashPaint.setStyle(Paint.Style.STROKE);
        // Intervals of 12 drawn and 8 skipped pixels, repeating with no phase offset.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
        dashPaint.setStrokeWidth(4.0f);
        dashPaint.setAntiAlias(true);
    }

    public boolean isShowDashLine() {
        return isShowDashLine;
    }

    public void setShowDashLine(boolean showDashLine) {
        isShowDashLine = showDashLine;
    }

    /**
     * Appends a controller on top of the stack and makes it the selection, moving the helper box
     * from the old selection to the new one.
     */
    public void addTextController(TextBaseController textController) {
        if (null != mCurrentTextController) {
            mCurrentTextController.showHelpBox(false);
        }
        mCurrentTextController = textController;
        mCurrentTextController.showHelpBox(true);
        mTextControllers.add(textController);
        isChangedAfterSave = true;
    }

    /**
     * Same as the appending overload but inserts at position, so the new sticker's z-order is
     * chosen by the caller; position must be within 0..size or ArrayList throws.
     */
    public void addTextController(int position, TextBaseController textController) {
        if (null != mCurrentTextController) {
            mCurrentTextController.showHelpBox(false);
        }
        mCurrentTextController = textController;
        mCurrentTextController.showHelpBox(true);
        mTextControllers.add(position, textController);
        isChangedAfterSave = true;
    }

    /**
     * Removes by identity; breaking right after the removal keeps the for-each from touching the
     * iterator after the list changed, which would throw ConcurrentModificationException.
     */
    public void removeTextController(TextBaseController textController) {
        for (TextBaseController controller : mTextControllers) {
            if (controller == textController) {
                mTextControllers.remove(controller);
                break;
            }
        }
        // Drops the selection too, so later touch handling never works on a controller that is no
        // longer in the list.
        if (mCurrentTextController == textController) {
            mCurrentTextController = null;
        }
    }

    /**
     * Applies only when the selection is a TextController; other selections, or none, leave
     * everything and the dirty flag unchanged.
     */
    public void editTextController(String text, ShotImageTextStyle style, Paint.Align align) {
        if (null != mCurrentTextController && mCurrentTextController instanceof TextController) {
            ((TextController) mCurrentTextController).edit(text, style, align);
            isChangedAfterSave = true;
        }
    }

    public void editRichTextController(ShotImageTextStyle style, Paint.Align align) {
        if (null != mCurrentTextController && mCurrentTextController instanceof RichTextController) {
            ((RichTextController) mCurrentTextController).edit(style, align);
            isChangedAfterSave = true;
        }
    }

    public void editTagController(TagTextInfoBean top, TagTextInfoBean left, TagTextInfoBean right,
                                  ShotImageTextStyle topStyle, ShotImageTextStyle leftStyle, ShotImageTextStyle rightStyle, String roundStyle) {
        if (null != mCurrentTextController && mCurrentTextController instanceof TagController) {
            ((TagController) mCurrentTextController).edit(top, left, right, topStyle, leftStyle, rightStyle, roundStyle);
            isChangedAfterSave = true;
        }
    }

    /**
     * Crop rect edits reach both crop and mask-crop controllers; any other selection is ignored.
     */
    public void editCropPicController(Rect rect) {
        if (null != mCurrentTextController) {
            if (mCurrentTextController instanceof CropPicVideoController) {
                ((CropPicVideoController) mCurrentTextController).setCropRect(rect);
                isChangedAfterSave = true;
            } else if (mCurrentTextController instanceof MaskCropPicVideoController) {
                ((MaskCropPicVideoController) mCurrentTextController).setCropRect(rect);
                isChangedAfterSave = true;
            }
        }
    }

    /**
     * Restyles every TextController in the stack, not just the selection; rich text and other
     * kinds are skipped.
     */
    public void changeAllTextStyle(ShotImageTextStyle style, Paint.Align textAlign) {
        for (TextBaseController controller : mTextControllers) {
            if (controller instanceof TextController) {
                ((TextController) controller).changeTextStyle(style, textAlign);
                isChangedAfterSave = true;
            }
        }
    }

    /**
     * Sets the same alpha on every mask controller; the flag is only raised if at least one
     * exists.
     */
    public void editMaskControllerAlpha(float alpha) {
        for (TextBaseController controller : mTextControllers) {
            if (controller instanceof MaskCropPicVideoController) {
                ((MaskCropPicVideoController) controller).setAlpha(alpha);
                isChangedAfterSave = true;
            }
        }
    }

    /**
     * Reads the first mask controller found from the bottom of the stack and returns 1.0 when
     * there is none.
     */
    public float getMaskControllerAlpha() {
        for (TextBaseController controller : mTextControllers) {
            if (controller instanceof MaskCropPicVideoController) {
                return ((MaskCropPicVideoController) controller).getAlpha();
            }
        }
        return 1.0f;
    }

    /**
     * Renders through each controller's drawText rather than onDraw, in list order, without the
     * lock, hide or release checks that onDraw applies.
     */
    public synchronized void drawText(Canvas canvas) {
        for (TextBaseController controller : mTextControllers) {
            controller.drawText(canvas);
        }
    }

    public int getCurSize() {
        return mTextControllers.size();
    }

    /**
     * getCurVideoSize and getCurPicSize split the stack by isVideo alone, so their sum is always
     * getCurSize and text stickers count as pictures.
     */
    public int getCurVideoSize() {
        int videoSize = 0;
        for (TextBaseController controller : mTextControllers) {
            if (controller.isVideo()) {
                videoSize++;
            }
        }
        return videoSize;
    }

    public int getCurPicSize() {
        int picSize = 0;
        for (TextBaseController controller : mTextControllers) {
            if (!controller.isVideo()) {
                picSize++;
            }
        }
        return picSize;
    }

    public int getCurGifSize() {
        int gifSize = 0;
        for (TextBaseController controller : mTextControllers) {
            if (controller.isGif()) {
                gifSize++;
            }
        }
        return gifSize;
    }

    public void setSetInfoPic(boolean setInfoPic) {
        isSetInfoPic = setInfoPic;
    }

    /**
     * Builds one info per controller in stack order; with isSetInfoPic on, rich text, text and
     * photo controllers also get a rendered bitmap path.
     */
    public ArrayList<TextControllerInfo> getTextControllerInfos() {
        ArrayList<TextControllerInfo> textControllerInfos = new ArrayList<>();
        for (TextBaseController controller : mTextControllers) {
            TextControllerInfo info = controller.saveInfo();
            if (isSetInfoPic) {
                setInfoPic(controller, info);
            }
            textControllerInfos.add(info);
        }
        return textControllerInfos;
    }

    /**
     * Needs a selection; with mCurrentTextController null the saveInfo call throws a
     * NullPointerException.
     */
    public TextControllerInfo getCurrentInfo(){
        TextControllerInfo info = mCurrentTextController.saveInfo();
        if (isSetInfoPic) {
            setInfoPic(mCurrentTextController, info);
        }
        return info;
    }

    public ArrayList<TextControllerInfo> getRichTextControllerInfos() {
        ArrayList<TextControllerInfo> textControllerInfos = new ArrayList<>();
        for (TextBaseController controller : mTextControllers) {
            if (controller instanceof RichTextController) {
                TextControllerInfo info = controller.saveInfo();
                textControllerInfos.add(info);
            }
        }
        return textControllerInfos;
    }

    /**
     * Returns each RichTextController's animateParam object directly, in stack order, so the list
     * lines up index by index with getRichTextControllerInfos and getRichTextList.
     */
    public ArrayList<AnimateParam> getAnimateParmList() {
        ArrayList<AnimateParam> animateParams = new ArrayList<>();
        for (TextBaseController controller : mTextControllers) {
            if (controller instanceof RichTextController) {
                AnimateParam info = ((RichTextController) controller).animateParam;
                animateParams.add(info);
            }
        }
        return animateParams;
    }

    public ArrayList<String> getRichTextList() {
        ArrayList<String> richTextList = new ArrayList<>();
        for (TextBaseController controller : mTextControllers) {
            if (controller instanceof RichTextController) {
                String text = ((RichTextController) controller).getText();
                richTextList.add(text);
            }
        }
        return richTextList;
    }

    /**
     * Only rich text, text and photo controllers get a snapshot; for other kinds the info is left
     * as saveInfo returned it.
     */
    private void setInfoPic(TextBaseController controller, TextControllerInfo infoVo) {
        if (controller instanceof RichTextController) {
            createPic(controller, infoVo);
        } else if (controller instanceof TextController) {
            createPic(controller, infoVo);
        } else if (controller instanceof PhotoController) {
            createPic(controller, infoVo);
        }
    }

    /**
     * Draws a single controller alone onto a transparent bitmap the size of the view and stores
     * its saved path plus the view size on the info; the view must be laid out, since
     * Bitmap.createBitmap throws for a zero width or height.
     */
    private void createPic(TextBaseController controller, TextControllerInfo infoVo) {
        infoVo.setRealWidth(getWidth());
        infoVo.setRealHeight(getHeight());

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        controller.drawText(canvas);

        // 保存 canvas 状态
        canvas.save();

        canvas.restore();

        // The path comes from BitmapUtils.bitmap2PathSmall, which receives the full-size bitmap.
        infoVo.setBitmapPath(BitmapUtils.bitmap2PathSmall(bitmap));
    }

    /**
     * Moves the selection to the end of the list so it paints last and wins hit tests; a selection
     * already on top is left alone and the dirty flag stays as it was.
     */
    public void setCurrentTop() {
        if (mCurrentTextController != null) {
            int currentIndex = mTextControllers.indexOf(mCurrentTextController);
            if (currentIndex < mTextControllers.size() - 1) {
                mTextControllers.remove(mCurrentTextController);
                mTextControllers.add(mCurrentTextController);
                isChangedAfterSave = true;
            }
        }
    }

    /**
     * Moves every non-theme controller above all theme ones while keeping the relative order
     * inside each group, for example [T1, U1, T2, U2] becomes [T1, T2, U1, U2].
     */
    public void setUserControllerTop() {
        ArrayList<TextBaseController> removeList = new ArrayList<>();
        for (TextBaseController controller : mTextControllers) {
            if (!controller.isTheme()) {
                removeList.add(controller);
            }
        }
        mTextControllers.removeAll(removeList);
        mTextControllers.addAll(removeList);
        invalidate();
    }

    /**
     * Returns whether the selection was found in the list; the delete listener is told even when
     * it was not, and with no selection it returns false but still invalidates.
     */
    public boolean deleteCurrentController() {
        boolean result = false;
        if (mCurrentTextController != null) {
            result = mTextControllers.remove(mCurrentTextController);
            if (null != helperBoxClickListener) {
                helperBoxClickListener.onDelete(mCurrentTextController);
            }
            isChangedAfterSave = true;
            mCurrentTextController = null;
            mCurrentMode = IDLE_MODE;
        }
        invalidate();
        return result;
    }

    /**
     * Selects by index; position must be valid or ArrayList throws, and the call also raises the
     * dirty flag even though only the selection changes.
     */
    public void setSelect(int position) {
        if (null != mCurrentTextController) {
            mCurrentTextController.showHelpBox(false);
        }
        mCurrentTextController = mTextControllers.get(position);
        mCurrentTextController.showHelpBox(true);
        isChangedAfterSave = true;
    }

    /**
     * Index of the selection in the stack, or -1 when nothing is selected.
     */
    public int getSelectId() {
        if (null != mCurrentTextController) {
            return mTextControllers.indexOf(mCurrentTextController);
        }
        return -1;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A released view draws nothing, so controllers whose resources were freed are never
        // touched again.
        if (isRelease) {
            return;
        }
        // Forces anti-aliasing and bitmap filtering for every paint used on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        if (isShowXLine) {
            canvas.drawLine(getWidth() / 2.0f, 0, getWidth() / 2.0f, getHeight(), linePaint);
        }
        if (isShowYLine) {
            canvas.drawLine(0, getHeight() / 2.0f, getWidth(), getHeight() / 2.0f, linePaint);
        }

        for (TextBaseController controller : mTextControllers) {
            if (isRelease) {
                return;
            }
            if (controller != null) {
                // A locked and hidden sticker is skipped unless it is flagged as temporarily
                // shown.
                if (!controller.isLockAndHide() || controller.isTempShow()) {
                    controller.onDraw(canvas);
                }
            }
        }

        canvasWidth = getWidth();

        // Links the layout positions of the first two stickers in the stack; the casts need both
        // of them to be StandardController instances.
        if (isShowDashLine && mTextControllers.size() >= 2) {
            canvas.drawLine(((StandardController) mTextControllers.get(0)).getLayoutX(), ((StandardController) mTextControllers.get(0)).getLayoutY(), ((StandardController) mTextControllers.get(1)).getLayoutX(), ((StandardController) mTextControllers.get(1)).getLayoutY(), dashPaint);
        }

        // Invalidating from inside onDraw schedules the next frame, which keeps animated content
        // moving while autoRefresh stays true.
        if (autoRefresh) {
            invalidate();
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setOnDoubleClickListener(TextClickListener listener) {
        mTextClickListener = listener;
    }

    /**
     * Reports a double tap; the same listener is also reachable from outside for programmatic
     * edits.
     */
    public void performTextClick(TextBaseController controller) {
        if (null != mTextClickListener) {
            mTextClickListener.onTextClick(this, controller);
        }
    }

    public void setOnChooseClickListener(TextClickListener listener) {
        mChooseClickListener = listener;
    }

    public void setOnSingleClickListener(TextClickListener listener) {
        mTextSingleClickListener = listener;
    }

    public void setOnHelperBoxClickListener(OnHelperBoxClickListener listener) {
        this.helperBoxClickListener = listener;
    }

    /**
     * Returns true on handled ACTION_DOWN and on every ACTION_MOVE so the gesture stream keeps
     * arriving, and false on ACTION_UP and ACTION_CANCEL.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result = super.onTouchEvent(e);
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // With nothing selected, scans from the top of the stack so the topmost sticker
                // under the finger is picked; a miss leaves the selection empty.
                if (null == mCurrentTextController) {
                    for (int i = mTextControllers.size() - 1; i >= 0; i--) {
                        TextBaseController textController = mTextControllers.get(i);
                        if (textController.detectInHelpBox(e.getX(), e.getY())) {
                            result = true;
                            enableShowHelperBox = textController.getShowHelpBoxStatus();
                            textController.showHelpBox(true);
                            // Dragging starts only after the finger has stayed down for 100 ms; a
                            // release before then removes this switch on ACTION_UP and the gesture
                            // ends as a plain tap.
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCurrentMode = MOVE_MODE;
                                }
                            }, 100);
                            last_x = e.getX();
                            last_y = e.getY();
                            mCurrentTextController = textController;
                            break;
                        }
                    }
                } else {
                    // Locked stickers keep their own helper box status, unlocked ones always show
                    // it once touched.
                    if (mCurrentTextController.isLock()) {
                        enableShowHelperBox = mCurrentTextController.getShowHelpBoxStatus();
                    } else {
                        enableShowHelperBox = true;
                    }
                    // Handles are tried in a fixed priority: delete, set top, rotate, choose,
                    // body, zoom, mirror and add one on unlocked stickers, then the lock badge on
                    // locked ones; the first hit wins even if regions overlap.
                    if (!mCurrentTextController.isLock() && mCurrentTextController.detectInDelete(e.getX(), e.getY())) {
                        mCurrentTextController.showHelpBox(true);
                        mCurrentMode = DELETE_MODE;
                        mHandler.removeCallbacksAndMessages(null);
                        // Delete fires only when the finger lifts within 200 ms; a longer press
                        // falls back to idle and nothing is removed.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentMode = IDLE_MODE;
                            }
                        }, 200);
                        result = true;
                    } else if (!mCurrentTextController.isLock() && mCurrentTextController.detectInSetTop(e.getX(), e.getY())) {
                        mCurrentTextController.showHelpBox(true);
                        mCurrentMode = SET_TOP_MODE;
                        mHandler.removeCallbacksAndMessages(null);
                        // Unlike delete, this re-posts the same mode, so a long press on the
                        // set-top handle still acts on release.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentMode = SET_TOP_MODE;
                            }
                        }, 200);
                        result = true;
                    } else if (!mCurrentTextController.isLock() && mCurrentTextController.detectInRotate(e.getX(), e.getY())) {
                        // Rotation deltas are measured from the rotate handle centre, so the first
                        // move already carries the offset between that centre and the finger.
                        last_x = mCurrentTextController.getRotateDstRect().centerX();
                        last_y = mCurrentTextController.getRotateDstRect().centerY();
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentMode = ROTATE_MODE;
                            }
                        }, 100);
                        result = true;
                    } else if (!mCurrentTextController.isLock() && mCurrentTextController.detectInChoose(e.getX(), e.getY())) {
                        // Choose mode is only reached after the 100 ms switch; a quicker release
                        // cancels it and ends idle.
                        last_x = mCurrentTextController.getRotateDstRect().centerX();
                        last_y = mCurrentTextController.getRotateDstRect().centerY();
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentMode = CHOOSE_PIC_VIDEO_MODE;
                            }
                        }, 100);
                        result = true;
                    } else if (!mCurrentTextController.isLock() && mCurrentTextController.detectInHelpBox(e.getX(), e.getY())) {
                        mCurrentTextController.showHelpBox(true);
                        last_x = e.getX();
                        last_y = e.getY();
                        mHandler.removeCallbacksAndMessages(null);
                        result = true;
                        // A second touch on the body while the first tap is still pending means a
                        // double tap.
                        if (mCurrentMode == INTENT_EDIT_MODE) {
                            mCurrentMode = INTENT_EDIT_MODE2;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCurrentMode = IDLE_MODE;
                                }
                            }, 200);
                        } else {
                            mCurrentMode = INTENT_EDIT_MODE;
                            // Holding past 100 ms turns the first touch into a drag instead of a
                            // tap.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCurrentMode = MOVE_MODE;
                                }
                            }, 100);
                        }
                    } else if (!mCurrentTextController.isLock() && mCurrentTextController.detectInZoom(e.getX(), e.getY())) {
                        // Zoom keeps the handle centre in last_x/last_y and the start point plus
                        // width in the anchor fields that ACTION_MOVE feeds to updateZoom.
                        last_x = mCurrentTextController.getZoomDstRect().centerX();
                        last_y = mCurrentTextController.getZoomDstRect().centerY();
                        mFirstX = e.getX();
                        mFirstY = e.getY();
                        mTextRectWidth = mCurrentTextController.getTextRectWidth();
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentMode = ZOOM_MODE;
                            }
                        }, 100);
                        result = true;
                    } else if (!mCurrentTextController.isLock() && mCurrentTextController.detectInMirror(e.getX(), e.getY())) {
                        // Mirror acts on touch down instead of release and leaves mCurrentMode and
                        // result unchanged.
                        mCurrentTextController.mirrorContent();
                        mCurrentTextController.setMirror(!mCurrentTextController.isMirror());
                        if (mTextSingleClickListener != null) {
                            mTextSingleClickListener.onTextClick(this, mCurrentTextController);
                        }
                    } else if (!mCurrentTextController.isLock() && mCurrentTextController.detectInAddOne(e.getX(), e.getY())) {
                        mCurrentTextController.showHelpBox(true);
                        mCurrentMode = ADD_ONE_MODE;
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentMode = ADD_ONE_MODE;
                            }
                        }, 200);
                        result = true;
                    } else if (mCurrentTextController.isLock() && mCurrentTextController.detectInLocked(e.getX(), e.getY())) {
                        mCurrentTextController.showHelpBox(true);
                        mCurrentMode = LOCKED_MODE;
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentMode = LOCKED_MODE;
                            }
                        }, 100);
                        result = true;
                    } else {
                        // Touch missed every handle: look for another sticker under the finger,
                        // topmost first, and move the selection there, or else deselect.
                        boolean isClickOutside = true;
                        for (int i = mTextControllers.size() - 1; i >= 0; i--) {
                            TextBaseController textController = mTextControllers.get(i);
                            if (textController.detectInHelpBox(e.getX(), e.getY())) {
                                result = true;
                                isClickOutside = false;
                                textController.showHelpBox(true);
                                mCurrentTextController.showHelpBox(false);
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCurrentMode = MOVE_MODE;
                                    }
                                }, 100);
                                last_x = e.getX();
                                last_y = e.getY();
                                mCurrentTextController = textController;
                                break;
                            }
                        }
                        if (isClickOutside) {
                            // Tapping empty space clears the selection and reports null to the
                            // single-click listener.
                            mCurrentTextController.showHelpBox(false);
                            mCurrentTextController = null;
                            if (mTextSingleClickListener != null) {
                                mTextSingleClickListener.onTextClick(this, null);
                            }
                        }
                    }
                }

                if (null != mCurrentTextController) {
                    // A locked selection never enters move, rotate or zoom: the mode is forced
                    // idle here and again after 100 ms.
                    if (mCurrentTextController.isLock() && mCurrentMode != LOCKED_MODE) {
                        mCurrentMode = IDLE_MODE;
                        mCurrentTextController.showHelpBox(true);
                        // Posted after any MOVE_MODE switch queued above with the same 100 ms
                        // delay, so this reset runs second and a locked sticker cannot be dragged.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentMode = IDLE_MODE;
                            }
                        }, 100);
                    }

                    // A locked sticker whose helper box is turned off cannot stay selected, so the
                    // next touch starts from a fresh scan.
                    if (mCurrentTextController.isLock()) {
                        mCurrentTextController.showHelpBox(enableShowHelperBox);
                        if (!enableShowHelperBox) {
                            mCurrentTextController = null;
                        }
                    }

                }

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Move applies the delta since the previous event and then advances the anchor, so
                // the sticker tracks the finger without drift.
                if (mCurrentMode == MOVE_MODE) {
                    float dx = e.getX() - last_x;
                    float dy = e.getY() - last_y;
                    moveView(mCurrentTextController, dx, dy);
                    last_x = e.getX();
                    last_y = e.getY();
                } else if (mCurrentMode == ROTATE_MODE) {
                    float dx = e.getX() - last_x;
                    float dy = e.getY() - last_y;
                    // In rotate and zoom modes the selection may have been cleared by another
                    // path, so the update is guarded while the anchor still advances.
                    if (null != mCurrentTextController) {
                        mCurrentTextController.updateRotateAndZoom(dx, dy);
                        isChangedAfterSave = true;
                    }
                    invalidate();
                    last_x = e.getX();
                    last_y = e.getY();
                } else if (mCurrentMode == ZOOM_MODE) {
                    if (null != mCurrentTextController) {
                        mCurrentTextController.updateZoom(e.getX(), e.getY(), mFirstX, mFirstY, mTextRectWidth);
                        isChangedAfterSave = true;
                    }
                    invalidate();
                    last_x = e.getX();
                    last_y = e.getY();
                }
                result = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancels every pending mode switch first, so the branches below see the mode as
                // it stood at release.
                mHandler.removeCallbacksAndMessages(null);
                // A cancelled gesture is forced idle so none of the release actions below fire.
                if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    mCurrentMode = IDLE_MODE;
                }
                if (mCurrentMode == DELETE_MODE) {
                    if (mCurrentTextController instanceof RichTextController) {
                        ShotImageTextStyle style = ((RichTextController) mCurrentTextController).getTextStyle();
                        // A TITLE rich text sticker is emptied in place, not removed, so the title
                        // slot survives a delete; any other sticker leaves the stack.
                        if (ShotImageTextStyle.Type.TITLE.equals(style.getType())) {
                            style.setPhotoDesc("");
                            style.setWordStyles(new ArrayList<>());
                            ((RichTextController) mCurrentTextController).edit(style, ((RichTextController) mCurrentTextController).getmTextAlign());
                        } else {
                            mTextControllers.remove(mCurrentTextController);
                        }
                    } else {
                        mTextControllers.remove(mCurrentTextController);
                    }
                    if (null != helperBoxClickListener) {
                        helperBoxClickListener.onDelete(mCurrentTextController);
                    }
                    isChangedAfterSave = true;
                    mCurrentTextController = null;
                    mCurrentMode = IDLE_MODE;
                } else if (mCurrentMode == SET_TOP_MODE) {
                    if (null != helperBoxClickListener) {
                        helperBoxClickListener.onSetTop(mCurrentTextController);
                    }
                    setCurrentTop();
                    mCurrentMode = IDLE_MODE;
                } else if (mCurrentMode == INTENT_EDIT_MODE) {
                    mCurrentMode = INTENT_EDIT_MODE;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCurrentMode = IDLE_MODE;
                        }
                    }, 200);
                } else if (mCurrentMode == INTENT_EDIT_MODE2) {
                    performTextClick(mCurrentTextController);
                    mCurrentMode = IDLE_MODE;
                } else if (mCurrentMode == CHOOSE_PIC_VIDEO_MODE) {
                    if (null != mChooseClickListener) {
                        mChooseClickListener.onTextClick(this, mCurrentTextController);
                    }
                    mCurrentMode = IDLE_MODE;
                } else if (mCurrentMode == ADD_ONE_MODE) {
                    if (null != helperBoxClickListener) {
                        helperBoxClickListener.onAddOne(mCurrentTextController);
                    }
                    mCurrentMode = IDLE_MODE;
                } else if (mCurrentMode == LOCKED_MODE) {
                    if (null != helperBoxClickListener) {
                        helperBoxClickListener.onLocked(mCurrentTextController);
                    }
                    mCurrentMode = IDLE_MODE;
                } else {
                    mCurrentMode = IDLE_MODE;
                }

                // Centre guides show only during a drag, so they are always hidden after release.
                isShowXLine = false;
                isShowYLine = false;
                if (null != mTextSingleClickListener) {
                    // After a delete the selection is null, so the listener then receives null; a
                    // release that leaves a double tap pending reports the tapped sticker.
                    if (mCurrentMode == IDLE_MODE || mCurrentMode == INTENT_EDIT_MODE) {
                        mTextSingleClickListener.onTextClick(this, mCurrentTextController);
                    }
                }

                invalidate();
                // Reports the release as not consumed even when an action fired.
                result = false;
                break;

            // Secondary pointers are ignored; every gesture follows the first finger only.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
        return result;
    }


    /**
     * The guide flags are computed before the position update, so they reflect where the sticker
     * was just before this step; the view size is passed to updateLayoutPos with the deltas.
     */
    public void moveView(TextBaseController textBaseController, float dx, float dy) {
        if (null != textBaseController) {
            isShowXLine = textBaseController.detectInCenterX(getWidth());
            isShowYLine = textBaseController.detectInCenterY(getHeight());
            textBaseController.updateLayoutPos(dx, dy, getWidth(), getHeight());
            isChangedAfterSave = true;
        }
        invalidate();
    }

    /**
     * Deletes the selection with the same TITLE rule as a touch delete; it checks for no selection
     * only through instanceof and ArrayList.remove, and the listener may receive null.
     */
    public void deleteView() {
        if (mCurrentTextController instanceof RichTextController) {
            ShotImageTextStyle style = ((RichTextController) mCurrentTextController).getTextStyle();
            if (ShotImageTextStyle.Type.TITLE.equals(style.getType())) {
                style.setPhotoDesc("");
                style.setWordStyles(new ArrayList<>());
                ((RichTextController) mCurrentTextController).edit(style, ((RichTextController) mCurrentTextController).getmTextAlign());
            } else {
                mTextControllers.remove(mCurrentTextController);
            }
        } else {
            mTextControllers.remove(mCurrentTextController);
        }
        if (null != helperBoxClickListener) {
            helperBoxClickListener.onDelete(mCurrentTextController);
        }
        isChangedAfterSave = true;
        mCurrentTextController = null;
        mCurrentMode = IDLE_MODE;
    }

    /**
     * Hides the selection's helper box and deselects without touching the list or the dirty flag.
     */
    public void clearAllFocus() {
        if (null != mCurrentTextController) {
            mCurrentTextController.showHelpBox(false);
            mCurrentTextController = null;
        }
    }

    /**
     * Empties the stack and the selection without calling release on the removed controllers.
     */
    public void clear() {
        mCurrentTextController = null;
        mTextControllers.clear();
        invalidate();
    }

    public TextBaseController getCurrentTextController() {
        return mCurrentTextController;
    }

    /**
     * Removes every theme controller and drops the selection when it was one of them; user
     * stickers keep their order.
     */
    public void clearThemeController() {
        ArrayList<TextBaseController> themeControllers = new ArrayList<>();
        for (TextBaseController controller : mTextControllers) {
            if (controller.isTheme()) {
                themeControllers.add(controller);
            }
        }
        mTextControllers.removeAll(themeControllers);
        // Reads the isTheme field directly, where the scan above calls isTheme().
        if (mCurrentTextController != null && mCurrentTextController.isTheme) {
            mCurrentTextController = null;
        }
        invalidate();
    }

    /**
     * Callback shared by the double-tap, choose and single-tap hooks; the controller may be null
     * for a tap on empty space.
     */
    public interface TextClickListener {
        void onTextClick(View v, TextBaseController controller);
    }

    /**
     * Every callback has an empty default, so a listener implements only the actions it needs.
     */
    public interface OnHelperBoxClickListener {
        default void onDelete(TextBaseController controller) {
        }

        default void onSetTop(TextBaseController controller) {
        }

        default void onAddOne(TextBaseController controller) {
        }

        default void onLocked(TextBaseController controller) {
        }
    }


    /**
     * After this onDraw paints nothing, while the controllers stay in the list; touch handling and
     * the other methods still run.
     */
    public void release() {
        isRelease = true;
        for (TextBaseController controller : mTextControllers) {
            controller.release();
        }
    }

    /**
     * The host sets false after saving to mark the current stack as saved; any later edit turns it
     * back on.
     */
    public void setChangedAfterSave(boolean changedAfterSave) {
        this.isChangedAfterSave = changedAfterSave;
    }

    public boolean isChangedAfterSave() {
        return isChangedAfterSave;
    }


}

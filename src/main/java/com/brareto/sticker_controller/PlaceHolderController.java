/*
 * A placeholder sticker that draws no content of its own and only reserves a box of a given size,
 * with a text-edit hint. The box can be moved, rotated and scaled like other controllers. Each
 * move or rotate sends a fresh saveInfo snapshot to an optional listener.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class PlaceHolderController extends StandardController {

    /**
     * Size of the reserved box; if either value is 0, the content rectangle is not changed.
     */
    int orgWidth;
    int orgHeight;
    String editTitle = "双击编辑文字";
    IMoveRotateListener moveRotateListener;

    public PlaceHolderController(Context context, int orgWidth, int orgHeight) {
        super(context);
        this.orgWidth = orgWidth;
        this.orgHeight = orgHeight;
        getAnimateParam().setSupportMove(true);
        // The hint is set once here and is not changed by setAnimateParam.
        initHint(this.editTitle);
    }

    /**
     * Takes effect on the next layout, through setDefCenterContentRect.
     */
    public void setOrgWH(int orgWidth,int orgHeight){
        this.orgWidth = orgWidth;
        this.orgHeight = orgHeight;
    }

    @Override
    public void drawCenterContent(Canvas canvas, Rect showContentRect, Paint paint) {

    }

    @Override
    public void setDefCenterContentRect(Canvas canvas, Rect showContentRect) {
        if (orgWidth != 0 && orgHeight != 0){
            showContentRect.set(0, 0, orgWidth, orgHeight);
        }
    }

    @Override
    public void updateLayoutPos(float offsetX, float offsetY, int width, int height) {
        // The snapshot is built after the base class applies the move, so the listener sees the
        // new position.
        super.updateLayoutPos(offsetX, offsetY, width, height);
        //更新下位移
        if (moveRotateListener != null) {
            moveRotateListener.update(saveInfo());
        }
    }

    @Override
    public void updateRotateAndZoom(float offsetX, float offsetY) {
        // Notifies after the base class updates rotation and zoom.
        super.updateRotateAndZoom(offsetX, offsetY);
        //更新下旋转信息
        if (moveRotateListener != null) {
            moveRotateListener.update(saveInfo());
        }
    }

    @Override
    public TextControllerInfo saveInfo() {
        TextControllerInfo textControllerInfo = super.saveInfo();
        textControllerInfo.setControllerType(TextControllerInfo.CONTROLLER_TYPE_PLACE_HOLDER);
        return textControllerInfo;
    }

    @Override
    public void setAnimateParam(AnimateParam animateParam) {
        // A null parameter is replaced by a new one that carries over only the move-support flag,
        // so animateParam is never left null.
        if (animateParam == null) {
            AnimateParam animateParamTemp = new AnimateParam();
            if (this.animateParam != null) {
                animateParamTemp.setSupportMove(this.animateParam.isSupportMove());
            }
            animateParam = animateParamTemp;
        }
        this.animateParam = animateParam;
    }

    public void setMoveRotateListener(IMoveRotateListener moveRotateListener){
        this.moveRotateListener = moveRotateListener;
    }

    public interface IMoveRotateListener {
        void update(TextControllerInfo textControllerInfo);
    }
}

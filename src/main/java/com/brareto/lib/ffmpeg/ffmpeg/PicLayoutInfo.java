/*
 * A LayoutInfo for one still picture, built from a file path or a resource id. Constructors read
 * only the image bounds through BitmapFactory with inJustDecodeBounds, so no pixels are decoded,
 * and store the raw width and height. The path-only and resource constructors round odd sizes down
 * to even and use the whole picture as both source and layout rectangle. The setters likewise trim
 * odd rectangle sizes by one, and offset and scale change only the layout rectangle.
 */
package com.brareto.lib.ffmpeg.ffmpeg;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.brareto.architecture.tools.ActivityStack;

import java.util.Objects;

public class PicLayoutInfo extends LayoutInfo {
    private String path;
    private int picRawWidth, picRawHeight;
    private Rect srcRect;
    private Rect layoutRect;

    private int resId; // 资源文件中图片资源id

    @Override
    public void offset(int dx, int dy) {
        // Moves the stored Rect in place. The constructor and setLayoutRect keep the caller's Rect
        // object, so the caller's copy moves too.
        layoutRect.offset(dx, dy);
    }

    @Override
    public void scale(float factor) {
        // Each edge is multiplied as a float and cast back to int by the compound assignment,
        // which truncates toward zero. With factor 0.5, left 3 becomes 1 and right 101 becomes 50,
        // giving width 49, which can be odd.
        layoutRect.left *= factor;
        layoutRect.top *= factor;
        layoutRect.right *= factor;
        layoutRect.bottom *= factor;
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * Only stores the path; the raw size and rectangles keep the values measured earlier.
     */
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public Rect getLayoutRect() {
        return layoutRect;
    }

    /**
     * 剪切区。如果不为null,底层根据此spec截取图片进行编辑
     * 不能为负（超出图片范围）。需要根据图片原始宽高来设定。
     * <p>
     * 如果为null, 底层将保证可视区域(layout_rect)截取图片区域
     * 可视区域超出图片范围,底层上自动填充颜色
     */
    @Override
    public Rect getSrcRect() {
        return srcRect;
    }

    /**
     * @param srcRect    如果为负（超出图片范围）底层上自动填充颜色
     *                   如果为null,底层将保证可视区域(layout_rect)截取图片区域
     *                   可视区域超出图片范围,底层上自动填充颜色
     */
    public PicLayoutInfo(String path, Rect srcRect, Rect layoutRect) {
        this.path = path;
        // Unlike the other constructors, this one keeps the raw size as decoded, odd or not, and
        // stores both rectangles exactly as given.
        getPicRawDimen();
        this.srcRect = srcRect;
        this.layoutRect = layoutRect;
    }

    public PicLayoutInfo(String path) {
        this.path = path;
        getPicRawDimen();
        // Rounds an odd size down to even, so 1081 becomes 1080. A size that is not positive, such
        // as -1 when BitmapFactory cannot read the bounds, is left unchanged.
        if (picRawWidth > 0 && picRawWidth % 2 != 0) {
            picRawWidth--;
        }

        if (picRawHeight > 0 && picRawHeight % 2 != 0) {
            picRawHeight--;
        }
        // Both rectangles start as the full even-sized picture placed at the origin.
        this.srcRect = new Rect(0, 0, picRawWidth, picRawHeight);
        this.layoutRect = new Rect(0, 0, picRawWidth, picRawHeight);

    }

    public PicLayoutInfo(int resId) {
        // path stays null in this constructor, so getPath returns null unless setPath is called.
        this.resId = resId;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Needs a current top activity for its Resources; requireNonNull throws
        // NullPointerException if ActivityStack reports none.
        BitmapFactory.decodeResource(Objects.requireNonNull(ActivityStack.INSTANCE.getTopActivity()).getResources(), resId, options);
        picRawWidth = options.outWidth;
        picRawHeight = options.outHeight;
        if (picRawWidth > 0 && picRawWidth % 2 != 0) {
            picRawWidth--;
        }

        if (picRawHeight > 0 && picRawHeight % 2 != 0) {
            picRawHeight--;
        }
        this.srcRect = new Rect(0, 0, picRawWidth, picRawHeight);
        this.layoutRect = new Rect(0, 0, picRawWidth, picRawHeight);
    }


    /**
     * 获取源图像（path 指定的图像）宽高
     */
    private void getPicRawDimen() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // In bounds-only mode decodeFile returns no bitmap, so only outWidth and outHeight in
        // options are used.
        BitmapFactory.decodeFile(path, options);
        picRawWidth = options.outWidth;
        picRawHeight = options.outHeight;
    }

    /**
     * 支持 画中画视频编辑场景 ，可以设置可视区域宽度大于图片原始宽度
     * 需要和{@see #setSrcRect(Rect srcRect)}配合使用。
     * {@see #setSrcRect(Rect srcRect)}的实现可以选择使用拉伸，再裁剪。本设定的意义则是不对图片进行拉伸
     *
     * @param layoutRect 视频最终编码的位置
     */
    public void setLayoutRect(Rect layoutRect) {
        // 宽高修正为偶数
        if(layoutRect.width() %2!= 0){
            // Shrinks the right or bottom edge by one, changing the caller's Rect itself. A rect
            // of 0,0,721,405 becomes 0,0,720,404.
            layoutRect.right-=1;
        }
        if(layoutRect.height() %2!= 0){
            layoutRect.bottom-=1;
        }
        this.layoutRect = layoutRect;
    }

    /**
     * @param srcRect 设定layoutRect可呈现的高宽，并限制图片不作拉伸。超出部分填充背景色。
     */
    public void setSrcRect(Rect srcRect) {
        // Trims to even in the same way as setLayoutRect, changing the caller's Rect in place.
        // Unlike the constructor, it needs a non-null Rect because width() is called on it.
        if(srcRect.width() %2!= 0){
            srcRect.right-=1;
        }
        if(srcRect.height() %2!= 0){
            srcRect.bottom-=1;
        }
        this.srcRect = srcRect;
    }

    /**
     * This is the raw size after any even rounding, so the path-only and resource constructors may
     * report one less than the file's true size.
     */
    public int getPicRawWidth() {
        return picRawWidth;
    }

    public int getPicRawHeight() {
        return picRawHeight;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Only stores the id; the raw size and rectangles are not recomputed from it.
     */
    public void setResId(int resId) {
        this.resId = resId;
    }
}

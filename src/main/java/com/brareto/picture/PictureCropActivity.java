/*
 * Opens a picture named by a URI in the launching intent, lets the user frame an area on a
 * CropImageView and returns the saved crop's file path. onCreate applies the theme and reads size
 * limits and mode flags from the intent. initData then decodes the image, downscaling large ones
 * and correcting rotation, and picks the starting crop mode; initListener wires the buttons and
 * ratio choices. Confirming crops the image and writes a PNG on an io thread. It sets RESULT_OK
 * with the path only if the save worked, then returns to the main thread to close. parseRatio
 * computes the centred frame used for a custom ratio.
 */
package com.brareto.picture;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.BarUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.TimeCount;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.UriUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class PictureCropActivity extends AppCompatActivity {

    /**
     * When present, this key wins over ARG_STR_RESOURCE_URI; its URI is resolved to a file path,
     * whereas a resource URI is first copied into the cache.
     */
    @Deprecated
    public static final String ARG_STR_IMAGE_URI = "imageUri";
    public static final String ARG_STR_RESOURCE_URI = "resourceUri";
    /**
     * Result extra holding the saved PNG's path; it is set only when the save succeeds.
     */
    public static final String ARG_STR_IMAGE_PATH = "pictureCropPath";
    public static final String ARG_STR_IMAGE_RATIO = "pictureRatio";
    public static final String ARG_STR_IMAGE_WIDTH = "pictureWIDTH";
    public static final String ARG_STR_IMAGE_CROPSIZE_MODEL = "pictureCROPMODEL";
    public static final String ARG_STR_IMAGE_CROPSIZE_MODEL_ONLY_VERTICAL = "pictureCROPMODELOnlyVertical";
    public static final String ARG_STR_IMAGE_HEIGHT = "pictureHEIGHT";
    /**
     * Width divided by height; it takes precedence over the vertical-only flag and the ratio
     * string.
     */
    public static final String ARG_FLOAT_CUSTOM_RATIO = "customRatio";
    public static final String ARG_STR_THEME_RES_ID = "themeResId";

    private int themeId;
    private CropImageView ivCrop;
    private RadioButton rbFree;
    private ProgressBar progress;
    private Bitmap mBitmap;
    /**
     * Ratio text such as "9:16" or "circle"; empty or "0" means free cropping.
     */
    private String ratio;
    /**
     * Defaults for the pixel limit; onCreate replaces them with the intent values, falling back to
     * the same numbers.
     */
    private int maxWidth = 3840;
    private int maxHeight = 2160;
    /**
     * When true, the ratio radio group is shown.
     */
    private boolean cropModel = false;
    /**
     * When true, cropping starts at 9:16 and the free, 16:9 and 4:3 buttons are hidden.
     */
    private boolean cropModelOnlyVertical = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //需要设置主题，否则status_bar 颜色无法改变
        initTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictrue_cropping);
        this.ratio = getIntent().getStringExtra(ARG_STR_IMAGE_RATIO);
        maxWidth = getIntent().getIntExtra(ARG_STR_IMAGE_WIDTH, 3840);
        maxHeight = getIntent().getIntExtra(ARG_STR_IMAGE_HEIGHT, 2160);
        cropModel = getIntent().getBooleanExtra(ARG_STR_IMAGE_CROPSIZE_MODEL, false);
        cropModelOnlyVertical = getIntent().getBooleanExtra(ARG_STR_IMAGE_CROPSIZE_MODEL_ONLY_VERTICAL, false);
        ivCrop = findViewById(R.id.iv_crop);
        progress = findViewById(R.id.progress);
        rbFree = findViewById(R.id.rb_crop_size_free);
        // initData may finish the activity and return after a failed decode, but initListener
        // still runs afterwards.
        initData();
        initListener();
    }

    private void initTheme() {
        // Falls back to picture_crop_theme; the status-bar text is dark only when the theme sets
        // the picture_crop attribute to true.
        themeId = getIntent().getIntExtra(ARG_STR_THEME_RES_ID, R.style.picture_crop_theme);
        setTheme(themeId);
        TypedArray ta = getTheme().obtainStyledAttributes(R.styleable.picture_crop);
        boolean isFontDark = ta.getBoolean(R.styleable.picture_crop_picture_crop_status_bar_dart_txt, false);
        ta.recycle();
        BarUtils.setStatusBarLightMode(this, isFontDark);
    }

    private void initData() {
        progress.setVisibility(View.GONE);
        ivCrop.setVisibility(View.VISIBLE);

        String imgPath;
        if (getIntent().hasExtra(ARG_STR_IMAGE_URI)) {
            final Uri uri = Uri.parse(getIntent().getStringExtra(ARG_STR_IMAGE_URI));
            imgPath = FileUtils.getPath(this, uri);
        } else {
            final Uri uri = Uri.parse(getIntent().getStringExtra(ARG_STR_RESOURCE_URI));
            imgPath = UriUtils.copyUri2Cache(uri).getAbsolutePath();
        }

        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes only the size into outWidth and outHeight, without allocating pixels, so
        // checking the limit does not load the image.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);
        // Images with more pixels than maxWidth times maxHeight are decoded downscaled. With the
        // defaults the limit is 3840 x 2160 = 8,294,400 pixels, so a 4000 x 3000 photo
        // (12,000,000) is reduced.
        if (opts.outWidth * opts.outHeight > maxWidth * maxHeight) {
            mBitmap = ImageUtils.getBitmap(imgPath, maxWidth, maxHeight);
        } else {
            mBitmap = ImageUtils.getBitmap(imgPath);
        }
        // A failed decode shows a toast and finishes without setting a result.
        if (mBitmap == null) {
            ToastUtils.showShort("图片打开失败，请重新选择图片");
            finish();
            return;
        }
        int rotateDegree = ImageUtils.getRotateDegree(imgPath);
        // The bitmap is rotated about its centre by the degree read from the file, so cropping
        // works on an upright image; a failed rotation also finishes the activity.
        if (rotateDegree != 0) {
            mBitmap = ImageUtils.rotate(mBitmap, rotateDegree,
                    mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f,
                    true);
            if (mBitmap == null) {
                ToastUtils.showShort("图片旋转处理失败");
                finish();
                return;
            }
        }
        // Precedence is custom ratio first, then vertical-only, then the ratio string.
        if (getIntent().hasExtra(ARG_FLOAT_CUSTOM_RATIO)) {
            float customRatio = getIntent().getFloatExtra(ARG_FLOAT_CUSTOM_RATIO, 1f);
            final Rect cropRect = parseRatio(mBitmap.getWidth(), mBitmap.getHeight(), customRatio);
            // The centred frame's width and height are passed as the crop ratio.
            ivCrop.setCustomRatio(cropRect.width(), cropRect.height());
        } else if (cropModelOnlyVertical) {
            ivCrop.setCropMode(CropImageView.CropMode.RATIO_9_16);
            ((RadioButton) findViewById(R.id.rb_crop_size_9_16)).setChecked(true);
        } else {
            // A missing ratio becomes "0", and any unrecognised text also falls back to free.
            if (TextUtils.isEmpty(ratio)) {
                ratio = "0";
            }
            if (ratio.equals("0")) {
                ivCrop.setCropMode(CropImageView.CropMode.FREE);
            } else if (ratio.equals("9:16")) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_9_16);
            } else if (ratio.equals("16:9")) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_16_9);
            } else if (ratio.equals("1:1")) {
                ivCrop.setCropMode(CropImageView.CropMode.SQUARE);
            } else if (ratio.equals("4:3")) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_4_3);
            } else if (ratio.equals("3:4")) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_3_4);
            } else if (ratio.equals("circle")) {
                ivCrop.setCropMode(CropImageView.CropMode.CIRCLE);
            } else {
                ivCrop.setCropMode(CropImageView.CropMode.FREE);
            }
        }
        ivCrop.setImageBitmap(mBitmap);
    }

    private void initListener() {
        findViewById(R.id.iv_cancel).setOnClickListener(v -> finish());

        findViewById(R.id.iv_success).setOnClickListener(v -> {
            // Ignores rapid repeat taps so that only one save starts.
            if (TimeCount.isFastClick()) return;
            if (ivCrop.getCropRect() == null) return;
            // Nothing happens until the view has both a crop rectangle and a frame rectangle.
            if (ivCrop.mFrameRect == null) return;
            final LoadingDialogHolder loading = new LoadingDialogHolder(this, this);
            loading.showProgressDialog(false);
            // Cropping and writing run on an io thread, keeping the file work off the main thread.
            Schedulers.io().scheduleDirect(() -> {
                Bitmap cropped = ivCrop.getCroppedBitmap();
                // The file name carries the current time in milliseconds, so each confirm writes a
                // new file in the inner cache directory.
                String path = FileManager.get().getInnerFileCacheDir() + "/picCrop_" + new Date().getTime() + ".png";
                boolean saved = cropped != null && ImageUtils.save(cropped, path, Bitmap.CompressFormat.PNG, 90);
                // If cropping or saving fails, no result is set and the caller receives
                // RESULT_CANCELED.
                if (saved) {
                    Intent data = new Intent();
                    data.putExtra(ARG_STR_IMAGE_PATH, path);
                    setResult(RESULT_OK, data);
                }
                // Dismissing the dialog and finishing both touch the UI, so they are posted back
                // to the main thread.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    loading.dismissProgressDialog();
                    finish();
                });
            });
        });
        // Reset returns to free mode and checks the free button to match.
        findViewById(R.id.tv_reset).setOnClickListener(v -> {
            ivCrop.setCropMode(CropImageView.CropMode.FREE);
            rbFree.setChecked(true);
        });
        // The free button sets its mode through this click listener, because the checked-change
        // listener below has no branch for it.
        rbFree.setOnClickListener(v -> {
            ivCrop.setCropMode(CropImageView.CropMode.FREE);
            rbFree.setChecked(true);
        });

        RadioGroup rgCropSize = findViewById(R.id.rg_crop_size);
        // The radio group is shown only when cropModel is set.
        rgCropSize.setVisibility(cropModel ? View.VISIBLE : View.GONE);
        RadioButton rbFree = findViewById(R.id.rb_crop_size_free);
        RadioButton rbCropSize16_9 = findViewById(R.id.rb_crop_size_16_9);
        RadioButton rbCropSize4_3 = findViewById(R.id.rb_crop_size_4_3);
        rbFree.setVisibility(cropModelOnlyVertical ? View.GONE : View.VISIBLE);
        rbCropSize16_9.setVisibility(cropModelOnlyVertical ? View.GONE : View.VISIBLE);
        rbCropSize4_3.setVisibility(cropModelOnlyVertical ? View.GONE : View.VISIBLE);
        rgCropSize.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_crop_size_9_16) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_9_16);
            } else if (checkedId == R.id.rb_crop_size_16_9) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_16_9);
            } else if (checkedId == R.id.rb_crop_size_1_1) {
                ivCrop.setCropMode(CropImageView.CropMode.SQUARE);
            } else if (checkedId == R.id.rb_crop_size_4_3) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_4_3);
            } else if (checkedId == R.id.rb_crop_size_3_4) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_3_4);
            }
        });
    }

    private Bitmap cropBitmap(Bitmap target, Rect rect) {
        int width = target.getWidth();
        int height = target.getHeight();
        int newLeft = rect.left;
        int newTop = rect.top;
        int newRight = width - Math.abs(rect.left) - (width - Math.abs(rect.right));
        int newBottom = height - rect.top - (height - Math.abs(rect.bottom));
        return Bitmap.createBitmap(target, newLeft, newTop, newRight, newBottom, null, false);
    }

    /**
     * 缩放图片
     *
     * @param target    目标图片
     * @param newHeight 目标高度
     * @return 按高度等比缩放后的图片
     */
    public static Bitmap scaleBitmap(Bitmap target, int newHeight) {
        int oldWidth = target.getWidth();
        int oldHeight = target.getHeight();
        // Both axes scale by newHeight over the old height. For example, 1000 x 500 with newHeight
        // 250 gives a scale of 0.5 and a filtered 500 x 250 bitmap.
        float scale = (float) newHeight / (float) oldHeight;
        float newWidth = oldWidth * scale;
        Matrix matrix = new Matrix();
        matrix.postScale(newWidth / (float) oldWidth, (float) newHeight / (float) oldHeight);
        return Bitmap.createBitmap(target, 0, 0, oldWidth, oldHeight, matrix, true);
    }

    /**
     * Returns the largest rectangle with the given width-to-height ratio, centred in width x
     * height. For 1000 x 800 with ratio 0.5, 1000 > 400, so the width becomes 400 and x becomes
     * 300, giving (300, 0, 700, 800). With ratio 2, 1000 > 1600 fails, so the height becomes 500
     * and y becomes 150, giving (0, 150, 1000, 650).
     */
    private Rect parseRatio(int width, int height, float ratio) {
        float newWidth = width;
        float newHeight = height;
        float x = 0;
        float y = 0;
        if (width > height * ratio) {
            newWidth = (int) (height * ratio);
            x = (width - newWidth) / 2f;
        } else {
            newHeight = (int) (width / ratio);
            y = (height - newHeight) / 2f;
        }
        return new Rect((int) x, (int) y, (int) (x + newWidth), (int) (y + newHeight));
    }
}

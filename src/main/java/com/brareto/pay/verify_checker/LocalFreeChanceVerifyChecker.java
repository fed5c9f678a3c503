/*
 * Grants a limited number of free uses per calendar day, counted per key in one shared-preferences
 * file. The file is wiped whenever its stored date differs from today. Each passing check raises
 * the key's count.
 */
package com.brareto.pay.verify_checker;

import android.text.TextUtils;

import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocalFreeChanceVerifyChecker implements VerifyChecker {

    private static final String SP_NAME = "free_chance";
    private static final String LAST_SAVE_DATE = "lastSaveDate";
    private final int maxCount;
    private final String key;

    public LocalFreeChanceVerifyChecker(int maxCount, String key) {
        this.maxCount = maxCount;
        this.key = key;
    }

    @Override
    public void checkQualification(VerifyCallback callback) {
        // With maxCount 3, same-day calls pass at stored counts 0, 1 and 2 and fail at 3; the
        // first call on a new day clears every key in the file, not only this one.
        String lastSaveDate = SPUtils.getInstance(SP_NAME).getString(LAST_SAVE_DATE, null);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if(!TextUtils.equals(lastSaveDate, today)) {
            LogUtils.d("日期不同，刷新本地免费次数 %s-%s", lastSaveDate, today);
            SPUtils.getInstance(SP_NAME).clear(true);
        }
        SPUtils.getInstance(SP_NAME).put(LAST_SAVE_DATE, today);

        int savedCount = SPUtils.getInstance(SP_NAME).getInt(key, 0);
        if(savedCount < maxCount){
            // The pre-increment makes the logged value the use now being consumed, for example 1/3
            // on the first call.
            LogUtils.d(String.format(Locale.getDefault(), "使用免费次数 %d/%d", ++savedCount, maxCount));
            callback.onPassed();
            SPUtils.getInstance(SP_NAME).put(key, savedCount);
        }else{
            callback.onFailed(VerifyCallback.CODE_FREE_CHANCE_USE_UP, "免费次数达到上限");
        }
    }
}

/*
 * Records recently used fonts as a JSON array under its own SPUtils key, using the same read,
 * parse and rewrite steps and the same id matching as the favourites list. Adding a font moves it
 * to the end and trims the list to the last 20 entries, so the oldest entries are dropped first.
 */
package com.brareto.caption_property.font;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brareto.caption_property.bean.FontDTO;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 功能：记录最近使用的字体
 */
public class TxtFontLatestUtil {
    private static final String TXT_FOUNT_LATEST = "LatelyTxtFont";

    /**
     * 从最近使用列表中获取所有的字体数据
     */
    public List<FontDTO> getLatelyList(boolean needReverse) {
        // Missing, empty or null-parsing data gives an empty list, never null.
        String latelyJson = SPUtils.getInstance().getString(TXT_FOUNT_LATEST, "");
        List<FontDTO> lateFontList = null;
        if (!TextUtils.isEmpty(latelyJson)) {
            lateFontList = new Gson().fromJson(latelyJson, new TypeToken<List<FontDTO>>() {
            }.getType());
        }
        if (lateFontList == null) {
            lateFontList = new ArrayList<>();
        }

        if (needReverse && lateFontList.size() > 0) {
            Collections.reverse(lateFontList);
        }
        return lateFontList;
    }

    /**
     * 将某个字体数据添加到最近使用列表中
     */
    public void addLatelyList(FontDTO fontDTO) {
        List<FontDTO> latelyList = getLatelyList(false);

        try {
            for (Iterator<FontDTO> iterator = latelyList.iterator(); iterator.hasNext(); ) {
                FontDTO item = iterator.next();

                // Removes earlier entries with the same id, so re-using a font moves it to the end
                // instead of duplicating it.
                if (item != null && !TextUtils.isEmpty(item.getId())
                        && item.getId().equals(fontDTO.getId())) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        latelyList.add(fontDTO);
        // Example: with 20 stored fonts, adding one gives size 21 and subList(1, 21) drops the
        // oldest. With 5 fonts, subList(0, 6) keeps them all.
        latelyList = latelyList.subList(Math.max(latelyList.size() - 20, 0), latelyList.size());

        SPUtils.getInstance().put(TXT_FOUNT_LATEST, new Gson().toJson(latelyList));
    }
}

/*
 * Keeps a list of favourite fonts as a JSON array in SPUtils storage under one key, and reads and
 * rewrites the whole list on every call. Entries are matched by FontDTO id. Adding first removes
 * any entry with the same id and then appends, so the newest addition is last and
 * getFavouriteList(true) returns newest first. The object keeps no state between calls.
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

public class TxtFontFavoriteUtil {
    private static final String FAVORITE_FONT = "FavoriteTxtFont";

    /**
     * 从收藏列表中获取所有的字体数据
     */
    public List<FontDTO> getFavouriteList(boolean reverse) {
        // Missing data, empty data and JSON that parses to null all produce a new empty list, so
        // callers never get null.
        String favoriteJson = SPUtils.getInstance().getString(FAVORITE_FONT, "");
        List<FontDTO> favoriteFontList = null;
        if (!TextUtils.isEmpty(favoriteJson)) {
            favoriteFontList = new Gson().fromJson(favoriteJson, new TypeToken<List<FontDTO>>() {
            }.getType());
        }
        if (favoriteFontList == null) {
            favoriteFontList = new ArrayList<>();
        }
        // Stored order is oldest first, so reversing puts the most recently added font first.
        if (reverse && favoriteFontList.size() > 0) {
            Collections.reverse(favoriteFontList);
        }
        return favoriteFontList;
    }

    /**
     * 将某个字体数据添加到收藏列表中
     */
    public void addFavouriteList(FontDTO fontDTO) {
        List<FontDTO> favouriteList = getFavouriteList(false);
        try {
            // Removes every earlier entry with the same id, so adding a font again moves it to the
            // end rather than duplicating it. Entries with null or empty ids are never matched and
            // stay in place.
            for (Iterator<FontDTO> iterator = favouriteList.iterator(); iterator.hasNext(); ) {
                FontDTO item = iterator.next();

                if (item != null && !TextUtils.isEmpty(item.getId())
                        && item.getId().equals(fontDTO.getId())) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        favouriteList.add(fontDTO);

        SPUtils.getInstance().put(FAVORITE_FONT, new Gson().toJson(favouriteList));
    }

    /**
     * 判断列表中是否存在某个字体
     */
    public boolean fontIsExist(FontDTO fontDTO) {
        List<FontDTO> favouriteList = getFavouriteList(false);
        try {
            // Any exception during the scan is logged and the method returns false.
            for (FontDTO item : favouriteList) {
                if (item != null && !TextUtils.isEmpty(item.getId())
                        && item.getId().equals(fontDTO.getId())) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return false;
    }

    /**
     * 从列表中移除该字体
     */
    public void removeFont(FontDTO fontDTO) {
        List<FontDTO> favouriteList = getFavouriteList(false);
        try {
            for (Iterator<FontDTO> iterator = favouriteList.iterator(); iterator.hasNext(); ) {
                FontDTO item = iterator.next();

                if (item != null && !TextUtils.isEmpty(item.getId())
                        && item.getId().equals(fontDTO.getId())) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // The list is written back even when no entry matched.
        SPUtils.getInstance().put(FAVORITE_FONT, new Gson().toJson(favouriteList));
    }
}

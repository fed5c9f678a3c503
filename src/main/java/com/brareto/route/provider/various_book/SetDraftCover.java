/*
 * Carries a draft folder path and a new cover image path together as one plain value object.
 */
package com.brareto.route.provider.various_book;

/**
 * 更改草稿的封面
 */
public class SetDraftCover {
    /**
     * 草稿文件夹的路径
     */
    public String draftDirPath;

    /**
     * 封面路径
     */
    public String coverPath;

    public SetDraftCover(String dirPath,String coverPath){
        this.draftDirPath = dirPath;
        this.coverPath = coverPath;
    }
}

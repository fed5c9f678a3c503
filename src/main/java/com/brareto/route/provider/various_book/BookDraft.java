/*
 * Holds one draft's metadata in public mutable fields, where each new instance gets a random UUID
 * and the current time. A static writer replaces a draft JSON file and keeps the previous copy as
 * a backup.
 */
package com.brareto.route.provider.various_book;

import com.brareto.utils_standard.util.FileIOUtils;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.util.UUID;

/**
 * 每一个草稿的本体
 */
public class BookDraft {
    /**
     * 草稿本地唯一ID
     */
    public String uuid = UUID.randomUUID().toString();
    /**
     * 草稿标题
     */
    public String title = "";
    /**
     * 草稿的预览图
     */
    public String pre_img = "";
    /**
     * 草稿创建时间
     */
    public long createTimeMills = System.currentTimeMillis();

    /**
     * 草稿模块类型
     */
    public int moduleType = 1;
    /**
     * 草稿的时长
     */
    public float timeDurationS;

    public static final String TEMPLATE_JSON = "template.json";
    /**
     * 草稿路径
     */
    public String draftDir;

    public String jsonFilePath;


    /**
     * 保存草稿配置
     * @param dstDir 目录
     * @param bookJson 内容
     * @param fileName 文件名称
     */
    public static void saveJsonFileToDstDir(String dstDir,String bookJson,String fileName) {
        // For fileName template.json, the staged copy is bak_next_template.json and the backup is
        // bak_template.json, both in dstDir.
        final String bakNextName = "bak_next_"+fileName;
        final String bakName = "bak_"+fileName;

        final String jsonFile = dstDir + File.separator +fileName;
        final String bakNextFile = dstDir + File.separator +bakNextName;
        final String bakFile = dstDir + File.separator +bakName;

        // 删除原有的文件
        FileUtils.delete(bakNextFile);
        // The new content goes to the staging file first. If that write fails, the current file
        // and the old backup are left as they were.
        if (!FileIOUtils.writeFileFromString(bakNextFile,bookJson)) {
            return;
        }

        // 删除原有的文件
        FileUtils.delete(bakFile);
        // The current file becomes the backup, then the staged file takes the real name. Rename
        // gets bare names, not paths, so both files stay in dstDir.
        FileUtils.rename(jsonFile,bakName);
        FileUtils.rename(bakNextFile,fileName);
    }
}

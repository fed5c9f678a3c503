package com.brareto.caption_property.bean;

/**
 * A font of the font library (server fields id, font_name, pre_img, font_library_url) and, once
 * downloaded or picked from local files, its local file name and path.
 */
public class FontDTO {

    private String id;

    private String font_name;

    private String pre_img;

    private String font_library_url;

    private String localFileName;

    private String localFilePath;

    /**
     * The font a caption style uses: its name, typeface file name and typeface file path.
     */
    public static FontDTO createFromTextStyle(ShotImageTextStyle style) {
        FontDTO fontDTO = new FontDTO();
        fontDTO.font_name = style.getFontName();
        fontDTO.localFileName = style.getTypeface();
        fontDTO.localFilePath = style.getTypeFaceFilePath();
        return fontDTO;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFont_name() {
        return font_name;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

    public String getPre_img() {
        return pre_img;
    }

    public String getFont_library_url() {
        return font_library_url;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}

package com.brareto.caption_property.bean;

/**
 * A font library tag: server tags come with id, name and pre_img (type 0); the local tags are
 * built with type 1 (最近) or 2 (收藏).
 */
public class ResponseBookDecorateTag {

    private String id;

    private String name;

    private String pre_img;

    private int type;

    public ResponseBookDecorateTag(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPre_img() {
        return pre_img;
    }

    public int getType() {
        return type;
    }
}

/*
 * Plain serializable holder for a privilege's identity hint: an id, a title, a preview image and a
 * description, all as strings.
 */
package com.brareto.vip.model;

import java.io.Serializable;

/**
 * 权益身份提示信息
 */
public class AuthorityIconBean implements Serializable {

    public String id;
    public String title;
    public String pre_img;
    public String desc;
}

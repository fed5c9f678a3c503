/*
 * Stand-in for the (forked) Matisse picker's com.zhihu.matisse.FromType (Matisse is not served by
 * any registry): what the picked media is for.
 */
package com.zhihu.matisse;

public enum FromType {
    NORMAL
}

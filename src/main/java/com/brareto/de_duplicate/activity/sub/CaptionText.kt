/*
 * Supplier of a caption's base-param text, using a single space when it is null.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.ICaption

class CaptionText(val ele:ICaption):()->String by {
    ele.getBaseParam().text ?: " "
}

/*
 * Supplier of the type name taken from the sweep-light element's element type.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.ISweepLight

class SweepLightTypeName(val ele:ISweepLight): () -> String by { ele.getElementType().typeName }

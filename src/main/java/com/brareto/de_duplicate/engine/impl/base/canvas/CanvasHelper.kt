/*
 * Declares an empty singleton object with no members.
 */
package com.brareto.de_duplicate.engine.impl.base.canvas

object CanvasHelper

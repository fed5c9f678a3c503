/*
 * Plain FileProvider subclass; file sharing behaves exactly as FileProvider does.
 */
package com.prilatia.shortdramapush.common

import androidx.core.content.FileProvider

class MyProvider : FileProvider() {
}

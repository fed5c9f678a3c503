/*
 * No-op handler given to resume when the download is cancelled.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

internal val MidiDownloadOnCancel: (Throwable) -> Unit = {}

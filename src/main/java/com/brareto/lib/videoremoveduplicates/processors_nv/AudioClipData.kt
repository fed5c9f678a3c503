/*
 * Immutable audio clip record: a source path, a trim range and timeline in/out points.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

data class AudioClipData(val path: String, val trimIn: Long, val trimOut: Long, val inPoint: Long, val outPoint: Long)

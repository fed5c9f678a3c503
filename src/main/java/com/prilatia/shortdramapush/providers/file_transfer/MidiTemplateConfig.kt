/*
 * Declares fixed string constants: one file suffix and four file names with .mid, .txt and .mp3
 * extensions.
 */
package com.prilatia.shortdramapush.providers.file_transfer

object MidiTemplateConfig {

    const val suffix = ".jttgq"

    const val midi = "original.mid"

    const val originalSrt = "original.txt"

    const val adaptedSrt = "Adapted.txt"

    const val accompanimentMp3 = "accompaniment.mp3"

}

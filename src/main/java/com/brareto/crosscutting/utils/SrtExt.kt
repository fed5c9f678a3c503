/*
 * Pairs a subtitle cue with a speaker name and builds numbered lists of these pairs from three
 * kinds of recognition or drama results. Each converter numbers cues from 1 in list order and
 * copies times and text as given. When no speaker is found, the role falls back to "1".
 */
package com.brareto.crosscutting.utils

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio
import com.brareto.crosscutting.bean.Utterance
import com.brareto.crosscutting.drama.Narration
import java.io.Serializable

data class SrtExt(
    val srt: SrtEntity,
    var roleName: String,
) : Serializable {
    companion object {
        fun convertByTextFromAudio(list: List<ResponseTextFromAudio>): ArrayList<SrtExt> {
            // Only the first word's speaker is used for the whole section; a null or empty word
            // list gives "1".
            return ArrayList(list.mapIndexed { index, it ->
                SrtExt(
                    SrtEntity(
                        index + 1,
                        it.beginTime,
                        it.endTime,
                        it.sectionTxt,
                    ),
                    it.words?.getOrNull(0)?.attribute?.speaker ?: "1"
                )
            })
        }

        fun convertByTextFromAudio2(list: List<Utterance>): ArrayList<SrtExt> {
            return ArrayList(list.mapIndexed { index, it ->
                SrtExt(
                    SrtEntity(
                        index + 1,
                        it.start_time,
                        it.end_time,
                        it.text,
                    ),
                    it.attribute?.speaker ?: "1"
                )
            })
        }

        fun convertByTextFromAudioByDrama(list: List<Narration>): ArrayList<SrtExt> {
            // Missing times become 0 and missing text becomes empty. The literal "角色" is stripped
            // from speaker names, so "角色2" becomes "2".
            return ArrayList(list.mapIndexed { index, it ->
                SrtExt(
                    SrtEntity(
                        index + 1,
                        it.startTime ?: 0,
                        it.endTime ?: 0,
                        it.text ?: "",
                    ),
                    it.speaker?.name?.replace("角色", "") ?: "1"
                )
            })
        }
    }
}

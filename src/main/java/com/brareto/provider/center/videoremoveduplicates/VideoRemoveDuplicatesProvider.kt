package com.brareto.provider.center.videoremoveduplicates

import com.brareto.architecture.provider.ModuleProvider

/**
 * De-duplicates videos: re-composes clips with one of the methods of [getRemoveDuplicatesFunList]
 * so the output differs from its source. Results come back as [Result]; onProgress gets 0..1.
 */
interface VideoRemoveDuplicatesProvider : ModuleProvider {

    suspend fun getRemoveDuplicatesFunList(): List<RemoveDuplicatesFunListBean>

    suspend fun composeByVideoPart(
        originalVideoPart: List<String>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String>

    suspend fun composeByVideoPartV3(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String>

    /**
     * [timeline] is the editing engine's timeline the parts are laid on.
     */
    suspend fun composeByVideoPartTimeline(
        timeline: Any?,
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String>

    /**
     * For each contrast video, its similarity to [editedVideo].
     */
    suspend fun videoSimilarityDetect(
        editedVideo: String,
        contrastVideos: List<String>,
        onProgress: ((Float, String) -> Unit)?
    ): Result<List<List<Double>>>

    /**
     * Scene change times in seconds, sampled every [intervalS].
     */
    suspend fun getVideoScenesTime(
        videoPath: String,
        videoDurationS: Double?,
        intervalS: Double,
        threshold: Double
    ): Result<List<Double>>

    suspend fun startRemoveDuplicatesByV3(
        videoPath: String,
        funcId: String,
        onProgress: ((Float) -> Unit)?
    ): Result<String>

    /**
     * Splits the video into at most [scenesMaxCount] scenes, leaving out the given seconds at its
     * start and end.
     */
    suspend fun videoScenesSplit(
        videoPath: String,
        splitType: VideoScenesSplitType,
        removeTimeInVideoStart: Double,
        removeTimeInVideoEnd: Double,
        videoDurationS: Double?,
        scenesMaxCount: Int
    ): Result<List<DuplicatesVideoPart>>
}

package com.brareto.provider.center.ffmpeg

import com.brareto.architecture.provider.ModuleProvider

/**
 * Obtained by name through the provider registry: ProviderRegister_ffmpeg maps this interface to
 * its implementation class.
 */
interface FFmpegProvider : ModuleProvider {
    /**
     * 音视频 音轨分离
     */
    suspend fun audioSeparation(videoPath: String): String?

    /**
     * @param outDuration 合成的音频时常
     * @param audioPaths 需要合成的音频
     */
    suspend fun audiosMix(outDuration: Float? = null, audioPaths: Array<String>):String?

    /**
     * 视频 通过音轨 静音分离出视频
     */
    suspend fun videoVoiceSeparate(videoPath: String, outVoicePath: String? = null): String?

    /**
     * 视频 通过音轨 静音分离出视频 根据时间
     */
    suspend fun videoVoiceSeparateByTime(
        videoPath: String,
        startTime: String,
        duration: String,
        outVoicePath: String? = null): String?
    /**
     * 音频时长循环到固定长度
     */
    suspend fun loopAudio2Time(loopAudioPath: String,duration:Float) :String?

    /** 拼接音频 */
    suspend fun concatAudio(audios: ArrayList<String>): String?
    /** 拼接视频 */
    suspend fun concatVideo(videos: ArrayList<String>): String?
    /**
     * Callback form: results arrive through the listener instead of as a suspend return value.
     */
    fun execute(cmd: Array<String>, listener: FFmpegExecuteListener)

    /** 按空格拆分命令后执行 */
    fun execute(cmd: String, listener: FFmpegExecuteListener) {
        // Splits on every single space, so a path containing a space becomes several arguments,
        // and two adjacent spaces give an empty argument.
        execute(cmd.split(" ").toTypedArray(), listener)
    }
    /**
     * 执行命令，以 Result 返回执行结果
     */
    suspend fun execute(cmd: Array<String>,
        onProgress: (Float) -> Unit = {},
        onLogMessage: (String) -> Unit = {}
    ): Result<String>


    /** 按空格拆分命令后执行 */
    suspend fun execute(
        cmd: String,
        onProgress: (Float) -> Unit = {},
        onLogMessage: (String) -> Unit = {}
    ): Result<String> = execute(cmd.split(" ").toTypedArray(), onProgress, onLogMessage)

    /** 获取视频第一帧 */
    suspend fun getVideoFirstFrame(videoPath: String): String?

    /**
     * 调节音频音量
     */
    suspend fun resetAudioVolume(audioPath: String, volume: Float): String?

    /**
     *
     * @param audioPath 传入要加速的音频路径
     * @param speed 调整速度
     */
    suspend fun audioSpeedChange(audioPath: String, speed: Float): String?

    /**
     * @param videoPath 传入视频
     * @param extras 附加参数
     * @return 处理后的视频
     */
    suspend fun addMediaFormat(videoPath: String, extras: Map<String, String>): String?

    /**
     * @param videoPath 传入视频
     * @param audioPath 传入要合成的音频
     * @return 处理后的视频
     */
    suspend fun addAudio2Video(audioPath: String, videoPath: String): String?


}

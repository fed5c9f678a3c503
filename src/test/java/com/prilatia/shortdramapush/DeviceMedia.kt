/*
 * Robolectric shadows for MediaMetadataRetriever and MediaExtractor that answer from real media
 * files on the host. Each retriever setDataSource overload first resolves the source to a local
 * file through DeviceMedia and reads its info with NvsStreamingContext.getAVInfoFromFile. It then
 * registers metadata, or an exception, with ShadowMediaMetadataRetriever under the same DataSource
 * key before calling super, which looks those entries up. Frame requests reuse the remembered path
 * through NvsVideoFrameRetriever. The extractor shadow turns each audio and video stream from
 * DeviceMedia.streams into a MediaFormat track.
 */
package com.prilatia.shortdramapush

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.meicam.sdk.NvsAVFileInfo
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsVideoFrameRetriever
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import java.net.URL
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * What a device's media framework gives, for the start driver: a file, file or content URI or
 * http(s) URL set as a data source is read with Debian's ffprobe and ffmpeg (through the Meishe
 * stand-in's NvsAVFileInfo and frame helper where they fit). A source that can't be read throws
 * from setDataSource as on a device. Tests keep Robolectric's own shadows and feed their values.
 */
object DeviceMedia {
    /**
     * Maps each URL to its downloaded temp file path, so every URL is fetched at most once per
     * process; access is synchronized on the map.
     */
    private val downloads = HashMap<String, String>()

    /** A local path for the source, or null: URLs are fetched once, content URIs resolved. */
    fun localPath(source: String?): String? = when {
        source == null -> null
        source.startsWith("http://") || source.startsWith("https://") -> synchronized(downloads) {
            downloads.getOrPut(source) {
                File.createTempFile("device-media", "." + source.substringAfterLast('.').substringBefore('?').take(5))
                        .also { file -> URL(source).openStream().use { input -> file.outputStream().use { input.copyTo(it) } } }.path
            }
        }
        // A file URI yields only its path part; any other source is returned unchanged.
        source.startsWith("file://") -> Uri.parse(source).path
        else -> source
    }

    fun pathOf(context: Context, uri: Uri): String? = when (uri.scheme) {
        // A URI without a scheme is treated as a plain path.
        null, "file" -> uri.path
        "content" -> context.contentResolver.openFileDescriptor(uri, "r")?.use { pathOf(it.fileDescriptor) }
        else -> uri.toString()
    }

    fun pathOf(fd: FileDescriptor): String {
        // Reads FileDescriptor's private int field "fd" by reflection.
        val number = FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }.getInt(fd)
        // /proc/self/fd/N links to the open file, and canonicalPath follows the link, so this
        // needs a Linux host.
        return File("/proc/self/fd/$number").canonicalPath
    }

    /** The ffprobe streams of a file (the Meishe stand-in's probe), or null when ffprobe can't read it. */
    fun streams(path: String): List<JSONObject>? {
        // A null probe means the file is unreadable. A probe without a "streams" array yields an
        // empty list instead.
        val json = NvsAVFileInfo.probe(path) ?: return null
        val streams = json.optJSONArray("streams") ?: return emptyList()
        return (0 until streams.length()).map { streams.getJSONObject(it) }
    }
}

@Implements(MediaMetadataRetriever::class)
class DeviceMediaMetadataRetriever : ShadowMediaMetadataRetriever() {
    /**
     * Set only once learn has accepted a file; while it is null, the frame methods fall back to
     * the base shadow.
     */
    private var path: String? = null

    @Implementation
    override fun setDataSource(path: String) {
        // learn must run before super.setDataSource, which looks up what was registered for this
        // DataSource.
        learn({ path }, DataSource.toDataSource(path), IllegalArgumentException())
        super.setDataSource(path)
    }

    @Implementation
    override fun setDataSource(uri: String, headers: Map<String, String>) {
        // The URL is downloaded for reading, but the DataSource key still holds the original URL
        // and headers.
        learn({ DeviceMedia.localPath(uri) }, DataSource.toDataSource(uri, headers), IllegalArgumentException())
        super.setDataSource(uri, headers)
    }

    @Implementation
    override fun setDataSource(context: Context, uri: Uri) {
        learn({ DeviceMedia.localPath(DeviceMedia.pathOf(context, uri)) }, DataSource.toDataSource(context, uri), IllegalArgumentException())
        super.setDataSource(context, uri)
    }

    @Implementation
    override fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) {
        learn({ DeviceMedia.pathOf(fd) }, DataSource.toDataSource(fd, offset, length), IllegalArgumentException())
        super.setDataSource(fd, offset, length)
    }

    /** Feeds the keys the app reads for [source], or the exception a device throws for it. */
    private fun learn(source: () -> String?, dataSource: DataSource, missing: RuntimeException) {
        // runCatching turns a failing resolve, such as a download error, into the same
        // missing-file case. So does a path that is not a regular file; both register
        // IllegalArgumentException.
        val file = runCatching { source() }.getOrNull()?.takeIf { File(it).isFile }
                ?: return ShadowMediaMetadataRetriever.addException(dataSource, missing)
        // A file that exists but yields no info registers a RuntimeException instead.
        val info = NvsStreamingContext.getAVInfoFromFile(file, 0)
                ?: return ShadowMediaMetadataRetriever.addException(dataSource, RuntimeException("setDataSource failed: status = 0x80000000"))
        path = file
        // Only the first video stream's size and rotation are used.
        val size = info.getVideoStreamDimension(0)
        val facts = mapOf(
                MediaMetadataRetriever.METADATA_KEY_DURATION to (info.duration / 1000).toString(),
                MediaMetadataRetriever.METADATA_KEY_BITRATE to (if (info.duration > 0) File(file).length() * 8_000_000 / info.duration else null)?.toString(),
                MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO to if (info.audioStreamCount > 0) "yes" else null,
                MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO to if (size.width > 0) "yes" else null,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to size.width.takeIf { it > 0 }?.toString(),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to size.height.takeIf { it > 0 }?.toString(),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to if (size.width > 0) (info.getVideoStreamRotation(0) * 90).toString() else null,
        )
        // Null facts are not registered, so those keys stay unknown to the base shadow.
        facts.forEach { (key, value) -> if (value != null) ShadowMediaMetadataRetriever.addMetadata(dataSource, key, value) }
    }

    @Implementation
    override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? =
            path?.let { NvsVideoFrameRetriever.frameOf(it, timeUs.coerceAtLeast(0), 0) } ?: super.getFrameAtTime(timeUs, option)

    @Implementation
    override fun getFrameAtTime(timeUs: Long, option: Int, params: MediaMetadataRetriever.BitmapParams): Bitmap? =
            getFrameAtTime(timeUs, option)

    @Implementation
    override fun getFrameAtTime(): Bitmap? = getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)

    /** The frame scaled to fit dstWidth x dstHeight, keeping its ratio, as a device scales it. */
    @Implementation
    override fun getScaledFrameAtTime(timeUs: Long, option: Int, dstWidth: Int, dstHeight: Int): Bitmap? {
        // Without an accepted file, the base shadow answers.
        val path = path ?: return super.getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight)
        val info = NvsStreamingContext.getAVInfoFromFile(path, 0) ?: return null
        val size = info.getVideoStreamDimension(0)
        // Odd quarter turns (90° or 270°) swap width and height before fitting.
        val turned = info.getVideoStreamRotation(0) % 2 == 1
        val (width, height) = if (turned) size.height to size.width else size.width to size.height
        if (width <= 0 || height <= 0) return null
        // The smaller ratio keeps the frame within both limits. A 1920×1080 frame fitted to
        // 320×320 uses min(0.167, 0.296), giving a height of 180.
        val scale = min(dstWidth.toFloat() / width, dstHeight.toFloat() / height)
        // The requested height is rounded and never set below 2 px.
        return NvsVideoFrameRetriever.frameOf(path, timeUs.coerceAtLeast(0), (height * scale).roundToInt().coerceAtLeast(2))
    }
}

@Implements(MediaExtractor::class)
class DeviceMediaExtractor : ShadowMediaExtractor() {

    /** Tracks as a device's extractor lists them: mime, size, rotation, frame rate, duration, bitrate, audio format. */
    @Implementation
    override fun setDataSource(path: String) {
        // A source already listed goes straight to super, so its tracks are not added a second
        // time.
        if (path in known) return super.setDataSource(path)
        // A source that does not resolve to a readable local file makes setDataSource throw
        // IOException.
        val streams = DeviceMedia.localPath(path)?.takeIf { File(it).isFile }?.let { DeviceMedia.streams(it) }
                ?: throw IOException("Failed to instantiate extractor.")
        // Streams of other types, such as subtitles or data, are skipped.
        streams.filter { it.optString("codec_type") in setOf("video", "audio") }.forEach { stream ->
            val video = stream.optString("codec_type") == "video"
            val codec = stream.optString("codec_name")
            val format = MediaFormat()
            // A codec missing from MIMES gets "<type>/<codec>", for example "video/prores".
            format.setString(MediaFormat.KEY_MIME, MIMES[codec] ?: "${stream.optString("codec_type")}/$codec")
            // The probe reports duration in seconds as text, so "2.5" becomes 2,500,000 µs. An
            // absent or unparsable value leaves the key unset.
            stream.optString("duration").toDoubleOrNull()?.let { format.setLong(MediaFormat.KEY_DURATION, (it * 1_000_000).toLong()) }
            stream.optString("bit_rate").toIntOrNull()?.let { format.setInteger(MediaFormat.KEY_BIT_RATE, it) }
            if (video) {
                format.setInteger(MediaFormat.KEY_WIDTH, stream.optInt("width"))
                format.setInteger(MediaFormat.KEY_HEIGHT, stream.optInt("height"))
                format.setInteger(MediaFormat.KEY_ROTATION, NvsAVFileInfo.rotationDegrees(stream))
                val rate = stream.optString("avg_frame_rate").split("/").mapNotNull { it.toDoubleOrNull() }
                // An average frame rate such as "30000/1001" (29.97) rounds to 30; "0/0" is
                // skipped.
                if (rate.size == 2 && rate[1] > 0 && rate[0] > 0) format.setInteger(MediaFormat.KEY_FRAME_RATE, (rate[0] / rate[1]).roundToInt())
            } else {
                // A missing sample rate is stored as 0.
                format.setInteger(MediaFormat.KEY_SAMPLE_RATE, stream.optString("sample_rate").toIntOrNull() ?: 0)
                format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, stream.optInt("channels"))
            }
            // Only formats are registered; each track gets empty sample data.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, ByteArray(0))
        }
        // Recorded so a later setDataSource on the same path skips probing.
        known.add(path)
        super.setDataSource(path)
    }

    private companion object {
        /** Sources whose tracks are already listed (Robolectric keeps them for the whole run). */
        val known = HashSet<String>()
        /**
         * Maps the probe's codec names to the MIME types a MediaFormat carries.
         */
        val MIMES = mapOf(
                "h264" to "video/avc", "hevc" to "video/hevc", "mpeg4" to "video/mp4v-es", "vp8" to "video/x-vnd.on2.vp8",
                "vp9" to "video/x-vnd.on2.vp9", "av1" to "video/av01", "h263" to "video/3gpp", "aac" to "audio/mp4a-latm",
                "mp3" to "audio/mpeg", "opus" to "audio/opus", "vorbis" to "audio/vorbis", "flac" to "audio/flac",
                "amr_nb" to "audio/3gpp", "amr_wb" to "audio/amr-wb", "pcm_s16le" to "audio/raw",
        )
    }
}

/*
 * Pins single outputs of the conversion helpers: Gson round trips, MD5 of text and files, and
 * Base64 encoding. It also covers AES and RSA decryption of Base64 input built here with the JDK
 * cipher, dp and sp scaling under xhdpi, memory size text, lenient number parsing and formatting,
 * and the fast click guard.
 */
package com.brareto.utils_standard.util

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.security.KeyPairGenerator
import java.time.Duration
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class ConvertersTest {
    @get:Rule
    val tmp = TemporaryFolder()

    data class Banner(val id: Int, val title: String?, val tags: List<String>)

    @Test
    fun jsonRoundTrip() {
        val banner = Banner(3, "剧", listOf("a", "b"))
        assertEquals(banner, GsonUtils.fromJson(GsonUtils.toJson(banner), Banner::class.java))
        // A null JSON string yields null instead of throwing.
        assertNull(GsonUtils.fromJson(null, Banner::class.java))
    }

    @Test
    fun md5AndEncodeHelpers() {
        // the salt is appended to the data: md5("abc")
        assertEquals("900150983CD24FB0D6963F7D28E17F72", EncryptUtils.encryptMD5ToString("a", "bc"))
        val file = File(tmp.root, "f.bin").apply { writeText("abc") }
        assertEquals("900150983CD24FB0D6963F7D28E17F72", EncryptUtils.encryptMD5File2String(file.path))
        // A path with no file gives an empty string, not null or an exception.
        assertEquals("", EncryptUtils.encryptMD5File2String(File(tmp.root, "none").path))
        assertEquals("dG9rZW4taWQ=", EncodeUtils.base64Encode("token-id"))

        // the AES body of the response: Base64 text decrypted with key and iv
        val key = "0123456789abcdef".toByteArray()
        val iv = "fedcba9876543210".toByteArray()
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        // The body is encrypted with PKCS5Padding while decryption names PKCS7Padding. For AES's
        // 16-byte blocks both produce the same padding, so the text comes back intact.
        val body = Base64.encode(cipher.doFinal("{\"code\":0}".toByteArray()), Base64.NO_WRAP)
        assertEquals("{\"code\":0}", String(EncryptUtils.decryptBase64AES(body, key, "AES/CBC/PKCS7Padding", iv)))
        // A wrong key gives an empty array instead of an exception reaching the caller.
        assertEquals(0, EncryptUtils.decryptBase64AES(body, "wrong-key-123456".toByteArray(), "AES/CBC/PKCS7Padding", iv).size)

        // the RSA header: "iv:key" under the public key, opened with the PKCS#8 private key
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val rsa = Cipher.getInstance("RSA/None/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, pair.public) }
        val head = Base64.encode(rsa.doFinal("iv:key".toByteArray()), Base64.NO_WRAP)
        // The private key is passed as its encoded bytes, and 2048 matches the size the pair was
        // generated with.
        assertEquals("iv:key", String(EncryptUtils.decryptBase64RSA(head, pair.private.encoded, 2048, "RSA/None/PKCS1Padding")))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun sizesAndMemoryText() {
        // At xhdpi the density is 2, so 1.25 dp is 2.5 px and comes back as 3, rounding the half
        // up. 10 dp gives 20, and 12 sp gives 24 at the default font scale.
        assertEquals(3, SizeUtils.dp2px(1.25f))
        assertEquals(20, SizeUtils.dp2px(10f))
        assertEquals(24, SizeUtils.sp2px(12f))
        // 1536 bytes is 1.5 KB. In each case shown the text has three decimals, 512 stays in B,
        // and 2 MiB shows as MB.
        assertEquals("1.500KB", ConvertUtils.byte2FitMemorySize(1536))
        assertEquals("512.000B", ConvertUtils.byte2FitMemorySize(512))
        assertEquals("2.000MB", ConvertUtils.byte2FitMemorySize(2L * 1024 * 1024))
    }

    @Test
    fun numberAndTimeFormats() {
        assertEquals(12, NumberUtils.safeParse("12", 0))
        // A decimal string is not a valid Int, so the default 10 comes back. Null and the empty
        // string also fall back to their defaults.
        assertEquals(10, NumberUtils.safeParse("6.0", 10))
        assertEquals(-1, NumberUtils.safeParse(null as String?, -1))
        assertEquals(6.5f, NumberUtils.safeParse("6.5", 0f))
        assertEquals(999f, NumberUtils.safeParse("", 999f))
        // 1.25 at one decimal gives 1.3, so the half rounds up, and 2 keeps its trailing zero.
        assertEquals("1.3", NumberUtils.format(1.25f, 1))
        assertEquals("2.0", NumberUtils.format(2f, 1))
        assertEquals(1.2f, NumberUtils.format(3f * 12 / 30, 1).toFloat())
        assertEquals(10, NumberUtils.format(10f, 0).toInt())
        assertTrue(TimeUtils.getNowString().matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")))
        assertEquals(32, IDGenerator.createID().length)
    }

    @Test
    fun fastClickGuard() {
        // The guard is static and Robolectric's clock restarts per test: forget other tests' clicks.
        org.robolectric.util.ReflectionHelpers.setStaticField(TimeCount::class.java, "sLastClickTime", 0L)
        assertFalse(TimeCount.isFastClick())
        assertTrue(TimeCount.isFastClick())
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        assertFalse(TimeCount.isFastClick())
    }
}

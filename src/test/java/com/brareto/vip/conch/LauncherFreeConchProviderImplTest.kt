package com.brareto.vip.conch

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import com.brareto.utils_standard.util.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherFreeConchProviderImplTest {

    /** SPUtils keeps each file's instance for the process, while every test gets a new application. */
    @After
    fun forgetTheVipFile() {
        val map = SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }
        (map.get(null) as MutableMap<*, *>).remove("vip")
    }

    @Test
    fun freeConchDialogMatchesTheVipStateOncePerUserAndDay() {
        // the app's mapper (which lists the module mappers) is not in the build yet
        val mapper = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (mapper.get(null) as MergedDataBinderMapper).addMapper(com.brareto.vip.DataBinderMapperImpl())
        SPUtils.getInstance("vip").clear(true)
        val fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        val provider = LauncherFreeConchProviderImpl()

        fun shown(): List<String> {
            shadowOf(Looper.getMainLooper()).idle()
            return fm.fragments.map { it.javaClass.simpleName }
        }

        provider.openDialog(false, false, "u1", fm)
        assertEquals(listOf("LauncherFreeConch4NoVip"), shown())
        // the same user on the same day: nothing more
        provider.openDialog(true, false, "u1", fm)
        assertEquals(1, shown().size)
        // other users: VIP, and VIP that had free conch before
        provider.openDialog(true, false, "u2", fm)
        provider.openDialog(true, true, "u3", fm)
        assertEquals(listOf("LauncherFreeConch4NoVip", "LauncherFreeConch4Vip", "LauncherFreeConch4ExpireVip"), shown())
    }
}

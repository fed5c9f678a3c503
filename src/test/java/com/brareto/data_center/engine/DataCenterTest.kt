/*
 * Checks that every view DataCenter.create hands out reads and writes one shared user store. A
 * UserInfo parsed by Gson and set through one UserDataInterface comes back as the same object
 * through another, and fields never set read as null, including userId on a UserDataProvider view.
 * Setting userInfo to null through one view clears it for views created later.
 */
package com.brareto.data_center.engine

import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.bean.UserInfo
import com.brareto.route.provider.UserDataProvider
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class DataCenterTest {
    @Test
    fun userDataSetThroughOneViewIsHandedOutByAnother() {
        val info = Gson().fromJson("""{"id":"42"}""", UserInfo::class.java)
        DataCenter.getInstance().create(UserDataInterface::class.java).userInfo = info

        val user = DataCenter.getInstance().create(UserDataInterface::class.java)
        assertSame(info, user.userInfo)
        assertEquals("42", user.userInfo.id)
        assertNull(user.token)
        assertNull(DataCenter.getInstance().create(UserDataProvider::class.java).userId)

        user.userInfo = null
        assertNull(DataCenter.getInstance().create(UserDataInterface::class.java).userInfo)
    }
}

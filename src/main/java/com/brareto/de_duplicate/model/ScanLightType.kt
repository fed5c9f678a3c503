/*
 * Holds two constants, Light1 and Light2, whose sedIds are the archive identifiers without the
 * ".1" suffix.
 */
package com.brareto.de_duplicate.model

enum class ScanLightType(val label: String, val sourceUrl: String, val sedId: String) {
    Light1("迪斯科", "http://vcore.vcore.hk/DE68ABCF-A3C0-4B4F-A0A5-AE9AA6E44C43.1.zip", "DE68ABCF-A3C0-4B4F-A0A5-AE9AA6E44C43"),
    Light2("扫描光条", "http://vcore.vcore.hk/7009D56F-5B88-4EE9-9B9D-2424B59158C7.1.zip", "7009D56F-5B88-4EE9-9B9D-2424B59158C7");
}

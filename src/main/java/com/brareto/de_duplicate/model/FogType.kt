/*
 * Lists nine fog effects. For every one, sourceUrl is the archive host path followed by sedId and
 * .zip, and every sedId ends in .1. getRandomFogType picks one with Random().nextInt(9), so an
 * index of 8 returns Fog9. It passes sedId, sourceUrl and the constant as fogType to EffectMeiShe.
 */
package com.brareto.de_duplicate.model

enum class FogType(val label: String, val sourceUrl: String, val sedId: String) {
    Fog1("烟雾1", "http://cdn.effects.example/106398E6-D56E-43D2-BF8A-45157A503FD8.1.zip",
        "106398E6-D56E-43D2-BF8A-45157A503FD8.1"),
    Fog2("烟雾2", "http://cdn.effects.example/9002660A-3343-4AFD-AD0A-31A080278F0D.1.zip",
        "9002660A-3343-4AFD-AD0A-31A080278F0D.1"),
    Fog3("烟雾3", "http://cdn.effects.example/9BB3F8A2-BD65-4CAE-8528-147EAE5B33C8.1.zip",
        "9BB3F8A2-BD65-4CAE-8528-147EAE5B33C8.1"),
    Fog4("烟雾4", "http://cdn.effects.example/8E377043-082E-4163-8194-3171E2E970A3.1.zip",
        "8E377043-082E-4163-8194-3171E2E970A3.1"),
    Fog5("烟雾5", "http://cdn.effects.example/56109144-B7BD-4163-A10C-642C59EE3380.1.zip",
        "56109144-B7BD-4163-A10C-642C59EE3380.1"),
    Fog6("烟雾6", "http://cdn.effects.example/AF91D091-7F99-41B0-8388-5B1AF7F263D8.1.zip",
        "AF91D091-7F99-41B0-8388-5B1AF7F263D8.1"),
    Fog7("烟雾7", "http://cdn.effects.example/65BF6CD3-553C-48FB-A6F6-B7DEC23D936A.1.zip",
        "65BF6CD3-553C-48FB-A6F6-B7DEC23D936A.1"),
    Fog8("烟雾8", "http://cdn.effects.example/F315656A-3357-482A-8E55-62862D3A96E2.1.zip",
        "F315656A-3357-482A-8E55-62862D3A96E2.1"),
    /**
     * Final constant, ordinal 8. A new entry joins the random pool automatically, because
     * getRandomFogType sizes its range from values().
     */
    Fog9("烟雾9", "http://cdn.effects.example/24C837E2-C24A-46B2-9A78-1BE7F29687C4.1.zip",
        "24C837E2-C24A-46B2-9A78-1BE7F29687C4.1")

}

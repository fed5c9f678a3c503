package com.brareto.lib.videoremoveduplicates

/**
 * Entries are listed in declaration order and each id is matched against funcId by the provider,
 * so ids must stay unique. needCut defaults to true for every entry.
 */
enum class FuncEnum(
    val title: String, val id: String,
    val needCut:Boolean = true,
    val previewVideo:String = ""
) {

    /**
     * FUNC_0 has no processor of its own. The provider swaps it for a random other entry, so every
     * entry added below becomes a candidate.
     */
    FUNC_0(title = "随机",
        id = "func0",
        previewVideo = ""),

    FUNC_1(title = "滤镜去重",
        id = "func1",
        previewVideo = "https://assets.example/video/%E6%BB%A4%E9%95%9C%E5%8E%BB%E9%87%8D%E6%95%88%E6%9E%9C.mp4"),

    FUNC_2(title = "视频移动",
        id = "func2",
        previewVideo = "https://assets.example/video/%E8%A7%86%E9%A2%91%E7%A7%BB%E5%8A%A8%E6%95%88%E6%9E%9C.mp4"),

    FUNC_3(title = "去重干扰",
        id = "func3",
        previewVideo = "https://assets.example/video/%E5%8E%BB%E9%87%8D%E5%B9%B2%E6%89%B0%E6%95%88%E6%9E%9C.mp4"),

    FUNC_4(title = "高清抽帧",
        id = "func4",
        previewVideo = "https://assets.example/video/%E9%AB%98%E6%B8%85%E6%8A%BD%E5%B8%A7%E6%95%88%E6%9E%9C.mp4"),

    FUNC_5(title = "高清模式",
        id = "func5",
        previewVideo = "https://assets.example/video/%E9%AB%98%E6%B8%85%E6%A8%A1%E5%BC%8F%E6%95%88%E6%9E%9C.mp4"),

    FUNC_6(title = "好物最新",
        id = "func6",
        previewVideo = "https://assets.example/video/%E5%A5%BD%E7%89%A9%E6%9C%80%E6%96%B0%E6%95%88%E6%9E%9C.mp4"),

    FUNC_7(title = "背景模糊",
        id = "func7",
        previewVideo = "https://assets.example/video/%E6%A8%A1%E7%B3%8A%E8%83%8C%E6%99%AF%E6%95%88%E6%9E%9C.mp4"),

    FUNC_8(title = "AI复制",
        id = "func8",
        previewVideo = "https://assets.example/video/AI%E5%A4%8D%E5%88%B6%E6%95%88%E6%9E%9C.mp4"),

    ;

}

/*
 * Converts FuncSecondSort values into ItemSecondData lists and reports which of them allow editing
 * of intensity or of start and end times.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

fun FuncSecondSort.toItemSecondData():ItemSecondData{
    val sortModel = ItemSecondData(this,sourceUrl,sourceSeId)
    // Items in the OpenAni category, or whose funcType is DarkCorner, start with a 3000 ms begin
    // duration.
    if(sort == FuncFirstType.OpenAni){
        sortModel.beginDurationMills = 3000
    }else if(sortModel.funcType == FuncSecondSort.DarkCorner){
        sortModel.beginDurationMills = 3000
    }
    return sortModel
}
//获取具体的分级算法
fun getSecondTypeList(sort: FuncFirstType):List<ItemSecondData> =
    FuncSecondSort.values().filter {
        // Keeps enum declaration order for the chosen category.
        it.sort == sort
    }.map { secondSort ->
        secondSort.toItemSecondData()
    }.toMutableList()

fun convertSecnondTypeList(list: List<FuncSecondSort>,alpha:Float? = null):List<ItemSecondData> = list.map{
    it.toItemSecondData().also {
        // A null alpha leaves each item as built; otherwise MirrorFlip is fixed at 1f.
        if(alpha!=null){
            if(it.sourceSedId == "MirrorFlip"){
                it.alpha =1f
            }else{
                it.alpha = alpha
            }
        }
    }
}
//当前分级算法是否支持调整强度
fun isSupportEditIntensity(type:FuncSecondSort) = when(type){
    FuncSecondSort.MirrorFlip,
    FuncSecondSort.MD5 -> false
    else->true
}

//当前分级算法是否支持编辑开始时间和结束时间
fun isSupportEditStartEndTime(type:FuncSecondSort) = when(type){
    FuncSecondSort.MD5,
    FuncSecondSort.Bubble,
    FuncSecondSort.PIP,
    FuncSecondSort.MirrorFlip -> false
    else->true
}

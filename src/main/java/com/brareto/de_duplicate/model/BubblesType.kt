/*
 * Fixed catalogue of bubble overlays; each gives a label plus a colour clip and a mask clip, the
 * two paths IMVEffect.onAdded takes alongside alpha.
 */
package com.brareto.de_duplicate.model

enum class BubblesType(val label:String,val colorPath:String,val maskPath:String){
    Bullbe1("梦幻泡影","http://media.example/904xx01_mvcolor_x264.mp4","http://media.example/904xx01_mvmask_x264.mp4"),
    Bullbe2("晶莹剔透","http://media.example/904xt02_mvcolor_x264.mp4","http://media.example/904xt02_mvmask_x264.mp4"),
    /**
     * Same label as Bullbe1, so labels are not unique; tell entries apart by constant name.
     */
    Bullbe3("梦幻泡影","http://media.example/701lxx_mvcolor_x264.mp4","http://media.example/701lxx_mvmask_x264.mp4"),
    Bullbe4("气泡爱心","http://media.example/03lz_mvcolor190621c.mp4","http://media.example/03lz_mvmask190621c.mp4"),
    Bullbe5("上升泡泡","http://media.example/pp02_mvcolor_x264.mp4","http://media.example/pp02_mvmask_x264.mp4"),
    Bullbe6("密集泡泡","http://media.example/pp01_mvcolor_x264.mp4","http://media.example/pp01_mvmask_x264.mp4")
}

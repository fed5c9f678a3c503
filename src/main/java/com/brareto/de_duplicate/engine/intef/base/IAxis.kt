package com.brareto.de_duplicate.engine.intef.base

import com.brareto.ms_tl.bar.intef.IBarAxis

/**
 * 时间轴共用的设计，
 * 时间轴的坐标，相对于所属的素材
 */
interface IAxis : IBarAxis

/*
 * Fetches the point rule for a task type from the API, returning null when the response carries no
 * data.
 */
package com.prilatia.shortdramapush.video_edit

import com.prilatia.shortdramapush.video_edit.bean.PointRulesBean
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

suspend fun VideoEditApi.getTaskPointRuleConfigRule(
    taskType: String
): PointRulesBean? {
    return getSpecificPointsRule(taskType).data
}

/*
 * Renders each compose step as one text line whose wording and color follow its status: waiting
 * steps get a trailing ellipsis in dimmed text, running steps show either a cycling dot animation
 * or a percentage, and completed steps show the completion view.
 */
package com.brareto.crosscutting.adapter

import android.graphics.Color
import android.view.View
import com.brareto.crosscutting.R
import com.brareto.crosscutting.bean.StepItem
import com.brareto.crosscutting.bean.StepStatus
import com.brareto.crosscutting.databinding.CrosscuttingItemComposeStepBinding
import java.util.Locale

class StepAdapter :
    BaseQuickBindingAdapter<StepItem, CrosscuttingItemComposeStepBinding>(R.layout.crosscutting_item_compose_step) {
    override fun nonNullConvert(
        position: Int,
        binding: CrosscuttingItemComposeStepBinding,
        item: StepItem
    ) {
        binding.step.text = item.title
        // Hidden by default so that on a recycled row only COMPLETED shows it; any other status
        // falls to the else branch with the plain title.
        binding.complete.visibility = View.GONE
        when (item.status) {
            StepStatus.INIT -> {
                binding.step.text = String.format(Locale.getDefault(), "%s...", item.title)
                binding.step.setTextColor(Color.parseColor("#99FFFFFF"))
            }

            StepStatus.RUNNING -> {
                if (item.progress == -1) {
                    // Unknown progress: animate 1 to 3 trailing dots
                    val waitSb = StringBuilder()
                    // waitCount 0, 1, 2, 3 gives 1, 2, 3, 1 dots, so incrementing it and rebinding
                    // cycles the dots.
                    val count = item.waitCount % 3 + 1
                    repeat(count) {
                        waitSb.append('.')
                    }
                    binding.step.text = String.format(
                        Locale.getDefault(),
                        "%s%s",
                        item.title, waitSb.toString()
                    )
                } else {
                    // %% prints a literal percent sign, so progress 45 shows as "title... 45%".
                    binding.step.text = String.format(
                        Locale.getDefault(),
                        "%s... %d%%",
                        item.title, item.progress
                    )
                }
                binding.step.setTextColor(Color.WHITE)
            }

            StepStatus.COMPLETED -> {
                binding.step.setTextColor(Color.parseColor("#CCFFFFFF"))
                binding.complete.visibility = View.VISIBLE
            }

            else -> {}
        }
    }
}

/*
 * Shows a Bezier speed-curve editor in a dialog. Edits to the curve are sent to the
 * ICurveSpeedSetCallback. The add/delete button changes with the selected point. getInstance must
 * set the listener before bindView runs, because bindView reads the clip length from it once. The
 * reset action repeats the same two speed calls that run after the first layout.
 */
package com.brareto.de_duplicate.activity.dlg.speed

import android.view.View
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.dlg.CommonHideDlg
import com.brareto.de_duplicate.databinding.DupDlgSpeedCurveBinding
import com.brareto.de_duplicate.widget.NvBezierSpeedView

class CurveSpeedDlg: CommonHideDlg<DupDlgSpeedCurveBinding>() {
    /**
     * Set only by getInstance. While it is null, curve changes go nowhere and the curve uses a
     * 1000 ms duration.
     */
    private var mListener: ICurveSpeedSetCallback?=null
    /**
     * Index of the selected curve point, or -1 when no point is selected. The tvAdd label is
     * chosen from this value, and the same index is passed to addOrDeletePoint.
     */
    var currSelected=-1

    override fun getResize(): IntArray {
        return intArrayOf(-1,-2)
    }

    override fun bindView() {
        mBg.visibility = View.GONE
        binding.layoutTitle.apply {
            tvTitle.text = "曲线变速"
            ivOk.onClickNoAnim {
                dismiss()
            }
            tvLeft.visibility = View.VISIBLE
            tvLeft.text = "重置"
            tvLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dup_func_reset,0,0,0)
            // Runs the same calls as the post-layout setup below, so reset puts the curve back in
            // its starting state.
            tvLeft.onClickNoAnim {
                binding.bezierView.setSpeedPoint("")
                binding.bezierView.setSpeedOriginal("")

            }
        }
        binding.apply {
            bezierView.setOnBezierListener(object : NvBezierSpeedView.OnBezierListener{
                override fun onActionDown() {
                }

                override fun onActionUp(timePoint: Long) {
                }

                override fun onSpeedChanged(speed: String?, position: Long) {
                    mListener?.onSpeedChanged(speed,position)
                }

                override fun onSelectPoint() {
                }

                // With 5 points, selecting index 0 or 4 disables the button. Selecting 1, 2 or 3
                // enables it with the delete label. -1 restores the add label.
                override fun onSelectedPoint(position: Int) {
                    currSelected=position
                    if (position!=-1){
                        // the first and last points cannot be deleted
                        if (currSelected==0||currSelected==bezierView.list.size-1){
                            tvAdd.isEnabled=false
                        }else{
                            tvAdd.isEnabled=true
                            tvAdd.text="- 删除点"
                        }
                    }else{
                        tvAdd.isEnabled=true
                        tvAdd.text="+ 添加点"
                    }
                }

                override fun seekPosition(position: Long) {
                }
            })
            // Read once here, so a duration the host changes later does not reach the curve.
            bezierView.setDuring(mListener?.getTotalMs()?:1000L)
            // Deferred until the view has been laid out, so the curve is built with its final
            // size.
            bezierView.post {
                bezierView.setSpeedPoint("")
                bezierView.setSpeedOriginal("")
            }
            tvAdd.onClickNoAnim {
                 bezierView.addOrDeletePoint(currSelected)
            }
        }
    }

    companion object{
        /**
         * Use this factory so the listener is set before the dialog binds its views.
         */
        fun getInstance(listener: ICurveSpeedSetCallback):CurveSpeedDlg{
            val dialog=CurveSpeedDlg()
            dialog.mListener=listener
            return dialog
        }
    }
}

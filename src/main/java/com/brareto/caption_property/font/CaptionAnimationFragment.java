/*
 * Shows a horizontal list of caption animations fetched for a tag, and lets the user pick one and
 * set how long it runs. lazyInit reads the tag id and the animation type from the arguments,
 * builds the list, requests data, and wires the item click and two duration controls. Every read
 * or write of timing goes through the OnAnimationItemSelectListener passed to getInstance. When a
 * pick is applied, the listener calls success, which highlights the item and shows either a single
 * seek bar (type "period") or a two-thumb bar ("in"/"out"). onResume rebuilds the same controls
 * from the listener's state, and onDestroy drops the listener.
 */
package com.brareto.caption_property.font;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.caption_property.R;
import com.brareto.caption_property.adapter.AnimationAdapter;
import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.bean.ResponseAnimation;
import com.brareto.caption_property.databinding.CaptionPropertyFragAnimationBinding;
import com.brareto.caption_property.net.AnimVideoInterface;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.ui.widget.DoubleSeekBar;
import com.brareto.utils_standard.adapter.OnSeekBarChangeListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CaptionAnimationFragment extends LazyFragment {
    public static final String ARG_STR_TAG_ID = "tagId";
    public static final String ARG_STR_TYPE = "type";
    CaptionPropertyFragAnimationBinding binding;
    AnimationAdapter adapter;
    String type;
    private OnAnimationItemSelectListener listener;
    /**
     * In-duration recorded after the last two-thumb drag; onProgressAfter compares the new
     * in-duration with it to choose the order in which in and out durations are reported.
     */
    private int lastDuringMs = 0;

    /**
     * The tag id and type go into the arguments Bundle, but the listener is set directly on the
     * instance, so a fragment the system recreates from its arguments alone has a null listener.
     */
    public static CaptionAnimationFragment getInstance(String captionTagId,
                                                       String type,
                                                       OnAnimationItemSelectListener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_STR_TAG_ID, captionTagId);
        args.putString(ARG_STR_TYPE, type);
        CaptionAnimationFragment fragment = new CaptionAnimationFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CaptionPropertyFragAnimationBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void lazyInit() {
        if (getArguments() == null) {
            return;
        }
        String tagId = getArguments().getString(ARG_STR_TAG_ID);
        type = getArguments().getString(ARG_STR_TYPE);
        adapter = new AnimationAdapter();
        RecyclerView recyclerView = getView().findViewById(R.id.recycle);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // The adapter is filled asynchronously, and the highlighted item is restored in
        // requestData once the list arrives.
        requestData(tagId, adapter);

        // A click only asks the listener to apply the animation; highlight and controls change
        // inside success, so if success is never called the previous state stays on screen. The
        // first item is the empty placeholder from requestData, whose null animationId hides both
        // controls.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ResponseAnimation item = (ResponseAnimation) adapter.getItem(position);
            if (listener != null) {
                listener.OnAnimationItemSelectListener(item.animationId, type, item.packageUrl, new applyAnimCallback() {
                    @Override
                    public void success() {
                        CaptionAnimationFragment.this.adapter.setItemSelect(item.animationId);
                        if (item.animationId != null) {
                            switch (type) {
                                case "period":
                                    binding.llCycle.setVisibility(View.VISIBLE);
                                    binding.llDoubleCycle.setVisibility(View.GONE);
                                    // The single bar counts tenths of a second: a 4500 ms segment
                                    // gives max 45, and a 1200 ms period gives progress 12, with
                                    // any remainder truncated by the int cast.
                                    binding.widthSeekBar.setMax((int) (listener.getSegmentDuringMS() / 1000.0f * 10));
                                    int progress = (int) (listener.getAnimationDuringMS("period") / 1000.0f * 10);
                                    binding.widthSeekBar.setProgress(progress);
                                    break;

                                case "in":
                                    binding.llCycle.setVisibility(View.GONE);
                                    binding.llDoubleCycle.setVisibility(View.VISIBLE);
                                    // -1 marks a duration as unset; any stored in and out
                                    // durations are sent again so that the newly applied animation
                                    // gets them.
                                    if (listener.getInDuringMs() != -1) {
                                        listener.OnAnimationDuringChange("in", listener.getInDuringMs());
                                    }
                                    if (listener.getOutDuringMs() != -1) {
                                        listener.OnAnimationDuringChange("out", listener.getOutDuringMs());
                                    }
                                    // The low thumb is the in-duration as a percent of the
                                    // segment: 1000 ms of a 4000 ms segment gives 25.
                                    double percentLow = listener.getAnimationDuringMS("in") * 100d / listener.getSegmentDuringMS();
                                    binding.sbDouble.setProgressLow(percentLow);
                                    break;

                                case "out":
                                    binding.llCycle.setVisibility(View.GONE);
                                    binding.llDoubleCycle.setVisibility(View.VISIBLE);
                                    if (listener.getInDuringMs() != -1) {
                                        listener.OnAnimationDuringChange("in", listener.getInDuringMs());
                                    }
                                    if (listener.getOutDuringMs() != -1) {
                                        listener.OnAnimationDuringChange("out", listener.getOutDuringMs());
                                    }
                                    // The high thumb is measured back from the right end: a 1000
                                    // ms out-duration in a 4000 ms segment gives 100 - 25 = 75.
                                    double percentHigh = 100 - listener.getAnimationDuringMS("out") * 100d / listener.getSegmentDuringMS();
                                    binding.sbDouble.setProgressHigh(percentHigh);
                                    break;
                            }
                        } else {
                            binding.llCycle.setVisibility(View.GONE);
                            binding.llDoubleCycle.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });

        binding.widthSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerAdapter() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // Tenths are turned back into milliseconds (progress 12 gives 1200). This is
                    // reported only when the touch is released, and then
                    // onAnimationDurationChanged follows.
                    listener.OnAnimationDuringChange(type, seekBar.getProgress() * 1000 / 10);
                    listener.onAnimationDurationChanged(type);
                }
            }
        });

        binding.sbDouble.setOnSeekBarChangeListener(new DoubleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressChanged(DoubleSeekBar seekBar, double percentLow, double percentHigh) {
                // During a drag the durations are only stored, not reported. With a 4000 ms
                // segment, low 25 gives in = 1000 ms, and high 75 gives out = 25 * 4000 / 100 =
                // 1000 ms.
                double segmentDuringMs = listener.getSegmentDuringMS();
                listener.setInDuringMs((int) (percentLow * segmentDuringMs / 100d));
                listener.setOutDuringMs((int) ((100d - percentHigh) * segmentDuringMs / 100d));
            }

            @Override
            public void onProgressAfter() {
                if (listener == null) {
                    return;
                }
                // If the in-duration grew since the last drag, out is reported before in;
                // otherwise in goes first. lastDuringMs is then updated for the next comparison.
                if (listener.getInDuringMs() > lastDuringMs) {
                    listener.OnAnimationDuringChange("out", listener.getOutDuringMs());
                    listener.OnAnimationDuringChange("in", listener.getInDuringMs());
                } else {
                    listener.OnAnimationDuringChange("in", listener.getInDuringMs());
                    listener.OnAnimationDuringChange("out", listener.getOutDuringMs());
                }
                lastDuringMs = listener.getInDuringMs();
                listener.onAnimationDurationChanged(type);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this fragment shows the durations the listener
        // holds. For "in" and "out" both thumbs are set, whichever of the two types this fragment
        // shows.
        if (listener != null && listener.getAnimationId(type) != null) {
            switch (type) {
                case "period":
                    binding.llCycle.setVisibility(View.VISIBLE);
                    binding.llDoubleCycle.setVisibility(View.GONE);
                    int progress = (int) (listener.getAnimationDuringMS("period") / 1000.0f * 10);
                    binding.widthSeekBar.setMax((int) (listener.getSegmentDuringMS() / 1000.0f * 10));
                    binding.widthSeekBar.setProgress(progress);
                    break;
                case "in":
                case "out":
                    binding.llCycle.setVisibility(View.GONE);
                    binding.llDoubleCycle.setVisibility(View.VISIBLE);
                  if (listener != null){
                      double percentLow = listener.getAnimationDuringMS("in") * 100d / listener.getSegmentDuringMS();
                      percentLow = percentLow * 1d;
                      binding.sbDouble.setProgressLow(percentLow);

                      double percentHigh = 100 - listener.getAnimationDuringMS("out") * 100d /
                              listener.getSegmentDuringMS();
                      binding.sbDouble.setProgressHigh(percentHigh);
                  }
                    break;
            }
        } else {
            binding.llCycle.setVisibility(View.GONE);
            binding.llDoubleCycle.setVisibility(View.GONE);
        }
        if (listener != null) {
            adapter.setItemSelect(listener.getAnimationId(type));
        }
    }

    private void requestData(final String tagId, AnimationAdapter adapter) {
        Http.create(AnimVideoInterface.class, getLifecycle())
                .getCaptionAnimation(tagId)
                .subscribe(new MainListSubscriber<ResponseAnimation>() {
                    @Override
                    protected void onResult(List<ResponseAnimation> list) {
                        // An empty ResponseAnimation is put first, so the list always starts with
                        // a "no animation" entry whose animationId is null.
                        List<ResponseAnimation> result = new ArrayList<>();
                        result.add(new ResponseAnimation());
                        result.addAll(list);
                        adapter.setList(result);
                        if (listener != null) {
                            if (listener.getAnimationId(type) != null) {
                                // A match selects that item and returns. Each non-matching bean
                                // before a match resets the selection to null, so when nothing
                                // matches the selection ends up null.
                                for (ResponseAnimation bean : result) {
                                    if (bean.animationId != null && bean.animationId.equals(listener.getAnimationId(type))) {
                                        adapter.setItemSelect(bean.animationId);
                                        return;
                                    }
                                    adapter.setItemSelect(null);
                                }
                            } else {
                                adapter.setItemSelect(null);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    /**
     * Host side of the fragment: durations are in milliseconds, and the type strings used here are
     * "period", "in" and "out".
     */
    public interface OnAnimationItemSelectListener {


        int getAnimationDuringMS(String type);

        void setInDuringMs(int inDuringMs);

        int getInDuringMs();

        int getOutDuringMs();

        void setOutDuringMs(int outDuringMs);

        int getSegmentDuringMS();

        void OnAnimationItemSelectListener(String id, String type, String url, applyAnimCallback callback);

        void OnAnimationDuringChange(String type, int duringMs);

        void onAnimationDurationChanged(String type);

        String getAnimationId(String type);
    }

    /**
     * Called by the listener once the chosen animation has been applied; only then does the
     * fragment update its highlight and controls.
     */
    public interface applyAnimCallback {
        void success();
    }
}

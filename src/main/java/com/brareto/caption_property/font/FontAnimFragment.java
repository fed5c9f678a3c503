/*
 * Builds the caption animation panel. It fetches the animation tags over the network and turns
 * each tag into a tab page holding a CaptionAnimationFragment. All pages share one selection
 * listener that forwards to the CaptionAnimationChangedListener given at creation. Picking an
 * animation with an id downloads its file first and only then passes the id and local path on,
 * while picking none clears that slot at once. In and out durations are held here for the pages to
 * read and write, and check() replays whatever the external listener already holds.
 */
package com.brareto.caption_property.font;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.bean.ResponseAnimationTag;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextAnimBinding;
import com.brareto.caption_property.font.changelistener.CaptionAnimationChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionPropertyCheck;
import com.brareto.caption_property.net.AnimVideoInterface;
import com.brareto.caption_property.utils.FileManager;
import com.brareto.middle.transmit.DownloadCallback;
import com.brareto.middle.transmit.Downloader;
import com.brareto.middle.transmit.SimpleDownloadCallback;
import com.brareto.network.Http;
import com.brareto.network.optional.transmit.DownloadRequest;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.ui.adapter.FragmentAdapter;
import com.brareto.utils_standard.util.KeyboardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontAnimFragment extends LazyFragment implements
    EffectChecker, CaptionPropertyCheck {
  /**
   * Set in onCreateView; inflaterTag and effectAll both read it, so they rely on the view having
   * been created.
   */
  private CaptionPropertyFragTextAnimBinding binding;
  /**
   * Receives every applied or cleared animation; it is set only by getInstance and nulled in
   * onDestroy, which is why each use checks it for null first.
   */
  private CaptionAnimationChangedListener captionAnimationChangedListener;
  /**
   * Durations for the in and out slots, read and written by the pages through the shared listener;
   * -1 is the value a slot returns to when its animation is cleared.
   */
  int inDuringMs = -1;
  int outDuringMs = -1;

  /**
   * The listener goes straight into the field, while the arguments Bundle carries only the
   * showEffectAll flag that onCreateView reads.
   */
  public static FontAnimFragment getInstance(boolean showEffectAll,
                                                       CaptionAnimationChangedListener captionAnimationChangedListener) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("showEffectAll", showEffectAll);
    FontAnimFragment fragment = new FontAnimFragment();
    fragment.captionAnimationChangedListener = captionAnimationChangedListener;
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Starts the tag request; the pages are built only once that request answers.
   */
  @Override
  protected void lazyInit() {
    requestTag();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = CaptionPropertyFragTextAnimBinding.inflate(inflater);
    Bundle bundle = getArguments();
    // With no arguments the effect-all row keeps the visibility from its layout; with arguments it
    // shows only when showEffectAll is true, and a missing flag means hidden.
    if (bundle != null) {
      binding.llEffectAll.effectAllLayout
          .setVisibility(
              bundle.getBoolean("showEffectAll", false) ? View.VISIBLE : View.GONE);
    }
    return binding.getRoot();
  }

  /**
   * Title and page pairs in tab order, one per tag; inflaterTag fills it and getPages returns this
   * same list.
   */
  List<Pair<String, Fragment>> pages = new ArrayList<>();

  private void requestTag() {
    // inflaterTag runs from onResult with the tag list the service returns.
    Http.create(AnimVideoInterface.class)
        .getCaptionAnimationTag()
        .subscribe(new MainListSubscriber<ResponseAnimationTag>() {
          @Override
          protected void onResult(List<ResponseAnimationTag> responseAnimationTags) {
            inflaterTag(responseAnimationTags);
          }
        });
  }

  private void inflaterTag(List<ResponseAnimationTag> responseAnimationTags) {
    // One listener object serves every page: it turns selections into calls on
    // captionAnimationChangedListener and keeps the in and out durations in this fragment.
    CaptionAnimationFragment.OnAnimationItemSelectListener listener =
        new CaptionAnimationFragment.OnAnimationItemSelectListener() {
          @Override
          public void OnAnimationItemSelectListener(String id,
                                                    String type,
                                                    String links,
                                                    CaptionAnimationFragment.applyAnimCallback callback) {
            // A non-null id means an animation was picked and must be downloaded before it can be
            // applied; a null id means the page chose no animation for its type.
            if (id != null) {
              DownloadCallback downloadCallback = new SimpleDownloadCallback() {
                @Override
                public void onSuccess(List<DownloadRequest> requests) {
                  // An empty result leaves the slot and the callback untouched.
                  if (requests.size() < 1) {
                    return;
                  }
                  DownloadRequest request = requests.get(0);
                  File animationFile = request.getDownloadFile();
                  // This check also covers a download that finishes after onDestroy has cleared
                  // the listener.
                  if (captionAnimationChangedListener != null && animationFile != null) {
                    // type is the page's slot: "in" and "out" go to their own setters and "period"
                    // goes to setAnimation; any other value applies nothing but still reaches
                    // setAnimationBack below.
                    switch (type) {
                      case "in":
                        captionAnimationChangedListener.setAnimationIn(id,
                            animationFile.getAbsolutePath());
                        break;
                      case "out":
                        captionAnimationChangedListener.setAnimationOut(id,
                            animationFile.getAbsolutePath());
                        break;
                      case "period":
                        captionAnimationChangedListener.setAnimation(id,
                            animationFile.getAbsolutePath());
                        break;
                      default:
                        break;
                    }
                    // Called after the slot is updated, for every type, handing the page's
                    // callback on to the listener.
                    captionAnimationChangedListener.setAnimationBack(type, callback);
                  }
                }
              };

              // Nothing is applied until the download's onSuccess runs.
              downloadAsset(links, downloadCallback);
            } else {
              // Clearing a slot also resets its stored duration to -1; the period slot keeps no
              // duration field in this fragment.
              if ("in".equals(type)) {
                inDuringMs = -1;
              }
              if ("out".equals(type)) {
                outDuringMs = -1;
              }
              // Clearing passes null for both the id and the path to the same setter used when
              // applying.
              if (captionAnimationChangedListener != null) {
                switch (type) {
                  case "in":
                    captionAnimationChangedListener.setAnimationIn(null, null);
                    break;
                  case "out":
                    captionAnimationChangedListener.setAnimationOut(null, null);
                    break;
                  case "period":
                    captionAnimationChangedListener.setAnimation(null,
                        null);
                    break;
                  default:
                    break;
                }
                captionAnimationChangedListener.setAnimationBack(type, callback);
              }
            }
          }

          // Durations and ids for all three types live in the external listener; without one, a
          // page reads 0 ms and a null id.
          @Override
          public void OnAnimationDuringChange(String type, int duringMS) {
            if (captionAnimationChangedListener != null) {
              captionAnimationChangedListener.setDuringMS(type, duringMS);
            }
          }

          @Override
          public void onAnimationDurationChanged(String type) {
            if (captionAnimationChangedListener != null) {
              captionAnimationChangedListener.onDurationChanged(type);
            }
          }

          @Override
          public int getAnimationDuringMS(String type) {
            if (captionAnimationChangedListener != null) {
              return captionAnimationChangedListener.getDuringMS(type);
            }
            return 0;
          }

          @Override
          public String getAnimationId(String type) {
            if (captionAnimationChangedListener != null) {
              return captionAnimationChangedListener.getAnimationId(type);
            }
            return null;
          }

          @Override
          public int getSegmentDuringMS() {
            if (captionAnimationChangedListener != null) {
              return captionAnimationChangedListener.getSegmentDuringMS();
            }
            return 0;
          }

          // Only the in and out durations are stored in this fragment rather than in the external
          // listener.
          @Override
          public int getInDuringMs() {
            return inDuringMs;
          }

          @Override
          public int getOutDuringMs() {
            return outDuringMs;
          }

          @Override
          public void setInDuringMs(int inDuringMs) {
            FontAnimFragment.this.inDuringMs = inDuringMs;
          }

          @Override
          public void setOutDuringMs(int outDuringMs) {
            FontAnimFragment.this.outDuringMs = outDuringMs;
          }
        };
    // Each tag becomes one page; its name is mapped to the type key that the page and the listener
    // use, and a name matching none of the three cases leaves type as an empty string, which the
    // switches above send to their default branch.
    for (ResponseAnimationTag tag : responseAnimationTags) {
      String type = "";
      switch (tag.name) {
        case "入场动画":
          type = "in";
          break;
        case "循环动画":
          type = "period";
          break;
        case "出场动画":
          type = "out";
          break;
      }
      pages.add(Pair
          .create(tag.name,
              CaptionAnimationFragment.getInstance(tag.id, type, listener)));
    }
    //viewpager 缓存策略：所有页面保持在内存中，不销毁未显示的子Fragment
    binding.viewPager.setOffscreenPageLimit(pages.size());
    // The child fragment manager is used because the pages are nested inside this fragment.
    binding.viewPager.setAdapter(
        new FragmentAdapter(getChildFragmentManager(), pages));
    binding.tabLayout.setupWithViewPager(binding.viewPager);
    // Switching tabs hides the soft keyboard if it is showing.
    binding.tabLayout
        .addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
          @Override
          public void onTabSelected(XTabLayout.Tab tab) {
            if (KeyboardUtils.isSoftInputVisible(getActivity())) {
              KeyboardUtils.hideSoftInput(getActivity());
            }
          }

          @Override
          public void onTabUnselected(XTabLayout.Tab tab) {
          }

          @Override
          public void onTabReselected(XTabLayout.Tab tab) {
          }
        });
  }

  /**
   * Saves the file at url into the caption_anim cache subdirectory and starts the download with
   * the given callback, whose onSuccess receives the finished requests.
   */
  private void downloadAsset(String url, DownloadCallback callback) {
    DownloadRequest request =
        DownloadRequest.downloadToDir(url,
            FileManager.getExternalCacheChildDir("caption_anim").getAbsolutePath());
    new Downloader.Builder(request)
        .useStandardTemplate()
        .setDownloadCallback(callback)
        .build()
        .startDownload(getContext());
  }

  @Override
  public boolean effectAll() {
    // Reads the effect-all checkbox even when its row is hidden.
    return binding.llEffectAll.effectAll.isChecked();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Later callbacks, such as a download that finishes afterwards, then see null and do nothing.
    captionAnimationChangedListener = null;
  }

  public List<Pair<String, Fragment>> getPages() {
    return pages;
  }

  /**
   * Replays stored state into the listener in the order period, in, out; a slot is replayed only
   * when both its id and its file are non-null, and its duration is set again after the animation.
   */
  @Override
  public void check() {
    if (captionAnimationChangedListener == null) {
      return;
    }
    // 循环
    if (captionAnimationChangedListener.getAnimationId("period") != null &&
        captionAnimationChangedListener.getAnimationFile("period") != null) {
      captionAnimationChangedListener
          .setAnimation(captionAnimationChangedListener.getAnimationId("period"),
              captionAnimationChangedListener.getAnimationFile("period"));
      captionAnimationChangedListener
          .setDuringMS("period", captionAnimationChangedListener.getDuringMS("period"));
    }
    // 入场
    if (captionAnimationChangedListener.getAnimationId("in") != null &&
        captionAnimationChangedListener.getAnimationFile("in") != null) {
      captionAnimationChangedListener
          .setAnimationIn(captionAnimationChangedListener.getAnimationId("in"),
              captionAnimationChangedListener.getAnimationFile("in"));
      captionAnimationChangedListener
          .setDuringMS("in", captionAnimationChangedListener.getDuringMS("in"));
    }
    // 出场
    if (captionAnimationChangedListener.getAnimationId("out") != null &&
        captionAnimationChangedListener.getAnimationFile("out") != null) {
      captionAnimationChangedListener
          .setAnimationOut(captionAnimationChangedListener.getAnimationId("out"),
              captionAnimationChangedListener.getAnimationFile("out"));
      captionAnimationChangedListener
          .setDuringMS("out", captionAnimationChangedListener.getDuringMS("out"));
    }
  }
}

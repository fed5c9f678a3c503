/*
 * Runs a list of download requests one after another through DownloadManager, showing progress in
 * one of two dialogs chosen by uiType. Builder removes repeated requests and copies its options
 * into a Downloader; startDownload creates and shows the dialog and then calls nextDownload(0).
 * Each request gets a callback that updates the dialog and the DownloadCallback, and its success
 * starts the next index, so only one task runs at a time and currentTaskId refers to it. Reaching
 * the end dismisses the dialog and reports the whole list; an error or cancellation dismisses the
 * dialog and stops the chain.
 */
package com.brareto.middle.transmit;

import android.content.Context;

import com.brareto.network.optional.transmit.DownloadManager;
import com.brareto.network.optional.transmit.DownloadRequest;
import com.brareto.network.optional.transmit.DownloadRequestTemplate;
import com.brareto.network.optional.transmit.SimpleTransmitCallback;
import com.brareto.ui.dialog.DownloadDialog;
import com.brareto.ui.dialog.FullScreenProgressDialog;
import com.brareto.utils_standard.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import static com.brareto.middle.transmit.UIType.UI_TYPE_FULLSCREEN;
import static com.brareto.middle.transmit.UIType.UI_TYPE_NORMAL;

public class Downloader {

    private DownloadCallback downloadCallback;
    private int downloadTogether;
    private boolean splitPercent;
    //矫正以后的下载队列
    private List<DownloadRequest> requestList;
    private DownloadDialog ui;
    private FullScreenProgressDialog uiFull;
    /**
     * Id of the task now running; the cancel action of either dialog passes it to
     * DownloadManager.cancelTask.
     */
    private int currentTaskId;
    /**
     * Holds one of the UIType values. Any other value, such as UI_TYPE_NONE, skips every dialog
     * call, but the downloads and callbacks still run.
     */
    private int uiType;

    private Downloader() {
    }

    /**
     * 开始下载
     *
     * @param context 下载窗口（可以为Activity/Fragment Context）
     */
    public void startDownload(Context context) {
        // Each dialog is created only once per Downloader and keeps the first context it was
        // given, so a second startDownload reuses it.
        if (uiType == UI_TYPE_NORMAL) {
            initDownLoadDialog(context);
        } else if (uiType == UI_TYPE_FULLSCREEN) {
            initFullScreenDialog(context);
        }
        showDialog();

        nextDownload(0);
    }

    private void initFullScreenDialog(Context context) {
        if (uiFull == null) {
            uiFull = new FullScreenProgressDialog(context, () -> {
                DownloadManager.getInstance().cancelTask(currentTaskId);
            });
        }
    }

    private void initDownLoadDialog(Context context) {
        if (this.ui == null) {
            this.ui = new DownloadDialog(context, () -> {
                DownloadManager.getInstance().cancelTask(currentTaskId);
            });
        }
    }

    private void showDialog() {

        if (uiType == UI_TYPE_NORMAL) {
            ui.show();
        } else if (uiType == UI_TYPE_FULLSCREEN) {
            uiFull.show();
        }

    }

    private void setProgress(int percent) {
        if (uiType == UI_TYPE_NORMAL) {
            ui.setProgress(percent);
        } else if (uiType == UI_TYPE_FULLSCREEN) {
            uiFull.setProgress(percent);
        }
    }

    private void dismissDialog() {
        if (uiType == UI_TYPE_NORMAL) {
            ui.dismiss();
        } else if (uiType == UI_TYPE_FULLSCREEN) {
            uiFull.dismiss();
        }
    }

    private void setMsg(String msg) {
        if (uiType == UI_TYPE_NORMAL) {
            ui.setMessage(msg);
        } else if (uiType == UI_TYPE_FULLSCREEN) {
            uiFull.setMessage(msg);
        }
    }

    private void nextDownload(int nextIndex) {
        // End of the chain: once the index passes the last request, the dialog closes and
        // onSuccess receives the list produced by the Builder.
        if (nextIndex >= requestList.size()) {
            //下载完成
            if (uiType == UI_TYPE_NORMAL) {
                ui.dismiss();
            } else if (uiType == UI_TYPE_FULLSCREEN) {
                uiFull.dismiss();
            }
            if (downloadCallback != null) {
                downloadCallback.onSuccess(requestList);
            }
            return;
        }
        // This final copy lets the anonymous callback capture this request's position.
        final int index = nextIndex;
        DownloadRequest downloadRequest = requestList.get(index);

        //更新小界面
        downloadRequest.setCallback(new SimpleTransmitCallback() {
            @Override
            public void onProgressPercent(int percent) {
                super.onProgressPercent(percent);
                // Split mode maps each request's 0-100 onto its share of one overall bar. With 3
                // requests, index 1 at 50% gives 33.3 + 16.7 = 50. Without split mode the bar
                // restarts for each request, and with more than one request the message shows the
                // position, such as 下载中(2/3).
                if (splitPercent) {
                    float splitLength = 100f / (requestList.size());
                    percent = (int) (index * splitLength + splitLength * percent * 0.01);
                } else if (requestList.size() > 1) {
                    if (uiType == UI_TYPE_NORMAL) {
                        ui.setMessage(String.format(Locale.getDefault(), "下载中(%d/%d)", index + 1, requestList.size()));
                    } else if (uiType == UI_TYPE_FULLSCREEN) {
                        uiFull.setMessage(String.format(Locale.getDefault(), "下载中(%d/%d)", index + 1, requestList.size()));
                    }
                }
                if (uiType == UI_TYPE_NORMAL) {
                    ui.setProgress(percent);
                } else if (uiType == UI_TYPE_FULLSCREEN) {
                    uiFull.setProgress(percent);
                }
                // The callback receives the same value the dialog shows, so in split mode it is
                // overall progress.
                if (downloadCallback != null) {
                    downloadCallback.onProgress(percent);
                }
            }

            @Override
            public void onSuccess(DownloadRequest data) {
                // Starting the next download only from this success callback is what keeps the
                // requests sequential.
                nextDownload(index + 1);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (uiType == UI_TYPE_NORMAL) {
                    ui.dismiss();
                } else if (uiType == UI_TYPE_FULLSCREEN) {
                    uiFull.dismiss();
                }
                if (downloadCallback != null) {
                    // A CancellationException is reported as onCancel; any other exception calls
                    // both onFail overloads, so an implementation can override either one.
                    if (e instanceof CancellationException) {
                        //取消
                        downloadCallback.onCancel();
                    } else {
                        //报错
                        downloadCallback.onFail();
                        downloadCallback.onFail(e);
                    }
                }
            }
        });
        // The callback is attached above, before the task starts.
        currentTaskId = DownloadManager.getInstance().startDownload(downloadRequest);
    }

    public static class Builder {
        private List<DownloadRequest> request;
        private int downloadTogether = 1;
        private boolean splitPercent;
        private DownloadCallback downloadCallback;
        private int type = UI_TYPE_NORMAL;

        public Builder(List<DownloadRequest> requestList) {
            // Null or empty input is rejected here, so a built Downloader's list has at least one
            // entry, which nextDownload and the split-percent division rely on.
            if (requestList == null || requestList.isEmpty()) {
                throw new IllegalArgumentException("最少要放入一个有效下载请求");
            }
            request = mergeSameTargetFile(requestList);
        }

        public Builder(DownloadRequest... requests) {
            if (requests.length == 0) {
                throw new IllegalArgumentException("最少要放入一个有效下载请求");
            }
            request = mergeSameTargetFile(Arrays.asList(requests));
        }


        /**
         * 设置标准模板
         */
        public Builder useStandardTemplate() {
            for (DownloadRequest downloadRequest : request) {
                DownloadRequestTemplate.configStandardTemplate(downloadRequest);
            }
            return this;
        }

        /**
         * 将进度拆分到每个请求上
         */
        public Builder setSplitPercent(boolean splitPercent) {
            this.splitPercent = splitPercent;
            return this;
        }

        /**
         * 同时下载个数(默认1)
         */
        public Builder setDownloadTogether(int downloadTogether) {
            // Zero or negative counts fall back to 1.
            this.downloadTogether = downloadTogether <= 0 ? 1 : downloadTogether;
            return this;
        }

        public Builder setDownloadCallback(DownloadCallback downloadCallback) {
            this.downloadCallback = downloadCallback;
            return this;
        }

        /**
         * 设置ui类型
         *
         * @param type {@link UIType#UI_TYPE_NONE,UIType#UI_TYPE_NORMAL,UIType#UI_TYPE_FULLSCREEN}
         */
        public Builder setUiType(int type) {
            // Stored without checking; any value other than the two dialog types means no dialog
            // is shown.
            this.type = type;
            return this;
        }

        public Downloader build() {
            Downloader downloader = new Downloader();
            downloader.splitPercent = splitPercent;
            downloader.downloadTogether = downloadTogether;
            downloader.requestList = request;
            downloader.downloadCallback = downloadCallback;
            downloader.uiType = type;
            return downloader;
        }

        /**
         * Duplicates are detected with DownloadRequest.equals, and only the last occurrence of
         * each equal group is kept, so [A, B, A] becomes [B, A]. Lists with one or zero entries
         * are returned as given.
         */
        private List<DownloadRequest> mergeSameTargetFile(List<DownloadRequest> original) {
            if (original.size() <= 1) {
                return original;
            }
            List<DownloadRequest> toProcess = new ArrayList<>();
            for (int i = 0; i < original.size() - 1; i++) {
                DownloadRequest downloadRequest = original.get(i);
                boolean duplicate = false;
                for (int j = i + 1; j < original.size(); j++) {
                    if (downloadRequest.equals(original.get(j))) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate) {
                    toProcess.add(downloadRequest);
                } else {
                    LogUtils.d("下载队列中有重复任务，已过滤:" + downloadRequest);
                }
            }
            // The loop never takes the last item as a candidate, so it is always kept.
            toProcess.add(original.get(original.size() - 1));
            return toProcess;
        }

    }
}

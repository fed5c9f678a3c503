/*
 * Declares an ARouter provider contract with a getter and setter for one publish-video callback,
 * plus an import check run against an activity and its incoming intent.
 */
package com.brareto.route.provider.anim_role;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AniRoleProvider extends IProvider {
    PublishVideoListener getPublishVideoListener();

    void setPublishVideoListener(PublishVideoListener listener);

    interface PublishVideoListener{
        /**
         * Receives the created video's path and returns a boolean to the caller that fired it.
         */
        boolean onVideoCreated(String videoPath);
    }

    /**
     * 从URI跳转中导入项目
     */
    Integer checkImportFormUri(AppCompatActivity activity, Intent intent);
}

/*
 * Events for the material square screen. Six @SingleParamEvent clicks each send an item id,
 * covering banner, material, material download, tag, download and follow. Two @NoParamEvent taps
 * cover search and send.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface MaterialSquareStats {

    @SingleParamEvent(value = "Click_Material_Square_Banner")
    void clickMaterialSquareBanner(String id);

    @SingleParamEvent(value = "Click_Material_Square_Material")
    void clickMaterialSquareMaterial(String id);

    @SingleParamEvent(value = "Click_Material_Square_Download_Material")
    void clickMaterialSquareDownloadMaterial(String id);

    @SingleParamEvent(value = "Click_Material_Square_Tag")
    void clickMaterialSquareTag(String id);

    @SingleParamEvent(value = "Click_Material_Square_Download")
    void clickMaterialSquareDownload(String id);

    /**
     * clickMaterialSquareFollow reports under the Download_Follow event name, not a plain follow
     * name.
     */
    @SingleParamEvent(value = "Click_Material_Square_Download_Follow")
    void clickMaterialSquareFollow(String id);

    @NoParamEvent(value = "Click_Material_Square_Search")
    void clickMaterialSquareSearch();

    @NoParamEvent(value = "Click_Material_Square_Send")
    void clickMaterialSquareSend();
}

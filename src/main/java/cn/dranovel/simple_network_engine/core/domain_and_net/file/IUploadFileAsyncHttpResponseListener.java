/*
 * Callbacks for an upload: begin and end notices, float progress updates, server file info on
 * success and an ErrorBean on failure.
 */
package cn.dranovel.simple_network_engine.core.domain_and_net.file;

import cn.dranovel.simple_network_engine.other.ErrorBean;

public interface IUploadFileAsyncHttpResponseListener {

    void onBegin();

    void onEnd();

    void onSuccess(UploadFileInfoFromServer info);

    void onProgress(float progress);

    void onFailure(ErrorBean errorBean);

}

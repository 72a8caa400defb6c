package com.renvodex.app.aliyun_oss;

import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import core_lib.app_config.MyAppConfigManage;
import core_lib.project_module.LoginManageSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The OSS uploader's rules; its uploads are tested with the app's screens that make them. */
@RunWith(RobolectricTestRunner.class)
public class SimpleAliyunOSSSDKTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /** Records the callbacks of one upload. */
    private static class Upload implements IUploadFileAsyncHttpResponseListener {
        final List<String> calls = new CopyOnWriteArrayList<>();
        UploadFileInfoFromServer info;
        ErrorBean error;

        public void onBegin() {
            calls.add("begin");
        }

        public void onProgress(float progress) {
        }

        public void onSuccess(UploadFileInfoFromServer info) {
            this.info = info;
            calls.add("success");
        }

        public void onFailure(ErrorBean error) {
            this.error = error;
            calls.add("failure");
        }

        public void onEnd() {
            calls.add("end");
        }
    }

    private static File file(byte[] bytes) throws Exception {
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void aGifIsStoredUnderItsSceneByUserAndACancelledOrMissingUploadReportsNothing() throws Exception {
        Net.login("13800002511", "Oss");
        SimpleAliyunOSSSDK.getInstance.init(RuntimeEnvironment.getApplication(), MyAppConfigManage.getInstance.getMainUrl());
        byte[] bytes = {71, 73, 70, 56, 57, 97};
        Upload gif = new Upload();
        SimpleAliyunOSSSDK.getInstance.requestImageUpload(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.PostsImage, true, file(bytes), gif);
        Wait.until(() -> gif.calls.contains("end"));
        assertEquals(Arrays.asList("begin", "success", "end"), gif.calls);
        String url = gif.info.getFileUrl();
        assertTrue(url, url.matches(".*/tribe/posts/" + LoginManageSingleton.getInstance.getUserId() + "-\\d+\\.gif"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        Upload cancelled = new Upload();
        INetRequestHandle handle = SimpleAliyunOSSSDK.getInstance.requestImageUpload(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditUserIcon, file(bytes), cancelled);
        handle.cancel();
        Upload after = new Upload();
        SimpleAliyunOSSSDK.getInstance.requestImageUpload(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditUserIcon, file(bytes), after);
        Wait.until(() -> after.calls.contains("end"));
        assertEquals(Collections.singletonList("begin"), cancelled.calls);

        Upload missing = new Upload();
        assertTrue(SimpleAliyunOSSSDK.getInstance.requestImageUpload(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditUserIcon,
                new File("/no/such.png"), missing).isIdle());
        assertTrue(missing.calls.isEmpty());
    }

    @Test
    public void withoutATemporaryKeyFromTheServerTheUploadFails() throws Exception {
        SimpleAliyunOSSSDK.getInstance.init(RuntimeEnvironment.getApplication(), server.get().baseUrl() + "/no-sts");
        Upload upload = new Upload();
        SimpleAliyunOSSSDK.getInstance.requestImageUpload(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditTribeIcon, file(new byte[]{1}), upload);
        Wait.until(() -> upload.calls.contains("end"));
        assertEquals(Arrays.asList("begin", "failure", "end"), upload.calls);
        assertEquals(-1, upload.error.getCode());
    }
}

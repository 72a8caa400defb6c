/*
 * Two tests check the server's informational endpoints and its file uploads. The first reads the
 * server time, the latest version info and its downloadable package, the headline banners, the
 * notices for a logged-in user and the report options, then files a report using the first option.
 * The second writes a small temporary image and uploads it at once through the app's network
 * engine and through the OSS helper. It waits until both listeners hold a result, then fetches
 * each returned URL and compares the bytes. UploadListener stores a success and turns a failure
 * into an AssertionError.
 */
package core_lib.domainbean_model.GetCorrectTime;

import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.AppLatestVersionInfo.AppLatestVersionInfoNetRequestBean;
import core_lib.domainbean_model.AppLatestVersionInfo.AppLatestVersionInfoNetRespondBean;
import core_lib.domainbean_model.BannerList.BannerListNetRequestBean;
import core_lib.domainbean_model.BannerList.BannerListNetRespondBean;
import core_lib.domainbean_model.MessageList.MessageListNetRequestBean;
import core_lib.domainbean_model.MessageList.MessageListNetRespondBean;
import core_lib.domainbean_model.Report.ReportNetRequestBean;
import core_lib.domainbean_model.ReportContentList.ReportContentListNetRequestBean;
import core_lib.domainbean_model.ReportContentList.ReportContentListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.AppNewVersionTestSingleton;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerInfoTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void timeVersionBannersNoticesAndReportsAnswer() throws Exception {
        long time = Net.<GetCorrectTimeNetRespondBean>ok(new GetCorrectTimeNetRequestBean()).getSystemTime();
        // The server clock must be within a minute of local time: a gap of 59999 ms passes and one
        // of 60000 ms fails.
        assertTrue(Math.abs(time - System.currentTimeMillis()) < 60000);
        // The version checker gets the app config, the network engine and the path
        // "tribe/user/checkUpdate" before the version request is sent.
        AppNewVersionTestSingleton.getInstance.init(RuntimeEnvironment.getApplication(), MyAppConfigManage.getInstance.getAppConfig(),
                AppNetworkEngineSingleton.getInstance.getNetworkEngine(), "tribe/user/checkUpdate");
        AppLatestVersionInfoNetRespondBean version = Net.ok(new AppLatestVersionInfoNetRequestBean());
        assertEquals(1, version.getAppVersionCode());
        // Reading a non-empty body from the download URL shows that the package is actually
        // served, not just listed.
        try (InputStream apk = new URL(version.getDownloadUrl()).openStream()) {
            assertTrue(apk.readAllBytes().length > 0);
        }
        BannerListNetRespondBean banners = Net.ok(new BannerListNetRequestBean(GlobalConstant.BannerListTypeEnum.Headlines));
        // The first headline banner must be of type WebView.
        assertEquals(GlobalConstant.BannerTypeEnum.WebView, banners.getList().get(0).getType());

        Net.login("13900000051", "Alice");
        MessageListNetRespondBean notices = Net.ok(new MessageListNetRequestBean(0));
        assertFalse(notices.getList().isEmpty());
        ReportContentListNetRespondBean kinds = Net.ok(new ReportContentListNetRequestBean());
        // The first option ID the server returns is reused, so the report points at an option that
        // exists.
        int option = kinds.getList().get(0).getOptionID();
        Net.ok(new ReportNetRequestBean(GlobalConstant.ReportTypeEnum.User, "100001", option, "spam"));
    }

    @Test
    public void imagesUploadedToTheApiAndToOssAreServedBackAtTheirUrls() throws Exception {
        File image = File.createTempFile("photo", ".jpg");
        // Five known bytes let each downloaded copy be compared exactly.
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(image.toPath(), bytes);
        // The OSS helper is given the main server URL.
        SimpleAliyunOSSSDK.getInstance.init(RuntimeEnvironment.getApplication(), MyAppConfigManage.getInstance.getMainUrl());
        UploadListener toApi = new UploadListener();
        UploadListener toOss = new UploadListener();
        AppNetworkEngineSingleton.getInstance.requestImageUpload(image.getPath(), toApi);
        SimpleAliyunOSSSDK.getInstance.requestImageUpload(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditUserIcon, image, toOss);
        // Both uploads run at the same time, and the wait ends only once each listener has stored
        // a success.
        Wait.until(() -> toApi.uploaded != null && toOss.uploaded != null);
        for (UploadListener upload : new UploadListener[]{toApi, toOss}) {
            // Each returned file URL must serve exactly the five bytes that were written.
            try (InputStream in = new URL(upload.uploaded.getFileUrl()).openStream()) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        }
    }

    /**
     * Upload callback whose uploaded field stays null until onSuccess stores the server's file
     * info. The other callbacks do nothing except onFailure.
     */
    private static class UploadListener implements IUploadFileAsyncHttpResponseListener {
        UploadFileInfoFromServer uploaded;

        public void onBegin() {
        }

        public void onEnd() {
        }

        public void onSuccess(UploadFileInfoFromServer info) {
            uploaded = info;
        }

        public void onProgress(float progress) {
        }

        public void onFailure(ErrorBean errorBean) {
            // A failed upload raises an AssertionError carrying the error's text.
            throw new AssertionError(errorBean.toString());
        }
    }
}

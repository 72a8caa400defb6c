/*
 * Supplies per-request settings for a network engine. Subclasses give the HTTP method, path and
 * parameters for a request bean, and the response bean class is found by reflection from the
 * subclass's own runtime class name. Hooks for validating and complementing a parsed response do
 * nothing by default. A static helper reads a mock response from the app's assets as UTF-8 text,
 * and each instance can name which asset file to use.
 */
package cn.dranovel.simple_network_engine.core.domain;

import android.text.TextUtils;

import cn.dranovel.other.utils.ApplicationSingleton;
import cn.dranovel.simple_network_engine.other.SimpleException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类必须被继承, 子类的命名必须为`前缀`+`DomainBeanHelper`,
 * 与其对应的响应 bean 类的命名则为同一`前缀`+`NetRespondBean`,
 * 由 {@link #netRespondBeanClass()} 通过反射查找.
 */
public abstract class BaseDomainBeanHelper<NetRequestBean, NetRespondBean> {

    /**
     * Keeps the fully qualified runtime name up to the first occurrence of "DomainBeanHelper", so
     * the package stays in the prefix; a.b.LoginDomainBeanHelper gives a.b.Login.
     */
    private String getClassPrefix() throws Exception {
        int tempIndex = getClass().getName().indexOf("DomainBeanHelper");
        if (tempIndex == -1) {
            String s = "当前类命名不符合规则, 必须以 DomainBeanHelper 结尾.";
            throw new Exception(s);
        }
        return getClass().getName().substring(0, tempIndex);
    }

    public abstract String method(NetRequestBean requestBean);

    public abstract String path(NetRequestBean requestBean);

    /**
     * Each call returns a new empty map, so entries added for one request do not reach another.
     */
    public Map<String, String> parameters(NetRequestBean requestBean) throws Exception {
        return new HashMap<>();
    }

    public Class<NetRespondBean> netRespondBeanClass() throws Exception {
        try {
            // The response bean must share the helper's package and prefix;
            // a.b.LoginDomainBeanHelper maps to a.b.LoginNetRespondBean.
            return (Class<NetRespondBean>) Class.forName(getClassPrefix() + "NetRespondBean");
        } catch (ClassNotFoundException e) {
            String s = "当前 DomainBeanHelper 找不到与其对应的 NetRespondBean.";
            throw new Exception(s);
        }
    }

    /**
     * 校验响应 bean 的有效性, 默认不做任何校验, 子类可重写.
     */
    public void netRespondBeanValidityTest(NetRespondBean t) throws SimpleException {

    }

    /**
     * 补充响应 bean 的数据, 默认不做任何处理, 子类可重写.
     */
    public void netRespondBeanComplement(NetRequestBean requestBean, NetRespondBean t) {

    }

    /**
     * 当 openLocalMock 为 true 且文件名非空时, 从 assets 中读取本地 mock 响应数据.
     * 读取失败时返回 null.
     *
     * @param openLocalMock 是否开启本地响应
     * @param mockFileName  assets 中的 mock 文件名
     */
    public static String getMockNetResponseDataFromAssets(boolean openLocalMock, String mockFileName) {
        // Returns null when mocking is off, the name is empty, or opening, reading or decoding
        // throws; the exception is only printed.
        if (openLocalMock) {
            if (!TextUtils.isEmpty(mockFileName)) {
                InputStream inputStream = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    inputStream = ApplicationSingleton.getInstance.getApplication()
                            .getResources().getAssets().open(mockFileName);
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // Copies the asset in 1024-byte chunks until read returns -1, collecting the
                    // whole file before decoding.
                    byte[] buffer = new byte[1024];
                    int count = -1;
                    while ((count = inputStream.read(buffer)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, count);
                    }

                    byteArrayOutputStream.flush();
                    String result = new String(byteArrayOutputStream.toByteArray(), "utf-8");
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed in finally, even after a successful return; a failed
                    // close is printed and does not change the result.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 返回 assets 目录下本地 mock 响应数据的文件名, 默认为空字符串.
     *
     * @param requestBean 网络请求 bean
     * @return assets 中的 mock 文件名
     */
    public String localMockNetResponseDataFileNameInAssets(NetRequestBean requestBean) {
        return "";
    }
}

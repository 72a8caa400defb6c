/*
 * A Gson type-adapter factory that returns null for every requested type, which tells Gson it
 * handles nothing and leaves all parsing to Gson's defaults.
 */
package cn.belriria.share.sina_send_weibo.network_interface_model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class DomainBeanGsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return null;
    }

}

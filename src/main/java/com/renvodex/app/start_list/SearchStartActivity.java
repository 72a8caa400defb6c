/*
 * Lets the user search for stars by name and pick one from the results to send back to the calling
 * screen. The keyboard's search action and the search button both run requestSearchStart. It trims
 * the text, ignores it when it is blank or while a search is still running, and replaces the whole
 * list with each response. Tapping a row returns that StartModel under the extra key "StartModel"
 * with RESULT_OK and closes the screen. finish cancels any search still in flight.
 */
package com.renvodex.app.start_list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.SearchStart.SearchStartNetRequestBean;
import core_lib.domainbean_model.SearchStart.SearchStartNetRespondBean;
import core_lib.domainbean_model.SearchStart.StartModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 按名字搜索明星, 选中的明星以 "StartModel" 返回给创建/管理部落页.
 */
public class SearchStartActivity extends SimpleBaseActivity {

    private EditText searchEditText;
    private ArrayAdapter<StartModel> adapter;
    private final List<StartModel> dataSource = new ArrayList<>();
    /**
     * Starts as a nil-object handle, so isIdle and cancel work before the first search; each new
     * request replaces it.
     */
    private INetRequestHandle netRequestHandleForSearchStart = new NetRequestHandleNilObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_start);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("绑定明星");
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEditText = findViewById(R.id.search_editText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false so the default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestSearchStart();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSearchStart();
            }
        });

        adapter = new ArrayAdapter<StartModel>(this, R.layout.cell_search_start, dataSource) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when the ListView hands one back, and inflates only new rows.
                View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.cell_search_start, parent, false);
                StartModel startModel = getItem(position);
                ((TextView) view.findViewById(R.id.start_name_textView)).setText(startModel.getName());
                // Glide loads are tied to this activity; the placeholder colour fills the icon
                // while the head image loads, including in a reused row.
                Glide.with(SearchStartActivity.this).load(startModel.getHeadImg())
                        .apply(new RequestOptions().placeholder(R.color.glide_image_placeholder))
                        .into((ImageView) view.findViewById(R.id.start_icon));
                return view;
            }
        };
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes dataSource directly, since it is the list behind the adapter.
                // For this putExtra call to compile, StartModel must be Serializable or
                // Parcelable.
                intent.putExtra("StartModel", dataSource.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The title-bar back button and picking an item both close through here, so the pending
        // search is cancelled before the activity finishes.
        netRequestHandleForSearchStart.cancel();
        super.finish();
    }

    /**
     * 空白的关键字不搜索; 上一次搜索没结束时忽略.
     */
    private void requestSearchStart() {
        String searchText = searchEditText.getText().toString().trim();
        // Blank input such as "   " trims to empty and is ignored; a tap while a search is still
        // running is dropped, not queued.
        if (TextUtils.isEmpty(searchText) || !netRequestHandleForSearchStart.isIdle()) {
            return;
        }
        // The keyboard closes only when a search actually starts.
        SimpleSoftKeyboardTools.closeSoftKeyboard(this, searchEditText);
        netRequestHandleForSearchStart = AppNetworkEngineSingleton.getInstance.requestDomainBean(new SearchStartNetRequestBean(searchText), new IRespondBeanAsyncResponseListener<SearchStartNetRespondBean>() {
            @Override
            public void onSuccess(SearchStartNetRespondBean respondBean) {
                // Each response replaces the previous results instead of adding to them.
                dataSource.clear();
                dataSource.addAll(respondBean.getList());
                adapter.notifyDataSetChanged();
                // An empty result still clears the old list before the toast says no star was
                // found.
                if (dataSource.isEmpty()) {
                    Toast.makeText(SearchStartActivity.this, "没有找到这位明星", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // On failure the previous results stay on screen and only the error message is
                // shown.
                Toast.makeText(SearchStartActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
